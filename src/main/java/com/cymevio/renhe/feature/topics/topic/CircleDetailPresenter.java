/*
 * Drives a topic detail screen: it loads the page, runs each user action against TopicService and
 * reports the outcome to the CircleDetailView. Each request is bound to the view's lifecycle and
 * ends in a matching view callback; most error paths log and call onFail. A reply with pictures
 * goes through two stages. uploadImages compresses and uploads each attachment on an IO thread and
 * collects the results in shouldUploadAttachment. When that finishes with no error,
 * replyTopicWithPics turns the collected URLs into images and posts the reply.
 */
package com.cymevio.renhe.feature.topics.topic;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cymevio.renhe.App;
import com.cymevio.renhe.feature.base.MvpPresenter;
import com.cymevio.renhe.imageloader.ImageCompressor;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.circle.Attachment;
import com.cymevio.renhe.model.circle.Image;
import com.cymevio.renhe.model.image.AvatarEntity;
import com.cymevio.renhe.model.topic.ReplyImageTopic;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.network.apiservice.TopicService;
import com.cymevio.renhe.network.progress.ProgressiveFileUploader;
import com.cymevio.renhe.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 话题详情Presenter
 */
class CircleDetailPresenter extends MvpPresenter<CircleDetailView> {

    private String topicId;
    /**
     * Rows per page for reply paging; both initCircleData and loadMoreData send it, so the first
     * page and later pages are the same size.
     */
    private final int PAGE_ROW = 10;
    /**
     * Reset to true at the start of each upload batch and cleared by the upload error handler; the
     * completion handler posts the reply only while it is still true.
     */
    private boolean noUploadError = true;
    /**
     * Attachments whose upload has finished, added on the main thread in stream order;
     * replyTopicWithPics reads this list to build the reply's image list.
     */
    private List<Attachment> shouldUploadAttachment = new ArrayList<>();

    CircleDetailPresenter(@NonNull CircleDetailView circleDetailView, String topicId) {
        super(circleDetailView);
        this.topicId = topicId;
    }

    //初始化话题数据
    void initCircleData(int pageIndex) {

        TopicService topicService = RestClient.getInstance().getTopicService();
        // zip emits only after all six requests succeed, so the view gets either one complete
        // CircleModel or, if any request fails, a single onFail. Five responses contribute their
        // tag payload, while isPraise is passed on as the whole Response.
        Observable.zip(
                topicService.getTopicDetail(topicId),
                topicService.getTopicReply(pageIndex, PAGE_ROW, topicId),
                topicService.getTopicImages(topicId),
                topicService.getAdminUsers(String.valueOf(Global.SECTION_ID)),
                topicService.getPraiseUser(topicId),
                topicService.isPraise(topicId, UserManager.getInstance().getId()),
                (topicDetail, topicReply, topicImages, adminUser, praiseUser, isPraise) -> new CircleModel(
                        topicDetail.tag,
                        topicReply.tag,
                        topicImages.tag,
                        adminUser.tag,
                        praiseUser.tag,
                        isPraise)
        )
                .compose(bindToLifecycle())
                .subscribe(
                        it -> getView().onSuccess(it),
                        throwable -> {
                            Logger.e(throwable.getMessage());
                            getView().onFail();
                        }
                );
    }

    //删除话题评论
    void deleteComment(String deleteReplyId, String commentId) {
        JsonObject params = new JsonObject();
        // The delete request always sends the same literal reason text, whatever the caller wants.
        params.addProperty("deleteReason", "string");
        RestClient.getInstance().getTopicService()
                .deleteComment(UserManager.getInstance().getToken(), topicId, deleteReplyId, commentId, params)
                .compose(bindToLifecycle())
                .subscribe(
                        it -> getView().deleteComment(it),
                        throwable -> {
                            getView().onFail();
                            Logger.e(throwable.getMessage());
                        }
                );
    }


    // 分享
    void goShare() {
        // Fetches the topic detail again to hand to the share flow; a failure here is only logged
        // and the view gets no onFail.
        RestClient.getInstance().getTopicService()
                .getTopicDetail(topicId)
                .compose(bindToLifecycle())
                .subscribe(
                        it -> getView().goShare(it),
                        throwable -> Logger.e(throwable.getMessage())
                );
    }

    // 赞
    void goPraise() {
        JsonObject param = new JsonObject();
        param.addProperty("authorId", UserManager.getInstance().getId());
        // Posts the current user id as the author of the praise; as with sharing, an error is only
        // logged.
        RestClient.getInstance().getTopicService()
                .goPraise(topicId, param)
                .compose(bindToLifecycle())
                .subscribe(
                        it -> getView().goPraise(it),
                        throwable -> Logger.e(throwable.getMessage())
                );
    }

