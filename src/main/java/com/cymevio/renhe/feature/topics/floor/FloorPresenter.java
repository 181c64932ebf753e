/*
 * Makes the floor screen's network calls and passes each result to FloorView. The constructor
 * fixes topicId and replyId. getAllData loads the floor, the first comment page and the admins in
 * one zip, and loadData fetches the following pages. Three methods post replies through
 * sendComment, and two delete a comment or the floor. Each request is composed with
 * bindToLifecycle, and errors go to onFail, except in loadData, which only logs them.
 */
package com.cymevio.renhe.feature.topics.floor;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.cymevio.renhe.feature.base.MvpPresenter;
import com.cymevio.renhe.feature.topics.topic.Comment;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.topic.TopicReply;
import com.cymevio.renhe.model.topic.floor.FloorBelowComment;
import com.cymevio.renhe.model.topic.floor.FloorContent;
import com.cymevio.renhe.model.topic.floor.FloorModel;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.network.apiservice.TopicService;
import com.cymevio.renhe.util.Logger;

import io.reactivex.Observable;

/**
 * 楼层评论
 */
class FloorPresenter extends MvpPresenter<FloorView> {

    private String replyId;
    private String topicId;

    /**
     * Next comment page to fetch. getAllData sets it to 1 and raises it to 2 on success, and each
     * successful loadData adds one, so two further loads fetch pages 2 and 3.
     */
    private int pageNum;

    FloorPresenter(@NonNull FloorView view, String topicId, String replyId) {
        super(view);
        this.topicId = topicId;
        this.replyId = replyId;
    }

    /**
     * 新增评论
     *
     * @param floorViewModel
     * @param input
     */
    void replyToFloor(FloorViewModel floorViewModel, String input,String userAtTag) {
        // Replies to the floor: the answer tag points at the floor author with the floor's replyId
        // as target, and unlike the comment replies no commentId is set. The URL uses this
        // presenter's topicId with the floor's replyId.
        String userId = UserManager.getInstance().getId();
        String userName = UserManager.getInstance().getUserName();
        FloorContent floor = floorViewModel.getFloor();
        Comment comment = new Comment();
        comment.topicId = String.valueOf(floor.topicId);
        comment.replyId = String.valueOf(floor.replyId);
        comment.authorId = String.valueOf(userId);
        comment.comment = String.valueOf(input);
        comment.authorNick = userName;
        comment.userAtTag = userAtTag;
        Comment.UserAnswerTag userAnswerTag = new Comment.UserAnswerTag();
        userAnswerTag.authorId = floor.user.userId;
        userAnswerTag.authorNick = floor.user.nickName;
        userAnswerTag.targetId = floor.replyId;
        comment.userAnswerTag = userAnswerTag;
        RestClient.getInstance().getTopicService().sendComment(UserManager.getInstance().getToken(), topicId, String.valueOf(floor.replyId), comment)
                .compose(bindToLifecycle()).subscribe(response -> getView().send(response), throwable -> {
            Logger.e(throwable.getMessage());
            getView().onFail();
        });
    }


    /**
     * 回复评论的评论
     *
     * @param commentViewModel
     * @param input
     */
    void replyToComment(FloorViewModel commentViewModel, String input,String userAtTag) {
        // Replies to a loaded comment: commentId, topic and reply come from the comment, and the
        // answer tag names its author with the commentId as target.
        String userId = UserManager.getInstance().getId();
        String userName = UserManager.getInstance().getUserName();
        FloorBelowComment bean = commentViewModel.getComment();

        Comment comment = new Comment();
        comment.commentId = String.valueOf(bean.commentId);
        comment.topicId = String.valueOf(bean.topicId);
        comment.replyId = String.valueOf(bean.replyId);
        comment.authorId = String.valueOf(userId);
        comment.comment = String.valueOf(input);
        comment.authorNick = userName;
        comment.userAtTag = userAtTag;
        Comment.UserAnswerTag userAnswerTag = new Comment.UserAnswerTag();
        userAnswerTag.authorId = bean.authorId;
        userAnswerTag.authorNick = bean.authorNick;
        userAnswerTag.targetId = bean.commentId;
        comment.userAnswerTag = userAnswerTag;
        RestClient.getInstance().getTopicService().sendComment(UserManager.getInstance().getToken(), topicId, String.valueOf(bean.replyId), comment)
                .compose(bindToLifecycle()).subscribe(response -> getView().send(response), throwable -> {
            Logger.e(throwable.getMessage());
            getView().onFail();
        });
    }

