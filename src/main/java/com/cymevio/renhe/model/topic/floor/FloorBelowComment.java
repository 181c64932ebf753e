/*
 * Comment under a floor with the same fields as TopicReply.Comments, but neither this class nor
 * its inner classes implement Serializable.
 */
package com.cymevio.renhe.model.topic.floor;

public class FloorBelowComment {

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
    public String updatedAt;
    public String userAtTag;
    public class UserAnswerTagAsString{
        public String authorId;
        public String authorNick;
    }
    public class UserAnswerTag{
        public String authorId;
        public String authorNick;
        public Object targetId;
    }
    /**
     * Declared as Object, so a JSON object here becomes a map, not a UserAnswerTagAsString.
     */
    public Object userAnswerTagAsString;//类型未知
    public UserAnswerTag userAnswerTag;
}
