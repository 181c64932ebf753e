/*
 * Describes one row of the topic detail list. The type constants pick the kind of row, and each
 * constructor fills only the fields that kind needs. The flags tell the row whether to draw a
 * bottom part, a divider or a "more" control.
 */
package com.cymevio.renhe.feature.topics.topic;

import com.cymevio.renhe.feature.base.IViewModel;
import com.cymevio.renhe.model.topic.TopicAdminUser;
import com.cymevio.renhe.model.topic.TopicDetail;
import com.cymevio.renhe.model.topic.TopicPraiseUser;
import com.cymevio.renhe.model.topic.TopicReply;

import java.util.List;

public class CircleDetailViewModel implements IViewModel {
    /**
     * Row types are consecutive from 1 to 7: image 2, video 3, praise 4, reply 5, reply image 6,
     * comment 7.
     */
    public static final int CIRCLE_ITEM = 1;//圈子活动
    public static final int CIRCLE_IMAGE_ITEM = CIRCLE_ITEM + 1; //圈子图片
    public static final int CIRCLE_VIDEO_ITEM = CIRCLE_IMAGE_ITEM + 1;//圈子视频
    public static final int PRAISE_ITEM = CIRCLE_VIDEO_ITEM + 1;//谁点赞
    public static final int REPLY_ITEM = PRAISE_ITEM + 1;//回复
    public static final int REPLY_IMAGE_ITEM = REPLY_ITEM + 1;//回复图片
    public static final int COMMENT_ITEM = REPLY_IMAGE_ITEM + 1;//评论


    public List<TopicAdminUser> adminList;
    public List<TopicPraiseUser> praiseUser;
    public TopicDetail topicDetail;
    public TopicDetail.ImageListBean topicImage;
    public TopicReply topicReply;
    public TopicReply.ImageListBean replyImage;
    public TopicReply.Comments replyComment;
    public String replyId;
    /**
     * Set only through the constructors and read through getType, so a row's kind is fixed once it
     * is created.
     */
    private int type;
    public boolean needBottom;
    public boolean needLine;
    public boolean needMore;

    public int getType() {
        return type;
    }

    public CircleDetailViewModel(TopicDetail topicDetail, int type, boolean needBottom) {
        this.topicDetail = topicDetail;
        this.type = type;
        this.needBottom = needBottom;
    }

    /**
     * Wraps one image of the topic itself.
     */
    public CircleDetailViewModel(TopicDetail.ImageListBean topicImage, int type, boolean needBottom) {
        this.topicImage = topicImage;
        this.type = type;
        this.needBottom = needBottom;
    }

    public CircleDetailViewModel(List<TopicPraiseUser> praiseUser, int type) {
        this.praiseUser = praiseUser;
        this.type = type;
    }

    public CircleDetailViewModel(TopicReply topicReply, int type, boolean needBottom, boolean needLine) {
        this.topicReply = topicReply;
        this.type = type;
        this.needBottom = needBottom;
        this.needLine = needLine;
    }

    /**
     * Keeps the owning replyId next to the image, because the image bean alone is not tied to its
     * reply here.
     */
    public CircleDetailViewModel(TopicReply.ImageListBean replyImage, String replyId, int type, boolean needBottom, boolean needLine) {
        this.replyImage = replyImage;
        this.replyId = replyId;
        this.type = type;
        this.needBottom = needBottom;
        this.needLine = needLine;
    }

    /**
     * A comment row also receives the admin user list, so the row has it available when it is
     * shown.
     */
    public CircleDetailViewModel(TopicReply.Comments replyComment, List<TopicAdminUser> adminList, int type, boolean needMore, boolean needBottom) {
        this.replyComment = replyComment;
        this.adminList = adminList;
        this.type = type;
        this.needMore = needMore;
        this.needBottom = needBottom;
    }
}
