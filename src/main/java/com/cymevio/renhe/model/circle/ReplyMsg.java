/*
 * Holds one notification: its sender, its type string, its content, the target and parent it
 * points to, and an optional topic. The five is* methods classify it by matching type against
 * distinct fixed strings, so at most one of them returns true for a given message.
 */
package com.cymevio.renhe.model.circle;

import android.text.TextUtils;

public class ReplyMsg {
    public User from;              // 回复我的人、 @我的人、 评论我的人
    public String messageId;       // 消息id
    public String type;            // 回复我的消息类型、评论我的消息类型、@我的消息类型
    public Target target;          // 回复我的目标、 评论我的目标
    public String content;         // 回复我的内容、评论我的内容
    public Topic topic;         // @的 话题
    public Parent superObject ;    // 父类对应 回复我的父级、评论我的父级


    /**
     * TextUtils.equals is null-safe, so a null type makes every is* check return false instead of
     * throwing.
     */
    public boolean isReply() {
        return TextUtils.equals("COMMENT_ME_REPLY", type);
    }

    public boolean isComment() {
        return TextUtils.equals("COMMENT_ME_COMMENT", type);
    }

    public boolean isAtReply() {
        // The match is exact and case-sensitive, so only the literal string AT_ME_REPLAY makes
        // this return true.
        return TextUtils.equals("AT_ME_REPLAY", type);
    }

    public boolean isAtTopic() {
        return TextUtils.equals("AT_ME_TOPIC", type);
    }

    public boolean isAtComment() {
        return TextUtils.equals("AT_ME_COMMENT", type);
    }

    public static class Target {
        public String authorNick;
        public String topicId;
        public String replyId;
        public String commentId;        // 被回复的人的评论id
        public String content;
        public String authorId;
        public String createdAt;
        public int isDeleted;           // 内容是否被注销
    }

    public static class Parent {
        public String topicId;
        public String replyId;         // 可能为父类 话题id
        public String createdAt;
        public String content;
        public String comment;        // 父类 话题标题
        /**
         * isDeleted is a String here but an int in Target, so the two types must be read and
         * tested differently.
         */
        public String isDeleted;
    }
}
