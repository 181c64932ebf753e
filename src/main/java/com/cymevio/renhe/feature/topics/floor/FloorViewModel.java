/*
 * Wraps one row of a floor thread for the adapter and holds the one payload its constructor sets:
 * a floor's content, one of its images, or a comment beneath it together with the circle's admin
 * list. The type value, one of the three item constants, tells the adapter which holder to build.
 * Getters for payloads the constructor did not set return null.
 */
package com.cymevio.renhe.feature.topics.floor;

import com.cymevio.renhe.feature.base.IViewModel;
import com.cymevio.renhe.model.topic.TopicAdminUser;
import com.cymevio.renhe.model.topic.floor.FloorBelowComment;
import com.cymevio.renhe.model.topic.floor.FloorContent;

import java.util.List;

public class FloorViewModel implements IViewModel {
    /**
     * Row kinds, returned by getType and compared by the adapter.
     */
    static final int FLOOR_ITEM = 0x01;
    static final int IMAGE_ITEM = 0x02;
    static final int COMMENT_ITEM = 0x03;
    /**
     * Tag ids that the circle screens compare against to choose the admin or verified badge.
     */
    public static final int ADMIN = 22;
    public static final int PLAYERS = 10;
    private FloorContent floor;
    private FloorBelowComment comment;
    private FloorContent.ImageListBean imageBean;
    private List<TopicAdminUser> adminList;
    private int type;
    /**
     * Whether holders show the divider under the row; the comment constructor never sets it, so
     * comment rows report false.
     */
    private boolean isNeedLine;

    FloorViewModel(FloorContent floor, int type, boolean isNeedLine) {
        this.floor = floor;
        this.type = type;
        this.isNeedLine = isNeedLine;
    }

    FloorViewModel(FloorContent.ImageListBean imageBean, int type, boolean isNeedLine) {
        this.type = type;
        this.imageBean = imageBean;
        this.isNeedLine = isNeedLine;
    }

    FloorViewModel(FloorBelowComment comment, List<TopicAdminUser> adminList, int type) {
        this.comment = comment;
        this.adminList = adminList;
        this.type = type;
    }


    public int getType() {
        return type;
    }

    boolean isNeedLine() {
        return isNeedLine;
    }

    public FloorContent getFloor() {
        return floor;
    }

    FloorContent.ImageListBean getImageBean() {
        return imageBean;
    }

    public FloorBelowComment getComment() {
        return comment;
    }

    List<TopicAdminUser> getAdminList() {
        return adminList;
    }
}
