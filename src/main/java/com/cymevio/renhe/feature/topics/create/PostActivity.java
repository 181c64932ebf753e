/*
 * Screen for writing a text topic with up to nine photos or a single video, uploading the media,
 * then posting the topic. Text, emoji and @-mention input arrive through PostInputLayout
 * callbacks, and the horizontal PostAdapter strip holds the attachments and reports removals,
 * clicks and add-more taps back here. toPost uploads each media file on an IO thread and collects
 * the results in shouldUploadAttachment, and only a completed, error-free stream leads to
 * uploadFinalTopic; isUploading blocks a second post in the meantime. Unsent text is cached
 * through UserManager in onDestroy and put back into the editor in onCreate.
 */
package com.cymevio.renhe.feature.topics.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cymevio.emoji.CenteredEmojiSpan;
import com.cymevio.emoji.EmojiEditText;
import com.cymevio.emoji.EmojiParser;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.imageloader.ImageCompressor;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.circle.Attachment;
import com.cymevio.renhe.model.circle.Image;
import com.cymevio.renhe.model.circle.Topic;
import com.cymevio.renhe.model.image.AvatarEntity;
import com.cymevio.renhe.model.topic.TopicDetail;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.network.progress.ProgressiveFileUploader;
import com.cymevio.renhe.util.PicassoEngine;
import com.cymevio.renhe.util.KeyboardUtil;
import com.cymevio.renhe.util.Logger;
import com.cymevio.renhe.widget.PostInputLayout;
import com.cymevio.renhe.widget.TopBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * Post Activity.
 */
public class PostActivity extends BaseActivity implements PostAdapter.AttachmentClickListener {

