/*
 * Two strings, avatar and id, with no logic.
 */
package com.cymevio.renhe.model.circle;

public class Voter {

    public String avatar; //头像
    public String id; //用户id
}