    /**
     * 回复从消息进入时带入的评论
     *
     * @param comments
     * @param input
     */
    void replyToComment(TopicReply.Comments comments, String input,String userAtTag) {
        // Builds the same body as the other comment reply, filled from the comment passed in
        // through the intent.
        String userId = UserManager.getInstance().getId();
        String userName = UserManager.getInstance().getUserName();

        Comment comment = new Comment();
        comment.commentId = String.valueOf(comments.commentId);
        comment.topicId = String.valueOf(comments.topicId);
        comment.replyId = String.valueOf(comments.replyId);
        comment.authorId = String.valueOf(userId);
        comment.comment = String.valueOf(input);
        comment.authorNick = userName;
        comment.userAtTag = userAtTag;
        Comment.UserAnswerTag userAnswerTag = new Comment.UserAnswerTag();
        userAnswerTag.authorId = comments.authorId;
        userAnswerTag.authorNick = comments.authorNick;
        userAnswerTag.targetId = comments.commentId;
        comment.userAnswerTag = userAnswerTag;
        RestClient.getInstance().getTopicService().sendComment(UserManager.getInstance().getToken(), topicId, String.valueOf(comments.replyId), comment)
                .compose(bindToLifecycle()).subscribe(response -> getView().send(response), throwable -> {
            Logger.e(throwable.getMessage());
            getView().onFail();
        });
    }

    /**
     * 获取楼层内容以及楼层底下的评论
     */
    void getAllData() {
        // The page is reset before the zip so page 1 arrives with the floor. After success it
        // becomes 2, and loadData continues from there.
        pageNum = 1;
        // zip emits one FloorModel only after all three calls have answered; if any fails, onFail
        // is called and pageNum stays 1. Admins are fetched for Global.SECTION_ID, not for the
        // topic.
        TopicService topicService = RestClient.getInstance().getTopicService();
        Observable.zip(
                //所需参数（topicId，replyId）
                topicService.getFloor(topicId, replyId),
                //所需参数（topicId,replyId,pageNum）
                topicService.getFloorComment(topicId, replyId, pageNum),
                topicService.getAdminUsers(String.valueOf(Global.SECTION_ID)),
                (floor, comment, admin) ->
                        new FloorModel(floor.tag, comment.tag, admin.tag))
                .compose(bindToLifecycle())
                .subscribe(floorModel -> {
                    getView().onSuccess(floorModel);
                    // Raised after onSuccess has rebuilt the list, so the next scroll asks for
                    // page 2.
                    pageNum++;
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                    getView().onFail();
                });
    }


    /**
     * 加载楼层下的评论
     */
    void loadData() {
        // Fetches page pageNum. The view hears only of a successful response with a non-null tag,
        // and only then does pageNum advance, so a failed page is requested again on the next
        // scroll.
        TopicService topicService = RestClient.getInstance().getTopicService();
        topicService.getFloorComment(topicId, replyId, pageNum)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    if (response.success && response.tag != null) {
                        getView().loadData(response.tag);
                        pageNum++;
                    }
                }, throwable -> Logger.e(throwable.getMessage()));
    }

    /**
     * 删除评论
     *
     * @param replyId
     * @param commentId
     */
    void deleteComment(String replyId, String commentId) {
        // The replyId parameter shadows the field, so the comment's own replyId is used. The body
        // carries a fixed deleteReason property, and errors go to onFail without logging.
        JsonObject params = new JsonObject();
        params.addProperty("deleteReason", "string");
        RestClient.getInstance().getTopicService().deleteComment(UserManager.getInstance().getToken(), topicId, replyId, commentId, params).compose(bindToLifecycle())
                .subscribe(response -> getView().deleteComment(response), throwable -> getView().onFail());
    }


    /**
     * 删除评论
     *
     */
    void deleteFloor() {
        // Deletes the floor this screen was opened with, using the replyId field.
        JsonObject params = new JsonObject();
        params.addProperty("deleteReason", "string");
        RestClient.getInstance().getTopicService().deleteFloor(UserManager.getInstance().getToken(), topicId, replyId, params).compose(bindToLifecycle())
                .subscribe(response -> getView().deleteFloor(response), throwable -> {
                    Logger.e(throwable.getMessage());
                    getView().onFail();
                });
    }
}
