/*
 * Admin entry for a topic section whose equality rests on userId alone. equals and hashCode ignore
 * id, sectionId, section and user, so two entries with the same userId count as one in a HashSet
 * or in List.contains. The single constructor sets only userId, so new TopicAdminUser(uid) is
 * enough to test membership.
 */
package com.cymevio.renhe.model.topic;

import java.util.List;

public class TopicAdminUser {

    public int id;
    public int sectionId;
    public String userId;
    public SectionBean section;
    public UserBean user;

    public TopicAdminUser(String userId) {
        this.userId = userId;
    }

    // Admins are identified by userId only
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TopicAdminUser that = (TopicAdminUser) o;
        // A null userId on this object throws NullPointerException here, while a null userId on
        // the other object just yields false.
        return userId.equals(that.userId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps equal entries in the same
        // hash bucket.
        return userId.hashCode();
    }

    public static class SectionBean {
        public int isDeleted;
        public int isHidden;
        public int topicCount;
        public int sectionId;
        public int clubId;
        public String title;
        public Object bgImage;
        public String logo;
        public int orderNum;
        public Object leagueId;
        public long timestamp;
        public String createdAt;
        public String updatedAt;
    }

    public static class UserBean {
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
}
