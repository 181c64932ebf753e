/*
 * Serializable reply on a topic, numbered by floor, carrying its author, the comments under it and
 * its images. commentCount and the comments list arrive as separate JSON values, and nothing here
 * ties commentCount to comments.size(). Nested types implement Serializable so the whole reply,
 * comments included, can be Java-serialized.
 */
package com.cymevio.renhe.model.topic;

import java.io.Serializable;
import java.util.List;

public class TopicReply implements Serializable {

    public String postedAt;
    public int replyId;
    public int floor;
    public int topicId;
    public String authorId;
    public String content;
    public int isDeleted;
    public String updatedAt;
    public String createdAt;
    public Object deleteReason;
    public long timestamp;
    public UserBean user;
    public Object userAtTag;
    public int commentCount;
    public List<Comments> comments;
    public List<ImageListBean> imageList;

    public static class UserBean implements Serializable {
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
        public Object updatedAt;
        public Object createdAt;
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

    /**
     * Comment under a reply. Its userAtTag is a plain String here, while the reply's own userAtTag
     * is an Object.
     */
    public static class Comments implements Serializable {
        public int commentId;
        public int replyId;
        public int topicId;
        public String authorId;
        public String authorNick;
        public String comment;
        public String commentAt;
        public String createdAt;
        public String deleteReason;
        public int isDeleted;
        public long timestamp;
        public String userAtTag;
        public class UserAnswerTagAsString implements Serializable{
            public String authorId;
            public String authorNick;
        }
        public class UserAnswerTag implements Serializable{
            public String authorId;
            public String authorNick;
            public Object targetId;
        }
        /**
         * As an Object, this field takes whatever Gson parses: a JSON string stays a String, and a
         * JSON object becomes a map rather than a UserAnswerTagAsString.
         */
        public Object userAnswerTagAsString;//类型未知
        /**
         * Read into UserAnswerTag, whose targetId is itself an Object holding whatever JSON type
         * arrives.
         */
        public UserAnswerTag userAnswerTag;
        public String updatedAt;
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
