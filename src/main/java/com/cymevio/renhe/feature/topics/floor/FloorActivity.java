/*
 * Shows one floor of a topic thread, its images and the comments below it, and lets a signed-in
 * user reply, delete or report. init reads the intent and builds FloorPresenter, whose results
 * come back through the FloorView callbacks that rebuild or extend the adapter's rows. The reply
 * target lives in three fields: comments, commentViewModel and floorViewModel. Taps, the action
 * menu and each reload set or clear them, and a send takes the first non-null one in that order.
 * dialog is shown before the first load, each send and each delete, and the callbacks dismiss it.
 */
package com.cymevio.renhe.feature.topics.floor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.topics.report.ReplyActionDialog;
import com.cymevio.renhe.feature.topics.report.ReportActivity;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.topic.TopicAdminUser;
import com.cymevio.renhe.model.topic.TopicReply;
import com.cymevio.renhe.model.topic.floor.FloorBelowComment;
import com.cymevio.renhe.model.topic.floor.FloorContent;
import com.cymevio.renhe.model.topic.floor.FloorModel;
import com.cymevio.renhe.util.CollectionsUtil;
import com.cymevio.renhe.util.KeyboardUtil;
import com.cymevio.renhe.util.Tools;
import com.cymevio.renhe.widget.InputLayout;
import com.cymevio.renhe.widget.TopBar;
import com.cymevio.renhe.widget.picture.ImagePagerActivity;
import com.cymevio.renhe.widget.picture.PictureConfig;
import com.cymevio.renhe.widget.recyclerview.loadmore.LoadMoreWrapper;
import com.cymevio.renhe.widget.recyclerview.loadmore.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层详情，包含楼主评论以及楼层下的评论
 */
public class FloorActivity extends BaseActivity implements FloorView {

    /**
     * Intent extra keys. ORIGIN_OPTION is a boolean that, when true, makes the action menu offer a
     * jump to the circle detail of TOPIC_ID.
     */
    private static final String TOPIC_ID = "topicId";
    private static final String REPLY_ID = "replyId";
    private static final String COMMENTS = "comments";
    private static final String ORIGIN_OPTION = "origin_option";

