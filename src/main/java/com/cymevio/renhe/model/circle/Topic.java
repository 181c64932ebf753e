package com.cymevio.renhe.model.circle;

import java.util.List;

/**
 * Holds one post with its author, counts, images and timestamps. Equality and hashing use topicId
 * alone, so two copies with different counts or content are still the same Topic.
 */
public class Topic {

    public String topicId;

    public String sectionId;

    public String authorId;

    public String title;

    public String content;

    public User user;

    public String createdAt;

    public int replyCount;

    public int praiseCount;

    public int isTop;

    public int isDeleted;

    public String updatedAt;

    public List<Image> imageList;

    public String postedAt;

    public long timestamp;

    public String userAtTag;

    // 显示imageList里面的第几个item。
    // -1: imageList是空的
    public int showedImagePosition;

    /**
     * Tag is the element type of User.tagList, and User.isAdmin and User.isVerified test the id of
     * the first Tag in that list.
     */
    public static class Tag {
        public String id;       // tag id
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Topic topic = (Topic) o;

        // Null-safe: two topics whose topicId is null are equal, and hashCode returns 0 for both,
        // which keeps the two methods consistent.
        return topicId != null ? topicId.equals(topic.topicId) : topic.topicId == null;

    }

    @Override
    public int hashCode() {
        return topicId != null ? topicId.hashCode() : 0;
    }
}