    //评论话题
    void replyTopic(String content, List<Attachment> imageList, String userAtTag) {
        // A null or empty list posts a text-only reply without an image list; otherwise the images
        // must be uploaded before the reply can reference their remote URLs.
        if (imageList == null || imageList.size() == 0) {
            ReplyImageTopic replyImageTopic = new ReplyImageTopic();
            replyImageTopic.authorId = UserManager.getInstance().getId();
            replyImageTopic.content = content;
            replyImageTopic.userAtTag = userAtTag;
            RestClient.getInstance().getTopicService()
                    .replyTopic(
                            UserManager.getInstance().getToken(),
                            topicId,
                            replyImageTopic)
                    .compose(bindToLifecycle())
                    .subscribe(
                            it -> getView().replyTopicSuccess(it),
                            throwable -> {
                                getView().onFail();
                                Logger.e(throwable.getMessage());
                            }
                    );
        } else {
            uploadImages(content, imageList, userAtTag);
        }
    }

    private void uploadImages(String content, List<Attachment> attachments, String userAtTag) {
        // Shared state is reset first so that a failure flag or attachments left over from an
        // earlier reply cannot leak into this one.
        noUploadError = true;
        shouldUploadAttachment.clear();
        Observable.fromIterable(attachments)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .map(it -> {
                    // Compresses the local image before upload, so the uploader receives the
                    // compressed file and not the original.
                    File file = ImageCompressor.compress(App.getInstance().getApplicationContext(), new File(it.localImgUrl));
                    ProgressiveFileUploader fileUploader = new ProgressiveFileUploader(file, "image/jpeg", (soFarBytes, totalBytes, percent) ->
                            Logger.e("PROGRESS", soFarBytes + " " + totalBytes + " " + percent));
                    // Blocks until the upload answers, which works only because this map runs on
                    // the IO thread.
                    String response = fileUploader.uploadSync();

                    // With an empty response, remoteImgUrl is left untouched but the attachment is
                    // still passed on and collected.
                    if (!TextUtils.isEmpty(response)) {
                        AvatarEntity entity = new Gson().fromJson(response, AvatarEntity.class);
                        it.remoteImgUrl = entity.avatarUrl;
                    }

                    return it;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> shouldUploadAttachment.add(it),
                        it -> {
                            // Any failure in compressing, uploading or parsing ends the whole
                            // stream, so no reply is posted even if other images had already
                            // uploaded.
                            it.printStackTrace();
                            noUploadError = false;
                            getView().onFail();
                        },
                        () -> {
                            // Runs once after every attachment has been collected; this is the
                            // only path into replyTopicWithPics.
                            if (noUploadError) {
                                replyTopicWithPics(content, userAtTag);
                            }
                        }
                );
    }

    //上传图片，评论话题
    private void replyTopicWithPics(String content, String userAtTag) {

        List<Image> images = new ArrayList<>();

        // Each uploaded attachment becomes one Image that uses the same remote URL for both the
        // file and the thumbnail. For example, three attachments give three images in upload
        // order.
        for (Attachment item : shouldUploadAttachment) {
            Image image = new Image();
            image.fileUrl = item.remoteImgUrl;
            image.thumbUrl = item.remoteImgUrl;
            image.type = "image";

            images.add(image);
        }

        ReplyImageTopic replyImageTopic = new ReplyImageTopic();
        replyImageTopic.authorId = UserManager.getInstance().getId();
        replyImageTopic.content = content;
        replyImageTopic.userAtTag = userAtTag;
        replyImageTopic.imageList = images;

        RestClient.getInstance().getTopicService()
                .replyTopic(
                        UserManager.getInstance().getToken(),
                        topicId,
                        replyImageTopic)
                .compose(bindToLifecycle())
                .subscribe(
                        it -> getView().replyTopicSuccess(it),
                        throwable -> {
                            getView().onFail();
                            Logger.e(throwable.getMessage());
                        }
                );

    }

    //删除话题
    void deleteTopic() {
        JsonObject param = new JsonObject();
        param.addProperty("deleteReason", "string");
        RestClient.getInstance().getTopicService()
                .deleteTopic(UserManager.getInstance().getToken(), topicId, param)
                .compose(bindToLifecycle())
                .subscribe(
                        it -> getView().deleteTopicSuccess(it),
                        throwable -> {
                            Logger.e(throwable.getMessage());
                            getView().onFail();
                        }
                );
    }

    // 设置是否置顶
    void setIsTop(int isTop) {
        JsonObject param = new JsonObject();
        param.addProperty("isTop", isTop);
        RestClient.getInstance().getTopicService().setIsTop(UserManager.getInstance().getToken(), topicId, param)
                .compose(bindToLifecycle())
                .subscribe(
                        it -> getView().setIsTopSuccess(it),
                        throwable -> {
                            Logger.e(throwable.getMessage());
                            getView().onFail();
                        }
                );
    }

    void loadMoreData(int pageIndex) {
        RestClient.getInstance().getTopicService()
                .getTopicReply(pageIndex, PAGE_ROW, topicId)
                .compose(bindToLifecycle())
                .subscribe(
                        it -> {
                            // Pages are forwarded only when the response reports success and
                            // carries rows; an unsuccessful response is dropped without calling
                            // onFail.
                            if (it.success && it.tag != null) {
                                getView().loadMore(it.tag);
                            }
                        },
                        throwable -> {
                            Logger.e(throwable.getMessage());
                            getView().onFail();
                        }
                );
    }
}
