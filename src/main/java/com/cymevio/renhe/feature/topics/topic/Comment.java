package com.cymevio.renhe.feature.topics.topic;

/**
 * Field names follow the JSON keys listed below.
 */
public class Comment {
    /**
     * authorId : string
     * replyId : string
     * commentId : string
     * comment : string
     * authorNick : string
     * userAnswerTag : {"authorId":"string","authorNick":"string","targetId":"String"}
     * userAtTag : string
     * topicId : string
     */
    public String authorId;
    public String replyId;
    public String commentId;
    public String comment;
    public String authorNick;
    public UserAnswerTag userAnswerTag;
    public String userAtTag;
    public String topicId;

    public static class UserAnswerTag {

        public String authorId;
        public String authorNick;
        /**
         * targetId is typed Object, so its runtime type has to be checked before use.
         */
        public Object targetId;
    }

}
