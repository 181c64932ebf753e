/*
 * Serializable topic detail parsed from JSON: the topic's counters and flags, its author as a
 * nested UserBean with tags, and its images as ImageListBean items. Every nested class implements
 * Serializable too, since Java serialization of a TopicDetail writes its user and image objects
 * along with it.
 */
package com.cymevio.renhe.model.topic;

import java.io.Serializable;
import java.util.List;

/**
 * Description：话题详情Model
 */

public class TopicDetail implements Serializable{

    public int topicId;
    public int sectionId;
    public String title;
    public String content;
    public int isDeleted;
    public int replyCount;
    public int isLock;
    public int isTop;
    public int isBest;
    public int praiseCount;
    public Object collectNum;
    public Object deleteReason;
    public Object isReedit;
    /**
     * Unlike the int flags around it, isPraised is a String, so it is tested as text rather than
     * as a number.
     */
    public String isPraised;
    public String authorId;
    /**
     * Object fields such as timestamp keep whatever JSON type Gson reads (a JSON number becomes a
     * Double), so only createdTimestamp can be used directly as a long.
     */
    public Object timestamp;
    public Object section;
    public String postedAt;
    public UserBean user;
    public String updatedAt;
    public String createdAt;
    public long createdTimestamp;
    public Object userAtTag;
    public List<ImageListBean> imageList;

    public static class UserBean implements Serializable{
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
        public List<TagListBean> tagList;

        public static class TagListBean implements Serializable{
            /**
             * id : 1
             * key : direct
             * title : 董事
             * iconUrl : android/res/ic_tag_direct.png
             */

            public int id;
            public String key;
            public String title;
            public String iconUrl;
        }
    }

    public static class ImageListBean implements Serializable {
        public int fileId;
        public String type;
        public String title;
        public String fileUrl;
        public String thumbUrl;
        public int topicId;
        public String authorId;
        public int isDeleted;
        public String createdAt;
        public String updatedAt;
    }
}