    /**
     * Request code for the photo album; onActivityResult only handles results that carry this
     * code.
     */
    private static final int REQ_CODE_SELECT_PHOTO  = 9527;

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_ATTACH = "extra_attach";
    /**
     * Matches a run of two or more newlines at the very end of the input (\z); toPost removes it
     * with replaceFirst.
     */
    private static final String PATTERN_REMOVE_LAST_BLANK_LINES = "\\n{2,}\\z";

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.et_content)
    EmojiEditText etContent;
    @BindView(R.id.tv_tip) TextView tvTip; //最多剩余字数显示
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_input)
    PostInputLayout inputLayout;
    @BindView(R.id.rl_progress)
    View progress;
    /**
     * Set by the softKeyboardVisible callback; dispatchTouchEvent reads it to decide whether a
     * touch only closes the keyboard.
     */
    private boolean isSoftKeyboardVisible;

    private PostAdapter adapter;
    private KeyboardUtil keyboardUtil;

    /**
     * topicContent is written by toPost and read by uploadFinalTopic; topicAtUserTag keeps only
     * the tag from the latest onUserSelect, so a later mention replaces an earlier tag.
     */
    private String topicContent;
    private String topicAtUserTag;
    /**
     * isUploading blocks toPost from running again until the upload or post request ends;
     * noUploadError is reset to true on each post and cleared by an upload error so that
     * completion skips the final post; isUploadSucc is set once the server accepts the topic and
     * decides draft caching and back handling.
     */
    private boolean isUploading;
    private boolean noUploadError;
    private boolean isUploadSucc;

    private List<Pair<String, String>> atUsers = new ArrayList<>();

    // 要上传的图片列表
    private List<Attachment> shouldUploadAttachment = new ArrayList<>();
    // 已选定图片列表
    private List<Attachment> selectedImgs = new ArrayList<>();
    // EasyPhoto, 已经选择过的图片path,再次打开时,可以勾选
    private ArrayList<Photo> selectedPhotoList = new ArrayList<>();

    /**
     * Attachment passed in through the intent; it is only assigned in onCreate, so the video or
     * photo mode it implies holds for the whole life of the screen.
     */
    private Attachment cameraAttach;

    /**
     * The attachment travels as a Serializable extra and may be null; onCreate reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, String title, Attachment attachment) {
        Intent starter = new Intent(context, PostActivity.class);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_ATTACH, attachment);
        context.startActivity(starter);
    }

    /**
     * Video mode depends only on a non-empty videoUrl, so a camera attachment that has only a
     * local image keeps the screen in photo mode.
     */
    private boolean isVideoTopic() {
        return cameraAttach != null && !TextUtils.isEmpty(cameraAttach.videoUrl);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_topic_post;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbar();

        // Must be read before the adapter is built, because the adapter's video flag at
        // construction comes from isVideoTopic().
        cameraAttach = (Attachment) getIntent().getSerializableExtra(EXTRA_ATTACH);

        // Resizing is switched on here and switched off in onDestroy.
        keyboardUtil = new KeyboardUtil(this, inputLayout);
        keyboardUtil.enableResize();

        inputLayout.setNextText("完成");
        inputLayout.setKeyboardVisibilityEventListener(this);

        inputLayout.setEmojiListener(new PostInputLayout.EmojiListener() {
            @Override
            public void onEmojiClick(EmojiParser.EmojiItem emojiItem) {
                // An emoji is inserted as its description text at the cursor and rendered through
                // setEmojiText. At most 10 emoji spans are allowed, and an insert that would push
                // the text past 500 characters is dropped: with 498 characters and a 4-character
                // description the result is 502, so nothing changes.
                if (etContent.getText().toString().length() != 500) {
                    CenteredEmojiSpan[] emojiSpans = etContent.getText().getSpans(0, etContent.length(), CenteredEmojiSpan.class);
                    if (emojiSpans.length >= 10) {
                        Toast.makeText(PostActivity.this, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
                    } else {
                        etContent.requestFocus();
                        int index = etContent.getSelectionStart();
                        String content = etContent.getText().toString();
                        String result = content.substring(0, index) + emojiItem.emojiDescription + content.substring(index);
                        // 超过500字时不插入表情
                        if (result.length() <= 500) {
                            etContent.setEmojiText(result);
                            // Places the cursor just after the inserted description, so the next
                            // emoji follows it.
                            etContent.setSelection(index + emojiItem.emojiDescription.length());
                        }
                    }
                }
            }

            @Override
            public void onUserSelect(String contentToShow, String userAtTag) {
                // The mention text goes in at the cursor, and the text is then rebuilt from a
                // plain string with a color span only on the new mention's range; for example,
                // start 5 and a 4-character mention give a span over 5 to 9.
                topicAtUserTag = userAtTag;

                int start = etContent.getSelectionStart();
                int len = contentToShow.length();
                Editable editable = etContent.getEditableText();
                // A cursor at the very end (start equal to the length) fails this check and takes
                // the append branch, which gives the same text.
                if (start >= 0 && start < editable.length()) {
                    editable.insert(start, contentToShow);
                } else {
                    editable.append(contentToShow);
                }
                SpannableString spannableString = new SpannableString(editable.toString());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC5F20")), start, start + len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                etContent.setEmojiText(spannableString);
                // Moves the cursor to the end of the whole text rather than just after the
                // mention.
                etContent.setSelection(spannableString.length());
            }

            @Override
            public void showKeyboard() {
                etContent.requestFocus();
                UIUtil.showKeyboard(PostActivity.this, etContent);
            }

            @Override
            public void startSelectPhoto() {
                onAddMore();
            }

            @Override
            public void softKeyboardVisible(boolean visible) {
                isSoftKeyboardVisible = visible;
            }
        });

        // Taps on the editor are sent to the input layout's showKeyboard.
        findViewById(R.id.et_content).setOnClickListener(v -> inputLayout.showKeyboard());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PostAdapter(layoutManager, isVideoTopic(), this);
        recyclerView.setAdapter(adapter);
        // The adapter only shows the camera attachment when it has a video or local image path,
        // but selectedImgs always receives it, so it counts toward the nine-photo limit in
        // onAddMore.
        if (cameraAttach != null) {
            if (!TextUtils.isEmpty(cameraAttach.videoUrl) || !TextUtils.isEmpty(cameraAttach.localImgUrl)) {
                if (adapter != null) {
                    adapter.insertAttachments(Arrays.asList(cameraAttach));
                }
            }
            selectedImgs.add(cameraAttach);
            // In video mode provideCount reports 1 whatever the list holds.
            inputLayout.updatePhotoCount(adapter.provideCount());
        }

        // Restores the draft that onDestroy cached in trimmed form and places the cursor at the
        // end of the trimmed text.
        String topicCache = UserManager.getInstance().getCachedTopic();
        etContent.setEmojiText(topicCache);
        final String topic = etContent.getText().toString().trim();
        etContent.setSelection(topic.length()); /*光标移动到末尾*/
        // Called once before the watcher is attached, so the counter reflects the restored draft
        // straight away.
        updateTipCount();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                updateTipCount();
            }
        });
    }

    /**
     * The count uses trimmed text: 480 characters show 20 remaining. The color turns red only at
     * exactly 500.
     */
    private void updateTipCount() {
        final String content = etContent.getText().toString().trim();
        tvTip.setText("剩余" + (500 - content.length()) + "字");
        if (content.length() == 500) {
            tvTip.setTextColor(Color.RED);
        } else {
            tvTip.setTextColor(Color.WHITE);
        }
    }

    /**
     * While the keyboard is visible, each touch is consumed and only hides the keyboard, so no
     * view receives it; a second tap is needed to act on the screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (isSoftKeyboardVisible) {
            if (inputLayout != null) {
                inputLayout.hideKeyboard();
            }
            handled = true;
        } else {
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }

    /**
     * A posted topic or an empty editor clears the draft cache; otherwise the trimmed text is
     * cached for onCreate to restore next time.
     */
    @Override
    public void onDestroy() {
        if(keyboardUtil != null) {
            keyboardUtil.disableResize();
        }

        if (isUploadSucc) {
            UserManager.getInstance().clearTopicCache();
        } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            UserManager.getInstance().clearTopicCache();
        } else {
            UserManager.getInstance().cacheTopic(etContent.getText().toString().trim());
        }

        super.onDestroy();
    }

    /**
     * Back goes through onBackPressed and its confirmation dialog; the action icon starts posting.
     */
    private void setToolbar() {
        toolbar.setBackAction(v -> onBackPressed());
        toolbar.setTitleText(getIntent().getStringExtra(EXTRA_TITLE));
        toolbar.setIvAction0(R.drawable.ic_topic_create_next, v -> toPost());
    }

    /**
     * Removal is ignored in video mode. Removing from selectedPhotoList relies on Photo.equals
     * matching this probe, built from the attachment's path, against the stored photo; this keeps
     * album preselection in step with the strip.
     */
    @Override
    public void onAttachmentRemove(Attachment attachment) {
        if (!isVideoTopic() && adapter != null) {
            selectedImgs.remove(attachment);
            selectedPhotoList.remove(new Photo(null, attachment.localImgUrl, 0, 0, 0 , 0, null));

            adapter.removeAttachment(attachment);
            inputLayout.updatePhotoCount(adapter.provideCount());
        }
    }

    @Override
    public void onAttachmentClick(Attachment attachment) {
        if (attachment != null && !TextUtils.isEmpty(attachment.videoUrl)) {
            TopicDetail.ImageListBean video = new TopicDetail.ImageListBean();
            video.fileUrl = attachment.videoUrl;
            VideoActivity.startFromLocal(this, video);
        }
    }

    /**
     * Opens the album with a cap of nine and preselects the photos chosen before, so the user
     * edits the whole set; onActivityResult then replaces the list rather than adding to it.
     */
    @Override
    public void onAddMore() {
        if (!isVideoTopic()) {
            if (selectedImgs.size() == 9) {
                toast("您最多只能选择9张图片");
            } else {
                EasyPhotos.createAlbum(this, PicassoEngine.getInstance())
                                .setFileProviderAuthority("com.huantansheng.easyphotos.sample.fileprovider")
                                .setPuzzleMenu(false)
                                .setGif(false)
                                .setCount(9)
                                .setSelectedPhotos(selectedPhotoList)
                                .start(REQ_CODE_SELECT_PHOTO);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned photos replace selectedPhotoList for the next preselection, and each
        // returned path becomes a new Attachment stamped with the current time. insertAttachments
        // replaces the adapter's list, and selectedImgs is rebuilt to match.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQ_CODE_SELECT_PHOTO) {
                ArrayList<Photo> selectedPhotoArrayList = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                selectedPhotoList.clear();
                selectedPhotoList.addAll(selectedPhotoArrayList);

                ArrayList<String> selected = data.getStringArrayListExtra(EasyPhotos.RESULT_PATHS);

                List<com.cymevio.renhe.model.circle.Attachment> attachments = new ArrayList<com.cymevio.renhe.model.circle.Attachment>();
                for(String originImagePath : selected) {
                    attachments.add(new com.cymevio.renhe.model.circle.Attachment(originImagePath, System.currentTimeMillis()));
                }

                if (adapter != null) {
                    adapter.insertAttachments(attachments);
                    selectedImgs.clear();
                    selectedImgs.addAll(attachments);
                    inputLayout.updatePhotoCount(adapter.provideCount());
                }
            }
        }
    }

    /**
     * Steps run in this order: guard against a running upload, trim and check the text, mark
     * uploading and show progress, reset the error flag and the result list, then post text only,
     * upload the first attachment as video, or upload all photos.
     */
    private void toPost() {
        if (isUploading || adapter == null) {
            return; // 正在上传，
        }

        // Trims first, then strips trailing blank lines; for example "  hi \n" becomes "hi".
        topicContent = etContent.getText().toString().trim().replaceFirst(PATTERN_REMOVE_LAST_BLANK_LINES, "");
        if (TextUtils.isEmpty(topicContent)) {
            toast("话题内容不能为空");
            return;
        }

        isUploading = true;
        showProgress();

        noUploadError = true;
        shouldUploadAttachment.clear();
        List<Attachment> attachments = adapter.provideAttachments();
        // With no attachments the media upload is skipped and the topic is posted directly.
        if (attachments == null || attachments.size() == 0) {
            uploadFinalTopic();
            return;
        }

        if (isVideoTopic()) {
            uploadVideo(attachments.get(0));
        } else {
            uploadPhotos(attachments);
        }
    }

    /**
     * Each attachment is compressed and uploaded synchronously on the IO thread, one after another
     * in list order, and the avatarUrl in the JSON reply is stored on the attachment itself as its
     * remote URL. An empty reply leaves the remote URL unset, but the attachment is still
     * collected. Any thrown error ends the whole stream, shows a compression or upload toast, and
     * releases the upload lock; bindToLifecycle ties the stream to the screen's lifecycle.
     */
    private void uploadPhotos(List<Attachment> attachments) {
        Observable
            .fromIterable(attachments)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .map(attachment -> {
                File compressFile = ImageCompressor.compress(this, new File(attachment.localImgUrl));
                    ProgressiveFileUploader uploader = new ProgressiveFileUploader(compressFile, "image/jpeg", (current, max, percent) -> {
                        Logger.e("PROGRESS", current + " " + max + " " + percent);
                    });
                    String strResponse = uploader.uploadSync();
                    if (!TextUtils.isEmpty(strResponse)) {
                        AvatarEntity upload = new Gson().fromJson(strResponse, AvatarEntity.class);
                        attachment.remoteImgUrl = upload.avatarUrl;
                    }
                return attachment;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(attachment -> {
                shouldUploadAttachment.add(attachment);
            }, t -> {
                t.printStackTrace();
                if (t instanceof ImageCompressor.ImageCompressException) {
                    toast(R.string.write_topic_compress_image_fail);
                } else {
                    toast(R.string.write_topic_upload_image_fail);
                }
                noUploadError = false;
                isUploading = false;
                hideProgress();
            }, () -> {
                if (noUploadError) {
                    uploadFinalTopic();
                }
            });
    }

    /**
     * Runs only when the attachment has a video path. The video is uploaded first; the thumbnail
     * is then compressed and uploaded in the next map, so it only starts after the video upload
     * returns. Each reply's avatarUrl fills remoteVideoUrl and remoteThumbnailUrl. An error in
     * either step ends the chain, clears noUploadError and releases the upload lock.
     */
    private void uploadVideo(com.cymevio.renhe.model.circle.Attachment attachment) {
        if (!TextUtils.isEmpty(attachment.videoUrl)) {
            Observable
                .just(attachment)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .map(attach -> {
                    File file = new File(attach.videoUrl);
                    ProgressiveFileUploader uploader = new ProgressiveFileUploader(file, "multipart/form-data", (current, max, percent) -> {
                        Logger.e("PROGRESS " + current + " " + max + " " + percent);
                    });
                    String strResponse = uploader.uploadSync();
                    if (!TextUtils.isEmpty(strResponse)) {
                        AvatarEntity upload = new Gson().fromJson(strResponse, AvatarEntity.class);
                        attach.remoteVideoUrl = upload.avatarUrl;
                    }
                    return attach;
                })
                .map(attach -> {
                    File compressFile = ImageCompressor.compress(this, new File(attach.thumbnailUrl));
                    ProgressiveFileUploader uploader = new ProgressiveFileUploader(compressFile, "image/jpeg", (current, max, percent) -> {
                        Logger.e("PROGRESS", current + " " + max + " " + percent);
                    });
                    String strResponse = uploader.uploadSync();
                    if (!TextUtils.isEmpty(strResponse)) {
                        AvatarEntity upload = new Gson().fromJson(strResponse, AvatarEntity.class);
                        attach.remoteThumbnailUrl = upload.avatarUrl;
                    }
                    return attach;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attach -> {
                    shouldUploadAttachment.add(attach);
                }, t -> {
                    t.printStackTrace();
                    noUploadError = false;
                    isUploading = false;
                    hideProgress();
                }, () -> {
                    if (noUploadError) {
                        uploadFinalTopic();
                    }
                });
        }
    }

    /**
     * Builds the topic from the section id, current user, text and mention tag. Each uploaded
     * attachment becomes an Image: for video, fileUrl is the remote video and thumbUrl the remote
     * thumbnail; for photos, both take the remote image URL. The post is sent with the user's
     * token. Success needs response.success and a non-null tag; it sets isUploadSucc and finishes,
     * so onDestroy clears the draft. A server rejection shows its message and a network error
     * shows a generic toast; both release the lock so the user can retry.
     */
    private void uploadFinalTopic() {
        Topic topic = new Topic();
        topic.sectionId =  String.valueOf(Global.SECTION_ID);
        topic.authorId = UserManager.getInstance().getId();
        topic.content = topicContent;
        topic.userAtTag = topicAtUserTag;

        List<Image> images = new ArrayList<>();
        for (Attachment attachment : shouldUploadAttachment) {
            Image image = new Image();
            image.fileUrl = isVideoTopic() ? attachment.remoteVideoUrl : attachment.remoteImgUrl;
            image.thumbUrl = isVideoTopic() ? attachment.remoteThumbnailUrl : attachment.remoteImgUrl;
            image.type = isVideoTopic() ? "video" : "image";

            images.add(image);
        }
        topic.imageList = images;

        RestClient
            .getInstance()
            .getCircleService()
            .postTopic(UserManager.getInstance().getToken(), topic)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Response>() {
                @Override
                public void accept(Response response) {
                    isUploading = false;
                    hideProgress();
                    if (!response.success || response.tag == null) {
                        toast(response.message);
                    } else {
                        toast("话题发布成功");
                        isUploadSucc = true;
                        finish();
                    }
                }
            }, t -> {
                t.printStackTrace();
                Logger.e(t.toString());
                isUploading = false;
                hideProgress();
                toast(R.string.error_message_network);
            });
    }

    /**
     * Before a successful post, back opens a dialog that can't be cancelled: the positive button
     * only dismisses it, and the negative button finishes the screen. After success, back behaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (!isUploadSucc) {
            new AlertDialog.Builder(this).setCancelable(false).setMessage("您要退出此次编辑?")
                    .setPositiveButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setNegativeButton("退出", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both progress helpers check for a null view before changing visibility.
     */
    private void hideProgress() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
