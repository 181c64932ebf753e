/*
 * User record with the same fields as TopicAdminUser.UserBean. Because tagList is List<?>, Gson
 * leaves each tag as a generic parsed value rather than a typed bean.
 */
package com.cymevio.renhe.model.topic;

import java.util.List;

public class TopicPraiseUser {

    public String userId;
    public String nickName;
    public String trueName;
    public Object birth;
    public Object sex;
    public String avatar;
    public int level;
    public String lvName;
    public int topicCount;
    public int attentionCount;
    public int fansCount;
    public Object createdAt;
    public Object updatedAt;
    public List<?> tagList;
}
