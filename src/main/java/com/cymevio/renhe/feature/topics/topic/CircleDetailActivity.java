/*
 * Shows one circle topic and its replies in a pull-to-refresh, load-more list, and lets the user
 * praise, share, reply with text and up to nine photos, pin, report or delete. The presenter gets
 * the topic id and does all network work; its results come back through the view callbacks, which
 * either rebuild the whole list or append rows. Each list row is a CircleDetailViewModel that
 * circleContent and replyContent build in display order. pageNum is reset to 1 and the first page
 * is reloaded after each change, and it is incremented by load-more. The fields selectedImgs and
 * selectedPhotoList hold the current photo selection as two parallel lists.
 */
package com.cymevio.renhe.feature.topics.topic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.club.ShareDialog;
import com.cymevio.renhe.feature.topics.create.PostAdapter;
import com.cymevio.renhe.feature.topics.create.VideoActivity;
import com.cymevio.renhe.feature.topics.floor.FloorActivity;
import com.cymevio.renhe.feature.topics.report.ReplyActionDialog;
import com.cymevio.renhe.feature.topics.report.ReportActivity;
import com.cymevio.renhe.feature.topics.topic.adapter.CircleDetailAdapter;
import com.cymevio.renhe.feature.user.UserActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.circle.Attachment;
import com.cymevio.renhe.model.topic.TopicAdminUser;
import com.cymevio.renhe.model.topic.TopicDetail;
import com.cymevio.renhe.model.topic.TopicImages;
import com.cymevio.renhe.model.topic.TopicReply;
import com.cymevio.renhe.util.CollectionsUtil;
import com.cymevio.renhe.util.PicassoEngine;
import com.cymevio.renhe.util.KeyboardUtil;
import com.cymevio.renhe.util.Tools;
import com.cymevio.renhe.widget.InputLayout;
import com.cymevio.renhe.widget.TopBar;
import com.cymevio.renhe.widget.picture.ImagePagerActivity;
import com.cymevio.renhe.widget.picture.PictureConfig;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;
import com.cymevio.renhe.widget.recyclerview.loadmore.LoadMoreWrapper;
import com.cymevio.renhe.widget.recyclerview.loadmore.RecyclerViewUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CircleDetailActivity extends BaseActivity implements CircleDetailView{
    /**
     * Intent extra key for the topic id; onCreate reads it and gives it to the presenter.
     */
    private static final String TOPIC_ID = "topic_id";
    /**
     * Intent extra key; when it is true, onCreate opens the keyboard right away so the user can
     * reply at once.
     */
    private static final String AUTO_KEYBOARD = "auto_keyboard";
    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_input)
    InputLayout inputLayout;
    @BindView(R.id.tvPraise)
    TextView tvPraise;
    @BindView(R.id.praise)
    ImageView praise;

    /**
     * Latest topic as given by onSuccess, goPraise or setIsTopSuccess; the more-menu, sharing and
     * pinning read it, and the more-menu does nothing while it is null.
     */
    private TopicDetail topicDetail;
    private CircleDetailPresenter presenter;
    private CircleDetailAdapter adapter;
    private KeyboardUtil keyboardUtil;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Page of replies last requested: refresh and every change reset it to 1, and onLoadMore
     * increments it before asking for the next page.
     */
    private int pageNum;
    /**
     * Topic admins from the last full load, passed into each comment row and into the more-menu
     * dialog.
     */
    private List<TopicAdminUser> adminList;
    /**
     * Topic images from the last full load; both image viewers page through this list and look up
     * the tapped image in it by fileId.
     */
    private List<TopicImages.DataBean> allImages;
    /**
     * Attachments shown in the input bar; its size is checked against the nine-photo limit in
     * selectPhoto.
     */
    private List<Attachment> selectedImgs = new ArrayList<>();
    /**
     * The same selection as Photo objects, passed back to the album so the photos already chosen
     * show as preselected.
     */
    private ArrayList<Photo> selectedPhotoList = new ArrayList<>();
    /**
     * Request code for the album; onActivityResult only handles results carrying this code.
     */
    private static final int REQ_SELECT_PHOTO = 1;
    /**
     * Opens the topic page without the keyboard; startToReply also sets AUTO_KEYBOARD so the page
     * opens ready to reply.
     */
    public static void start(Context context,String topicId){
        Intent starter = new Intent(context, CircleDetailActivity.class);
        starter.putExtra(TOPIC_ID ,topicId);
        context.startActivity(starter);
    }
    // 供输入动态评论跳转
    public static void startToReply(Context context,String topicId){
        Intent starter = new Intent(context, CircleDetailActivity.class);
        starter.putExtra(TOPIC_ID ,topicId);
        starter.putExtra(AUTO_KEYBOARD, true);
        context.startActivity(starter);
    }
    /**
     * The progress dialog opened here while online stays up until onSuccess or onFail dismisses
     * it.
     */
    private void setToolbar() {
        toolbar.setBackAction(v -> onBackPressed());
        if (!Tools.noInternet(this)){
            dialog.show();
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_circle;
    }

    /**
     * Order matters: the presenter and first page request come first, then the adapter, input bar,
     * refresh and load-more handlers are set up. onSuccess writes to adapter, so the first result
     * has to arrive after this method has returned.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
        String topicId = getIntent().getStringExtra(TOPIC_ID);
        // First load always asks for page 1; later pages come from the load-more listener.
        pageNum = 1;
        presenter = new CircleDetailPresenter(this,topicId);
        presenter.initCircleData(pageNum);
        List<CircleDetailViewModel> data = new ArrayList<>();
        adapter = new CircleDetailAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // enableResize here pairs with disableResize in onDestroy.
        keyboardUtil = new KeyboardUtil(this, inputLayout);
        keyboardUtil.enableResize();
        inputLayout.setKeyboardVisibilityEventListener(this);
        // Sends a reply only when online and when there is text or at least one image. Example:
        // empty text with two images is sent; empty text with no images shows a toast. The
        // progress dialog is opened before the request, and replyTopicSuccess closes it.
        inputLayout.setInputLayoutListener((content, imageList, userAtTag) -> {
            if (!Tools.noInternet(this)){
                if (!TextUtils.isEmpty(content) | (CollectionsUtil.size(imageList)!= 0)){
                    dialog.show();
                    presenter.replyTopic(content,imageList,userAtTag);
                }else {
                    toast("回复内容不能为空");
                }
            }
        });
        inputLayout.setAttachmentClickListener(new PostAdapter.AttachmentClickListener() {
            @Override
            public void onAttachmentClick(Attachment attachment) {

            }

            // Adding more photos goes through the permission dispatcher, so selectPhoto runs only
            // once read permission is granted.
            @Override
            public void onAddMore() {
                CircleDetailActivityPermissionsDispatcher.selectPhotoWithCheck(CircleDetailActivity.this);
            }

            @Override
            public void onAttachmentRemove(Attachment attachment) {
                // Drops the attachment from both selection lists and from the input bar. The Photo
                // built here carries only the local path, so removing it from selectedPhotoList
                // relies on Photo.equals matching that path.
                if (inputLayout == null)
                    return;
                selectedImgs.remove(attachment);
                selectedPhotoList.remove(new Photo(null,attachment.localImgUrl,0L,0,0,0L,null));
                inputLayout.removePhoto(attachment);
            }
        });
        setItemClickListener();
        // While offline, the pull indicator is closed at once; otherwise page 1 is reloaded and
        // onSuccess or onFail closes the indicator.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (Tools.noInternet(CircleDetailActivity.this)){
                    ptrLayout.refreshComplete();
                }else {
                    pageNum = 1;
                    presenter.initCircleData(pageNum);
                }
            }
        });
        // Offline, the footer is reset without a request, so pageNum stays as it is. Online,
        // pageNum goes up first, so the presenter asks for the next page and loadMore appends it.
        loadMoreWrapper = RecyclerViewUtil.initLoadMore(this, recyclerView, adapter, new LoadMoreWrapper.OnLoadListener() {
            @Override
            public void onLoadMore() {
                if (Tools.noInternet(CircleDetailActivity.this)) {
                    loadMoreWrapper.showLoadComplete();
                } else {
                    pageNum++;
                    presenter.loadMoreData(pageNum);
                }
            }

            @Override
            public void onRetry() {

            }
        });
        /*点击空白区域隐藏键盘.*/
        findViewById(R.id.dummyView).setOnTouchListener((v, event) -> {
            // Touching the blank area hides the keyboard and the whole input bar; returning false
            // leaves the touch unconsumed, so it still reaches other views.
            if (inputLayout != null) {
                inputLayout.hideKeyboard();
                inputLayout.setVisibility(View.GONE);
            }
            return false;
        });
        /*需要输入评论跳转过来的*/
        if (getIntent().getBooleanExtra(AUTO_KEYBOARD,false)){
            // Set only by startToReply.
            inputLayout.showKeyboard();
        }
    }

    /**
     * A single listener handles every clickable part of every row kind, telling them apart by the
     * id of the view that was clicked. Most branches send a user who is not logged in to
     * LoginActivity first; image viewing, imageItem and deleteComment skip that check.
     */
    private void setItemClickListener() {
        adapter.setOnItemClickListener((View view, CircleDetailViewModel itemModel, int position) ->{
            switch (view.getId()){
                case R.id.moreItem:
                    if (!UserManager.getInstance().isLogin()){
                        LoginActivity.start(CircleDetailActivity.this);
                    }else {
                        FloorActivity.start(CircleDetailActivity.this,String.valueOf(itemModel.replyComment.topicId),
                                String.valueOf(itemModel.replyComment.replyId));
                    }
                    break;
                // Reply name and reply avatar open the profile of the reply's author, while
                // userAvatar and userName below open the profile of the topic's author.
                case R.id.replyName:      //主页跳转
                    if (!UserManager.getInstance().isLogin()){
                        LoginActivity.start(CircleDetailActivity.this);
                    }else {
                        UserActivity.start(CircleDetailActivity.this,itemModel.topicReply.user.userId);
                    }
                    break;
                case R.id.replyAvatar:
                    if (!UserManager.getInstance().isLogin()){
                        LoginActivity.start(CircleDetailActivity.this);
                    }else {
                        UserActivity.start(CircleDetailActivity.this,itemModel.topicReply.user.userId);
                    }
                    break;
                case R.id.userAvatar:
                    if (!UserManager.getInstance().isLogin()){
                        LoginActivity.start(CircleDetailActivity.this);
                    }else {
                        UserActivity.start(CircleDetailActivity.this,itemModel.topicDetail.user.userId);
                    }
                    break;
                case R.id.userName:
                    if (!UserManager.getInstance().isLogin()){
                        LoginActivity.start(CircleDetailActivity.this);
                    }else {
                        UserActivity.start(CircleDetailActivity.this,itemModel.topicDetail.user.userId);
                    }
                    break;
                case R.id.replyItem:
                    if (!UserManager.getInstance().isLogin()){
                        LoginActivity.start(CircleDetailActivity.this);
                    }else {
                        FloorActivity.start(CircleDetailActivity.this,String.valueOf(itemModel.topicReply.topicId),
                                String.valueOf(itemModel.topicReply.replyId));
                    }
                    break;
                // Opening the large image view, which pages through allImages from the tapped
                // image.
                case R.id.replyImage:   //查看大图
                    clickReplyImage(itemModel);
                    break;
                // Topic media of type video opens the video player; any other type opens the image
                // pager.
                case R.id.image:
                    if (itemModel.topicImage.type.equals("video")){
                        VideoActivity.start(CircleDetailActivity.this,itemModel.topicImage);
                    }else {
                        clickTopicImage(itemModel);
                    }
                    break;
                case R.id.commentItem:
                    if (!UserManager.getInstance().isLogin()){
                        LoginActivity.start(CircleDetailActivity.this);
                    }else {
                        FloorActivity.start(CircleDetailActivity.this,String.valueOf(itemModel.replyComment.topicId),
                                String.valueOf(itemModel.replyComment.replyId));
                    }
                    break;
                // Image rows keep their reply id as a string, so it is passed on unchanged, and no
                // login is needed.
                case R.id.imageItem:
                    FloorActivity.start(CircleDetailActivity.this,String.valueOf(itemModel.replyImage.topicId),
                            itemModel.replyId);
                    break;
                // Unlike moreItem and commentItem, this branch also hands the comment itself to
                // FloorActivity.
                case R.id.replyContent:
                    if (!UserManager.getInstance().isLogin()){
                        LoginActivity.start(CircleDetailActivity.this);
                    }else {
                        FloorActivity.start(CircleDetailActivity.this,String.valueOf(itemModel.replyComment.topicId),
                                String.valueOf(itemModel.replyComment.replyId),itemModel.replyComment);
                    }
                    break;
                // Deletion asks for confirmation first; the request itself is sent from
                // commentDeleteDialog.
                case R.id.deleteComment:
                    commentDeleteDialog(itemModel);
                    break;
            }
        });
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void selectPhoto() {
        // Limit of nine photos, the same count that is passed to setCount below; with nine already
        // chosen the album is not opened.
        if (selectedImgs.size() == 9) {
            toast("您最多只能选择" + 9 + "张图片");
            return;
        }
        // Passing selectedPhotoList lets the album open with the current choice marked, and
        // onActivityResult later replaces that choice with the result.
        EasyPhotos.createAlbum(this, PicassoEngine.getInstance())
                .setFileProviderAuthority("com.huantansheng.easyphotos.sample.fileprovider")
                .setPuzzleMenu(false)
                .setGif(false)
                .setCount(9)
                .setSelectedPhotos(selectedPhotoList)
                .start(REQ_SELECT_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call selectPhoto once the user grants the
        // permission.
        CircleDetailActivityPermissionsDispatcher.onRequestPermissionsResult(CircleDetailActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled album or any other request code leaves the current selection as it is.
        if (requestCode == REQ_SELECT_PHOTO && resultCode == RESULT_OK) {
            //选择了图片，返回与Photo相关的数据集合，并更新UI
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            // The album result is the full new selection, not a delta, so both lists are cleared
            // and refilled instead of appended to.
            selectedPhotoList.clear();
            selectedPhotoList.addAll(resultPhotos);
            //选择了图片，返回与图片path相关的数据集合，并更新UI
            ArrayList<String> resultPaths = data.getStringArrayListExtra(EasyPhotos.RESULT_PATHS);
            // Each path becomes an Attachment stamped with the current time in milliseconds.
            List<Attachment> list = new ArrayList<>();
            for (String path : resultPaths){
                list.add(new Attachment(path,System.currentTimeMillis()));
            }
            // selectedImgs is refilled only when the input bar exists, which keeps it matching
            // what the bar shows.
            if (inputLayout != null) {
                inputLayout.setSelectedPhotos(list);
                selectedImgs.clear();
                selectedImgs.addAll(list);
            }
        }
    }
    /**
     * Asks for confirmation and sends the delete request for the comment's reply id and comment
     * id; the deleteComment callback then reloads the topic.
     */
    private void commentDeleteDialog(CircleDetailViewModel itemModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CircleDetailActivity.this);
        builder.setMessage("您是否要删除该条回复");
        // The dialog referenced inside this lambda is the inherited progress dialog, because the
        // local AlertDialog declared below is not yet in scope here. Offline, nothing is sent.
        builder.setPositiveButton("是", (dialogInterface, i) -> {
            if (!Tools.noInternet(this)){
                dialog.show();
                presenter.deleteComment(String.valueOf(itemModel.replyComment.replyId),
                        String.valueOf(itemModel.replyComment.commentId));
            }
        });
        builder.setNegativeButton("否", (dialogInterface, i) -> {
        });
        AlertDialog  dialog = builder.create();
        dialog.show();
    }

    /**
     * Full reload result: a deleted topic closes the page; otherwise the praise state, images,
     * admins and the whole row list are replaced, then the progress dialog and the refresh
     * indicator are closed.
     */
    @Override
    public void onSuccess(CircleModel circleModel) {
        if (circleModel.topicDetail.isDeleted==1){
            toast("话题已被删除");
            finish();
        }else {
            topicDetail = circleModel.topicDetail;
            // A non-null praise tag means the current user has already praised the topic, so the
            // praise button shows the praised icon and text in orange; otherwise it shows the
            // plain icon and text in white.
            if (circleModel.isPraise.tag!=null){
                praise.setImageResource(R.drawable.ic_topic_voted);
                tvPraise.setText("已赞");
                tvPraise.setTextColor(Color.parseColor("#fc5f20"));
            }else {
                praise.setImageResource(R.drawable.ic_topic_praise);
                tvPraise.setText("点赞");
                tvPraise.setTextColor(Color.WHITE);
            }
            // allImages and adminList are rebuilt rather than appended to, so repeated refreshes
            // don't create duplicates; admins may be null and are then left empty.
            allImages = new ArrayList<>();
            allImages.addAll(circleModel.topicImages.data);
            adminList = new ArrayList<>();
            if (circleModel.adminUser != null) {
                adminList.addAll(circleModel.adminUser);
            }
            // The dialog and the refresh indicator are only closed on this path.
            if (topicDetail != null) {
                List<CircleDetailViewModel> dataList = new ArrayList<>();
                circleContent(circleModel,topicDetail,dataList);
                //话题数据赋值结束
                List<TopicReply> topicReply = circleModel.topicReply;
                if (CollectionsUtil.size(topicReply) != 0) {
                    replyContent(topicReply,dataList);
                }
                //话题回复，楼中楼评论赋值结束
                adapter.replaceAll(dataList);
                dialog.dismiss();
                ptrLayout.refreshComplete();
            }
        }
    }

    /**
     * Closes both the progress dialog and the pull indicator so neither is left open after a
     * failed request.
     */
    @Override
    public void onFail() {
        dialog.dismiss();
        ptrLayout.refreshComplete();
    }

    /**
     * On success, page 1 is reloaded so the removed comment disappears from the list; in either
     * case the progress dialog is closed.
     */
    @Override
    public void deleteComment(Response response) {
        if (response.success){
            pageNum = 1;
            presenter.initCircleData(pageNum);
            toast("删除成功");
        }else {
            toast(response.message);
        }
        dialog.dismiss();
    }

    /**
     * Checks the deleted flag on the topic that comes back in the response before offering the
     * share sheet. The share link and text come from the topicDetail field.
     */
    @Override
    public void goShare(Response response) {
        if (response.success){
            TopicDetail t = (TopicDetail) response.tag;
            if (t.isDeleted==1){
                toast("话题已被删除");
            }else {
                String actionUrl ="https://share.example/group/share/topic/"+String.valueOf(topicDetail.topicId)+"?orderType=asc&appId=YOUR_APP_ID";
                String imageUrl = "http://static.example/images/share_logo.jpg";
                share(ShareDialog.ShareType.TOPIC,"圈子话题",topicDetail.content,actionUrl,imageUrl);
            }
        }else {
            toast(response.message);
        }
    }

    /**
     * After a successful praise, the icon is animated and page 1 is reloaded; onSuccess then sets
     * the icon and text from the new praise state.
     */
    @Override
    public void goPraise(Response response) {
        if (response.success){
            topicDetail = (TopicDetail) response.tag;
            createScaleAnimation(praise);
           pageNum = 1;
           presenter.initCircleData(pageNum);
        }else {
            toast(response.message);
        }
    }

    /**
     * On success, the input bar and both photo selections are emptied and page 1 is reloaded so
     * the new reply shows; on failure the draft is kept.
     */
    @Override
    public void replyTopicSuccess(Response response) {
        dialog.dismiss();
        if (response.success){
            toast("话题评论成功");
            pageNum = 1;
            presenter.initCircleData(pageNum);
            if (inputLayout != null) {
                inputLayout.clear();
            }
            selectedImgs.clear();
            selectedPhotoList.clear();
        }else {
            toast(response.message);
        }
    }

    /**
     * A deleted topic closes the page; on failure the page stays open with a toast.
     */
    @Override
    public void deleteTopicSuccess(Response response) {
        if (response.success){
            toast("删除成功");
            finish();
        }else {
            toast(response.message);
        }
        dialog.dismiss();
    }

    /**
     * topicDetail is taken from the response tag, and its isTop flag picks the message: 1 means
     * pinned, any other value means unpinned.
     */
    @Override
    public void setIsTopSuccess(Response response) {
        topicDetail = (TopicDetail) response.tag;
        if (response.success){
            if (topicDetail.isTop==1){
                toast("置顶成功");
            }else {
                toast("取消置顶成功");
            }
        }else {
            toast(response.message);
        }
        dialog.dismiss();
    }

    /**
     * Turns a further page of replies into rows with the same layout as the first page and appends
     * them. The footer is reset even when the page is empty.
     */
    @Override
    public void loadMore(List<TopicReply> topicReplyList) {
        if (CollectionsUtil.size(topicReplyList) != 0) {
            List<CircleDetailViewModel> dataList = new ArrayList<>();
            replyContent(topicReplyList,dataList);
            adapter.addAll(dataList);
        }
        loadMoreWrapper.showLoadComplete();
    }

    /**
     * Adds the topic row, then its media rows, then an optional praise row. The boolean flag is
     * set on the last row added before the praise row, and only when no praise users exist.
     * Example: three images and no praisers give topic(false), image0(false), image1(false),
     * image2(true).
     */
    private void circleContent(CircleModel  circleModel, TopicDetail topicDetail, List<CircleDetailViewModel> dataList) {
        // The topic row itself gets the flag only when it is followed by neither media nor praise
        // rows.
        if(CollectionsUtil.size(circleModel.praiseUser)==0 && (CollectionsUtil.size(topicDetail.imageList)==0)){
            dataList.add(new CircleDetailViewModel(topicDetail,CircleDetailViewModel.CIRCLE_ITEM,true));
        }else {
            dataList.add(new CircleDetailViewModel(topicDetail,CircleDetailViewModel.CIRCLE_ITEM,false));
        }
        if (CollectionsUtil.size(topicDetail.imageList) != 0){
            for (int i=0;i<topicDetail.imageList.size();i++){
                // A video becomes one video row and stops the loop, so images listed after it get
                // no rows. Images listed before it already have rows, none flagged.
                if (topicDetail.imageList.get(i).type.equals("video")){
                    if (CollectionsUtil.size(circleModel.praiseUser)==0){
                        dataList.add(new CircleDetailViewModel(topicDetail.imageList.get(i),CircleDetailViewModel.CIRCLE_VIDEO_ITEM,true));
                    }else {
                        dataList.add(new CircleDetailViewModel(topicDetail.imageList.get(i),CircleDetailViewModel.CIRCLE_VIDEO_ITEM,false));
                    }
                    break;
                }else {
                    // Among image rows, only the last image gets the flag, and only when no praise
                    // row follows.
                    if(CollectionsUtil.size(circleModel.praiseUser)==0 && i == (topicDetail.imageList.size()-1)){
                        dataList.add(new CircleDetailViewModel(topicDetail.imageList.get(i),CircleDetailViewModel.CIRCLE_IMAGE_ITEM,true));
                    }else {
                        dataList.add(new CircleDetailViewModel(topicDetail.imageList.get(i),CircleDetailViewModel.CIRCLE_IMAGE_ITEM,false));
                    }
                }
            }
        }
        // The praise row lists every praising user in one row.
        if (CollectionsUtil.size(circleModel.praiseUser)!= 0){
            dataList.add(new CircleDetailViewModel(circleModel.praiseUser,CircleDetailViewModel.PRAISE_ITEM));
        }
    }

    /**
     * For each reply: a header row, one row per reply image, then at most five comment rows. The
     * two flags mark whether more rows of that reply follow. Example: two images and three
     * comments give header(false,false), image0(false,false), image1(false,true), comment0 and
     * comment1 (false,false), comment2(false,true).
     */
    private void replyContent(List<TopicReply> topicReplyList, List<CircleDetailViewModel> dataList) {
        for (int i=0;i<topicReplyList.size();i++){
            TopicReply reply = topicReplyList.get(i);
            // Header flags: (true,false) for a reply with no images or comments, (false,false)
            // when images follow, (false,true) when only comments follow.
            if ((CollectionsUtil.size(reply.imageList) == 0) && (CollectionsUtil.size(reply.comments) == 0)){
                dataList.add(new CircleDetailViewModel(reply,CircleDetailViewModel.REPLY_ITEM,true,false));
            }  else if (CollectionsUtil.size(reply.imageList) != 0) {
                dataList.add(new CircleDetailViewModel(reply,CircleDetailViewModel.REPLY_ITEM,false,false));
            } else if (CollectionsUtil.size(reply.imageList) == 0 && CollectionsUtil.size(reply.comments) != 0) {
                dataList.add(new CircleDetailViewModel(reply,CircleDetailViewModel.REPLY_ITEM,false,true));
            }
            // Image rows keep the reply id as a string for the imageItem click. The last image
            // gets (true,false) when no comments follow and (false,true) when comments follow.
            if (CollectionsUtil.size(reply.imageList) != 0) {
                for (int j=0;j<reply.imageList.size();j++){
                    TopicReply.ImageListBean image = reply.imageList.get(j);
                    if (CollectionsUtil.size(reply.comments) == 0 && (j == reply.imageList.size()-1)) {
                        dataList.add(new CircleDetailViewModel(image,String.valueOf(reply.replyId),CircleDetailViewModel.REPLY_IMAGE_ITEM,true,false));
                    } else if (CollectionsUtil.size(reply.comments) != 0 && (j == reply.imageList.size()-1)) {
                        dataList.add(new CircleDetailViewModel(image,String.valueOf(reply.replyId),CircleDetailViewModel.REPLY_IMAGE_ITEM,false,true));
                    } else {
                        dataList.add(new CircleDetailViewModel(image,String.valueOf(reply.replyId),CircleDetailViewModel.REPLY_IMAGE_ITEM,false,false));
                    }
                }
            }
            // Comments come with the admin list. Example with seven comments: indices 0 to 3 get
            // (false,false), index 4 gets (true,false), and the loop stops at five rows. With
            // three comments the last one gets (false,true).
            if (CollectionsUtil.size(reply.comments) != 0) {
                for (int k=0;k<reply.comments.size();k++){
                    if (k == 5){  //最多显示5条楼中楼评论
                        break;
                    } else if (k == 4) {
                        dataList.add(new CircleDetailViewModel(reply.comments.get(k),adminList,CircleDetailViewModel.COMMENT_ITEM,true,false));
                        break;
                    } else if (k == reply.comments.size()-1) {
                        //楼中楼最后一项
                        dataList.add(new CircleDetailViewModel(reply.comments.get(k),adminList,CircleDetailViewModel.COMMENT_ITEM,false,true));
                        break;
                    } else {
                        dataList.add(new CircleDetailViewModel(reply.comments.get(k),adminList,CircleDetailViewModel.COMMENT_ITEM,false,false));
                    }
                }
            }
        }
    }


    /**
     * Builds the pager list from every URL in allImages and starts at the index whose fileId
     * equals the tapped image's. With no match it starts at 0, and with repeated ids the last
     * match wins. Nothing opens when allImages is empty.
     */
    private void clickReplyImage(CircleDetailViewModel itemModel) {
        int replyImagePosition = 0;
        List<String> replyUrl = new ArrayList<>();
        if (CollectionsUtil.size(allImages) != 0){
            for (int i=0;i<allImages.size();i++){
                replyUrl.add(allImages.get(i).fileUrl);
                if (itemModel.replyImage.fileId==allImages.get(i).fileId){
                    replyImagePosition = i;
                }
            }
            // The cast works because replyUrl was created as an ArrayList.
            PictureConfig config = new PictureConfig.Builder()
                    .setListData((ArrayList<String>) replyUrl) // 图片集合
                    .setPosition(replyImagePosition) // 初始位置
                    .setDownloadPath("图片下载") // 下载路径
                    .setIsShowNumber(true) // 是否显示数字下标
                    .needDownload(true) // 是否需要下载功能
                    .setPlaceHolder(R.drawable.holder_logo_rect) // 占位图
                    .build();
            ImagePagerActivity.startActivity(this,config);
        }
    }

    /**
     * Works like clickReplyImage but matches on the topic image's fileId; a tapped image missing
     * from allImages starts the pager at position 0.
     */
    private void clickTopicImage(CircleDetailViewModel itemModel) {
        int topicImagePosition = 0;
        List<String> url = new ArrayList<>();
        if (CollectionsUtil.size(allImages) != 0){
            for (int i=0;i<allImages.size();i++){
                url.add(allImages.get(i).fileUrl);
                if (itemModel.topicImage.fileId==allImages.get(i).fileId){
                    topicImagePosition = i;
                }
            }
            PictureConfig config = new PictureConfig.Builder()
                    .setListData((ArrayList<String>) url) // 图片集合
                    .setPosition(topicImagePosition) // 初始位置
                    .setDownloadPath("图片下载") // 下载路径
                    .setIsShowNumber(true) // 是否显示数字下标
                    .needDownload(true) // 是否需要下载功能
                    .setPlaceHolder(R.drawable.holder_logo_rect) // 占位图
                    .build();
            ImagePagerActivity.startActivity(this,config);
        }
    }

    /**
     * Grows the view from 1.0 to 1.5 times its size about its center over 500 ms. No fill-after is
     * set, so the view returns to normal size when the animation ends.
     */
    private  void createScaleAnimation(ImageView view){
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Confirmation before deleting the whole topic; deleteTopicSuccess closes the progress dialog
     * and, on success, this page.
     */
    private void deleteTopicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您是否要删除该条话题");
        // Like commentDeleteDialog, dialog in this lambda is the inherited progress dialog, not
        // the local AlertDialog declared below.
        builder.setPositiveButton("是", (dialogInterface, i) -> {
            dialog.show();
            if(!Tools.noInternet(this)){
                presenter.deleteTopic();
            }
        });
        builder.setNegativeButton("否", (dialogInterface, i) -> {
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles the bottom-bar buttons and the more button; replying and praising first check the
     * network and then whether the user is logged in.
     */
    @OnClick({R.id.praiseItem,R.id.shareItem,R.id.replyItem, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // Until a full load has given a topic with an author id, the more button does
                // nothing.
                if (topicDetail == null || topicDetail.authorId == null) return;
                // Login goes through UserManager with a callback that opens the action dialog with
                // the topic and its admins; the dialog's choices call back into the presenter or
                // this page.
                UserManager.getInstance().login(this, () -> {
                    ReplyActionDialog.newInstance()
                            .setData(topicDetail, adminList)
                            .setListener(new ReplyActionDialog.ActionListener() {
                                @Override
                                public void makeTop() {
                                    if (!Tools.noInternet(CircleDetailActivity.this)){
                                        dialog.show();
                                        // Toggles the pin flag: a pinned topic (1) sends 0, any
                                        // other value sends 1, and setIsTopSuccess reports the
                                        // outcome.
                                        presenter.setIsTop(topicDetail.isTop == 1 ? 0 : 1);
                                    }
                                }

                                @Override
                                public void makeReply() {
                                }

                                @Override
                                public void makeReport() {
                                    if (!Tools.noInternet(CircleDetailActivity.this)){
                                        ReportActivity.start(CircleDetailActivity.this, topicDetail, ReportActivity.TOPIC_FLAG);
                                    }
                                }

                                @Override
                                public void makeDelete() {
                                    if (!Tools.noInternet(CircleDetailActivity.this)){
                                        deleteTopicDialog();
                                    }
                                }
                            }).show(getSupportFragmentManager(), "REPLY_ACTION");
                });
                break;
            // This opens the keyboard for a new reply; the send listener in onCreate posts it.
            case R.id.replyItem:
                if (!Tools.noInternet(this)){
                    if (!UserManager.getInstance().isLogin()){
                        LoginActivity.start(this);
                    }else {
                        inputLayout.showKeyboard();
                    }
                }
                break;
            // The result comes back through goPraise, which reloads the topic to update the praise
            // state.
            case R.id.praiseItem:
                if (!Tools.noInternet(this)){
                    if (!UserManager.getInstance().isLogin()){
                        LoginActivity.start(this);
                    }else {
                        presenter.goPraise();
                    }
                }
                break;
            // Sharing needs no login; goShare opens the share sheet once the presenter reports
            // success.
            case R.id.shareItem:
                if (!Tools.noInternet(this)){
                    presenter.goShare();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns off keyboard resizing and lets the presenter clean up before the base class finishes
     * destroying the activity.
     */
    @Override
    public void onDestroy() {
        if (keyboardUtil != null) {
            keyboardUtil.disableResize();
        }
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
