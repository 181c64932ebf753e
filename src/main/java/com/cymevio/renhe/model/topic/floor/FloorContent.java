/*
 * Serializable data for one floor: the reply text, its author as a UserBean with tags, and its
 * images. It matches TopicReply in most fields, but comments is an untyped Object here instead of
 * a typed list.
 */
package com.cymevio.renhe.model.topic.floor;

import java.io.Serializable;
import java.util.List;

public class FloorContent implements Serializable{

    public int replyId;
    public int topicId;
    public String authorId;
    public int floor;
    public String content;
    public int isDeleted;
    public Object deleteReason;
    public String createdAt;
    public String updatedAt;
    public long timestamp;
    public UserBean user;
    public String postedAt;
    public Object userAtTag;
    /**
     * Gson stores the raw parsed value here, such as a list of maps. FloorModel carries typed
     * FloorBelowComment items next to a FloorContent instead.
     */
    public Object comments;
    public int commentCount;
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

    public static class ImageListBean implements Serializable{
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
