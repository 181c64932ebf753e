/*
 * Links userId and fansId to their User objects, with an isFriend int.
 */
package com.cymevio.renhe.model.circle;

public class Friend {
    public String userId;
    public String fansId;
    public int isFriend;
    public User user;
    public User fans;

    /**
     * transient keeps these flags out of serialization, and Gson skips transient fields by
     * default, so they live only in memory.
     */
    public transient boolean isFans;
    public transient boolean hasFocused;
    public transient boolean selected;
}
