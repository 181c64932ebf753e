/*
 * Bundles one floor, its comments and the admin list. The constructor stores the three references
 * as passed, with no copy or null check, so later changes to the lists show through.
 */
package com.cymevio.renhe.model.topic.floor;

import com.cymevio.renhe.model.topic.TopicAdminUser;

import java.util.List;

public class FloorModel {
    public FloorContent floor;
    public List<FloorBelowComment> comment;
    public List<TopicAdminUser> admin;

    public FloorModel(FloorContent floor, List<FloorBelowComment> comment, List<TopicAdminUser> admin) {
        this.floor = floor;
        this.comment = comment;
        this.admin = admin;
    }
}