    @BindView(R.id.toolbar)
    TopBar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_input)
    InputLayout inputLayout;

    private FloorPresenter presenter;
    private FloorAdapter adapter;

    /**
     * Set to the floor row by every successful load, so with no other target a send replies to the
     * floor.
     */
    private FloorViewModel floorViewModel; //评论楼层
    /**
     * Set when a comment row is tapped or its delete is chosen. It is cleared by each reload, by
     * the menu's reply and when the intent comment is used.
     */
    private FloorViewModel commentViewModel; //评论楼层底下的评论
    /**
     * Comment handed in through the intent. While non-null it wins over both view models as the
     * reply target, and a tap on a comment or floor row, or the menu's reply, clears it.
     */
    private TopicReply.Comments comments;


    /**
     * Created in init with enableResize; onDestroy calls disableResize when it exists.
     */
    private KeyboardUtil keyboardUtil;

    /**
     * Built in onCreate; loadData calls showLoadComplete on it after every fetched page, empty or
     * not.
     */
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Floor from the last successful load, read by the action menu, the image viewer and the reply
     * hints.
     */
    private FloorContent floorContent;

    /**
     * Copy of the admin list from the last load, and never null once a load has succeeded. It is
     * passed to comment rows added later by loadData and to the action menu.
     */
    private List<TopicAdminUser> adminList;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_floor;
    }

    /**
     * Opens the floor with no preset comment, so the first reply goes to the floor itself.
     */
    public static void start(Context context, String topicId, String replyId) {
        Intent starter = new Intent(context, FloorActivity.class);
        starter.putExtra(TOPIC_ID, topicId);
        starter.putExtra(REPLY_ID, replyId);
        context.startActivity(starter);
    }

    /**
     * Also hands over a comment, read back with getSerializableExtra in init. It becomes the reply
     * target, and onSuccess addresses the hint to its author.
     */
    public static void start(Context context, String topicId, String replyId, TopicReply.Comments comments) {
        Intent starter = new Intent(context, FloorActivity.class);
        starter.putExtra(TOPIC_ID, topicId);
        starter.putExtra(REPLY_ID, replyId);
        starter.putExtra(COMMENTS, comments);

        context.startActivity(starter);
    }

    /**
     * Same as the overload with a comment, plus ORIGIN_OPTION set to true.
     */
    public static void startFromCommentOfMessage(Context context, String topicId, String replyId, TopicReply.Comments comments) {
        Intent starter = new Intent(context, FloorActivity.class);

        starter.putExtra(TOPIC_ID, topicId);
        starter.putExtra(REPLY_ID, replyId);
        starter.putExtra(COMMENTS, comments);
        //标示位：可从操作菜单进入圈子详情
        starter.putExtra(ORIGIN_OPTION, true);

        context.startActivity(starter);
    }

    /**
     * Wires the back button, title and more button, and hides the input's image option. The more
     * button hides the keyboard and the input, then opens ReplyActionDialog with floorContent and
     * adminList inside UserManager.login's callback. With ORIGIN_OPTION, the dialog's origin
     * action opens the topic's circle detail and finishes this screen.
     */
    private void setToolbar() {
        toolbar.setBackAction(v -> onBackPressed());
        toolbar.setTitleText("楼层详情");
        inputLayout.setImageVisible(false);
        toolbar.setIvAction0(R.drawable.ic_reply_detail_more, view -> {
            inputLayout.hideKeyboard();
            inputLayout.setVisibility(View.GONE);
            UserManager.getInstance().login(this, () ->
                    ReplyActionDialog.newInstance().setData(floorContent, adminList).showOrigin(getIntent().getBooleanExtra(ORIGIN_OPTION, false), v1 -> {
                        CircleDetailActivity.start(FloorActivity.this, getIntent().getStringExtra(TOPIC_ID));
                        finish();
                    }).setListener(new ReplyActionDialog.ActionListener() {
                        @Override
                        public void makeTop() {
                            //置顶
                        }

                        @Override
                        public void makeReport() {
                            // Reports are opened only when Tools.noInternet returns false; the
                            // same check guards deletes and sends.
                            if (!Tools.noInternet(FloorActivity.this)) {
                                //举报
                                ReportActivity.start(FloorActivity.this, floorContent, ReportActivity.FLOOR_FLAG);
                            }
                        }

                        @Override
                        public void makeReply() {
                            // The keyboard is requested 100 ms later, not at once. Clearing
                            // comments and commentViewModel keeps the reply from going to the
                            // comment from the intent or the last tapped comment.
                            inputLayout.postDelayed(() -> inputLayout.showKeyboard(), 100);
                            comments = null;
                            commentViewModel = null;
                            inputLayout.setEditTextHint("回复" + floorContent.user.nickName + ":");
                        }

                        @Override
                        public void makeDelete() {
                            // Deletion goes through a confirm dialog before presenter.deleteFloor
                            // is called.
                            if (!Tools.noInternet(FloorActivity.this)) {
                                deleteFloorDialog();
                            }
                        }
                    }).show(getSupportFragmentManager(), "REPLY_ACTION")
            );
        });
    }

    /**
     * setToolbar always runs, but init, the load, paging and both listeners are set up only if
     * there is a connection at creation. Otherwise presenter stays null, which is why onDestroy
     * checks it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbar();
        if (!Tools.noInternet(this)) {
            init();
            // Must follow init, which creates the presenter and adapter this relies on.
            presenter.getAllData();//获取楼层详情以及楼层下面的评论

            //自动弹出键盘
            inputLayout.showKeyboard();

            // Each scroll to the end asks the presenter for the page at its current pageNum, which
            // loadData then appends.
            loadMoreWrapper = RecyclerViewUtil.initLoadMore(this, recyclerView, adapter, new LoadMoreWrapper.OnLoadListener() {
                @Override
                public void onLoadMore() {
                    if (!Tools.noInternet(FloorActivity.this)) {
                        presenter.loadData();
                    }
                }

                @Override
                public void onRetry() {

                }
            });

            // Row clicks dispatch on the id of the clicked child view.
            adapter.setOnItemClickListener((view, itemModel, position) -> {
                switch (view.getId()) {
                    case R.id.commentItem: //点击楼层里面的评论
                        if (!UserManager.getInstance().isLogin()) {
                            LoginActivity.start(this);
                        } else {
                            if (inputLayout == null) {
                                inputLayout.showKeyboard();
                            }
                            // Makes the tapped comment the only target by clearing the other two
                            // fields. The hint names its author, or is empty when the author nick
                            // is empty.
                            comments = null;
                            floorViewModel = null;
                            commentViewModel = itemModel;
                            FloorBelowComment comment = itemModel.getComment();
                            inputLayout.setEditTextHint(TextUtils.isEmpty(comment.authorNick) ? "" : "回复" + comment.authorNick + ":");
                            if (inputLayout.getVisibility() == View.GONE) {
                                inputLayout.showKeyboard();
                            }
                        }
                        break;
                    case R.id.item: //点击楼层内容
                        if (!UserManager.getInstance().isLogin()) {
                            LoginActivity.start(this);
                        } else {
                            // Floor row tapped: the floor becomes the only target and the hint
                            // names the floor's author.
                            comments = null;
                            commentViewModel = null;
                            floorViewModel = itemModel;
                            inputLayout.setEditTextHint("回复" + itemModel.getFloor().user.nickName + ":");
                            if (inputLayout.getVisibility() == View.GONE) {
                                inputLayout.showKeyboard();
                            }
                        }
                        break;
                    case R.id.image:
                        // Builds the URL list from floorContent.imageList and opens the pager at
                        // the image whose fileId equals the tapped one. With ids 7, 8, 9 and a tap
                        // on 9, imagePosition is 2; with no match it stays 0. Nothing opens when
                        // the list is empty.
                        FloorContent.ImageListBean imageBean = itemModel.getImageBean();
                        int imagePosition = 0;
                        if (CollectionsUtil.size(floorContent.imageList) != 0) {
                            List<FloorContent.ImageListBean> imageList = floorContent.imageList;
                            List<String> list = new ArrayList<>();
                            for (int j = 0; j < imageList.size(); j++) {
                                list.add(imageList.get(j).fileUrl);
                                if (imageBean.fileId == imageList.get(j).fileId) {
                                    imagePosition = j;
                                }
                            }
                            PictureConfig config = new PictureConfig
                                    .Builder()
                                    .setListData((ArrayList<String>) list)     // 图片集合
                                    .setPosition(imagePosition)               // 下标，从第position张图片开始浏览
                                    .setDownloadPath("ExampleApp")               // 图片下载保存路径
                                    .setIsShowNumber(true)                  // 是否显示数字下标
                                    .needDownload(true)                     // 是否显示下载按钮
                                    .setPlaceHolder(R.drawable.holder_logo_rect)             // 加载占位图
                                    .build();
                            ImagePagerActivity.startActivity(this, config);
                        }
                        break;
                    case R.id.deleteReply: //回复清单删除
                        // commentViewModel stays set after this, so until a tap or reload changes
                        // it the next send also targets this comment.
                        commentViewModel = itemModel;
                        deleteCommentDialog();
                        break;
                }
            });

            // A send needs a connection and a login. Empty text only shows a toast; non-empty text
            // shows dialog before the target is chosen.
            inputLayout.setInputLayoutListener((content, imageList, userAtTag) -> {
                if (!Tools.noInternet(this)) {
                    if (!UserManager.getInstance().isLogin()) {
                        LoginActivity.start(this);
                    } else {
                        if (content != null && content.length() > 0) {
                            dialog.show();

                            // One target a send: the comment from the intent, else the tapped
                            // comment, else the floor.
                            if (comments != null) {
                                // Clearing the view models leaves comments as the only target for
                                // this send.
                                commentViewModel = null;
                                floorViewModel = null;
                                presenter.replyToComment(comments, content, userAtTag);
                            }

                            else if (commentViewModel != null) {
                                presenter.replyToComment(commentViewModel, content, userAtTag);
                            }

                            else if (floorViewModel != null) {
                                presenter.replyToFloor(floorViewModel, content, userAtTag);
                            }
                        } else {
                            toast("回复内容不能为空");
                        }
                    }
                }
            });
        }
    }

    /**
     * presenter and keyboardUtil are null when creation ran offline, hence the checks; destroy
     * runs before super.onDestroy.
     */
    @Override
    public void onDestroy() {

        if (presenter != null) {
            presenter.destroy();
        }

        if (keyboardUtil != null) {
            keyboardUtil.disableResize();
        }


        super.onDestroy();
    }

    /**
     * Handles a full load. A floor flagged deleted shows a toast and closes the screen; otherwise
     * the whole list is replaced, so after a reply or delete only page 1 of the comments shows
     * again.
     */
    @Override
    public void onSuccess(FloorModel floorModel) {
        if (floorModel.floor.isDeleted == 1) {
            toast("评论已删除");
            FloorActivity.this.finish();
        } else {
            floorContent = floorModel.floor;
            // A reload drops any tapped comment, so the next send goes to the intent comment if
            // present, else the floor.
            commentViewModel = null;
            if (comments != null) {
                inputLayout.setEditTextHint("回复" + comments.authorNick + ":");
            } else {
                inputLayout.setEditTextHint("回复" + floorContent.user.nickName + ":");
            }
            // Rebuilt on each load so later pages and the action menu see the current admins.
            adminList = new ArrayList<>();
            if (floorModel.admin != null) {
                adminList.addAll(floorModel.admin);
            }
            List<FloorViewModel> dataList = new ArrayList<>();
            if (floorContent != null) {
                if (toolbar != null) {
                    // A floor number of 12 gives the title "12楼".
                    toolbar.setTitleText(String.valueOf(floorContent.floor + "楼"));
                }
                // Rows are the floor, then one per image, then the comments. The third argument is
                // true only on the last row of the floor block: the floor row when there are no
                // images, else the last image, so with three images only index 2 gets true.
                if (floorContent.imageList != null && floorContent.imageList.size() > 0) {
                    FloorViewModel viewModel = new FloorViewModel(floorContent, FloorViewModel.FLOOR_ITEM, false);
                    floorViewModel = viewModel;
                    dataList.add(viewModel);
                    for (int i = 0; i < floorContent.imageList.size(); i++) {
                        FloorViewModel imageViewModel;
                        if (i == floorContent.imageList.size() - 1) {
                            imageViewModel = new FloorViewModel(floorContent.imageList.get(i), FloorViewModel.IMAGE_ITEM, true);
                        } else {
                            imageViewModel = new FloorViewModel(floorContent.imageList.get(i), FloorViewModel.IMAGE_ITEM, false);
                        }
                        dataList.add(imageViewModel);
                    }
                } else {
                    FloorViewModel viewModel = new FloorViewModel(floorContent, FloorViewModel.FLOOR_ITEM, true);
                    floorViewModel = viewModel;
                    dataList.add(viewModel);
                }


                // Comment rows are added only when the admin list is also non-null, since each row
                // is built with it.
                if (floorModel.comment != null && floorModel.comment.size() > 0 && floorModel.admin != null) {
                    for (int i = 0; i < floorModel.comment.size(); i++) {
                        dataList.add(new FloorViewModel(floorModel.comment.get(i), floorModel.admin, FloorViewModel.COMMENT_ITEM));
                    }
                }

                adapter.replaceAll(dataList);
                dialog.dismiss();
            }
        }
    }

    /**
     * Shared by every failed request (the load, sends and deletes) and only closes dialog.
     */
    @Override
    public void onFail() {
        dialog.dismiss();
    }

    /**
     * Appends a later page of comments, built with adminList from the last full load, and ends the
     * load-more state even when the page is empty.
     */
    @Override
    public void loadData(List<FloorBelowComment> commentList) {
        if (commentList != null && commentList.size() > 0) {
            List<FloorViewModel> dataList = new ArrayList<>();
            for (int i = 0; i < commentList.size(); i++) {
                dataList.add(new FloorViewModel(commentList.get(i), adminList, FloorViewModel.COMMENT_ITEM));
            }
            adapter.addAll(dataList);
        }
        loadMoreWrapper.showLoadComplete();
    }

    /**
     * A successful reply calls getAllData, which resets paging to page 1 and clears the tapped
     * comment.
     */
    @Override
    public void send(Response response) {
        if (response.success) {
            //成功后刷新列表数据
            presenter.getAllData();
            toast("回复成功");
        } else {
            toast(response.message);
        }
        dialog.dismiss();
    }

    /**
     * As in send, a successful delete reloads everything so the removed comment leaves the list.
     */
    @Override
    public void deleteComment(Response response) {
        if (response.success) {
            presenter.getAllData();
            toast("删除成功");
        } else {
            toast(response.message);
        }
        dialog.dismiss();
    }

    /**
     * With the floor gone there is nothing left to show, so success closes the screen.
     */
    @Override
    public void deleteFloor(Response response) {
        if (response.success) {
            toast("删除成功");
            finish();
        } else {
            toast(response.message);
        }
        dialog.dismiss();
    }

    /**
     * Shows dialog for the first load, reads the extras into the presenter and comments, and gives
     * the adapter an empty list that onSuccess later fills. It must run before any use of
     * presenter or adapter.
     */
    private void init() {
        dialog.show();

        List<FloorViewModel> dataList = new ArrayList<>();

        String topicId = getIntent().getStringExtra(TOPIC_ID);
        String replyId = getIntent().getStringExtra(REPLY_ID);
        comments = (TopicReply.Comments) getIntent().getSerializableExtra(COMMENTS);

        presenter = new FloorPresenter(this, topicId, replyId);
        adapter = new FloorAdapter(dataList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // enableResize here pairs with disableResize in onDestroy.
        keyboardUtil = new KeyboardUtil(FloorActivity.this, inputLayout);
        keyboardUtil.enableResize();
        inputLayout.setKeyboardVisibilityEventListener(this);
    }

    /**
     * Confirms, then deletes the comment in commentViewModel using its replyId and commentId. The
     * local AlertDialog named dialog is declared after the button lambda, so inside the lambda
     * dialog still means the activity's field, and that is what gets shown.
     */
    private void deleteCommentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this); //先得到构造器
        builder.setMessage("您是否要删除该条回复"); //设置内容
        builder.setPositiveButton("是", (dialogInterface, i) -> {
            if (!Tools.noInternet(this) && commentViewModel != null) {
                dialog.show();
                FloorBelowComment comment = commentViewModel.getComment();
                presenter.deleteComment(String.valueOf(comment.replyId), String.valueOf(comment.commentId));
            }
        });
        builder.setNegativeButton("否", (dialogInterface, i) -> {

        });
        AlertDialog dialog = builder.create(); //创建对话框
        dialog.show(); //显示对话框
    }

    /**
     * Same confirm pattern for the whole floor. presenter.deleteFloor uses the presenter's own
     * replyId, and the lambda's dialog is again the field, not the local alert.
     */
    private void deleteFloorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this); //先得到构造器
        builder.setMessage("您是否要删除该条评论"); //设置内容
        builder.setPositiveButton("是", (dialogInterface, i) -> {
            if (!Tools.noInternet(this)) {
                dialog.show();
                presenter.deleteFloor();
            }
        });
        builder.setNegativeButton("否", (dialogInterface, i) -> {

        });
        AlertDialog dialog = builder.create(); //创建对话框
        dialog.show(); //显示对话框
    }
}
