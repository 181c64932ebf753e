/*
 * Shows the current user's @ messages as a paged, pull-to-refresh list and lets the user answer
 * one of them from an input bar at the bottom. The first page loads when the view is created and
 * on every pull, and it replaces the list. Later pages are appended when a downward scroll reaches
 * the last item. Both loaders share the isLoading flag, so only one page request runs at a time,
 * and the paging headers of each response set hasMore and nextPage. Tapping an item's reply
 * control stores it in msgToBeReplied, and the input bar's send callback reads that field to post
 * a topic reply or a comment, depending on the message kind.
 */
package com.cymevio.renhe.feature.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.feature.topics.floor.FloorActivity;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;
import com.cymevio.renhe.feature.topics.topic.Comment;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.circle.ReplyMsg;
import com.cymevio.renhe.model.topic.ReplyImageTopic;
import com.cymevio.renhe.model.topic.TopicReply;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.KeyboardUtil;
import com.cymevio.renhe.widget.InputLayout;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.Headers;

public class AtFragment extends BaseFragment {

    /**
     * Takes no arguments; the user id comes from UserManager in onViewCreated, not from a Bundle.
     */
    public static AtFragment newInstance() {
        return new AtFragment();
    }

    @BindView(R.id.tv_empty)
    View tvEmpty;
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_input)
    InputLayout inputLayout;

    private AtAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page that fetchMoreData requests. It starts at 1 and changes only from the X-Page-Num
     * header, becoming that value plus one, so a header of 3 gives 4. When a response reports no
     * next page, it keeps its last value.
     */
    private int nextPage = 1;
    /**
     * Stays false until a response's X-Page-HasNext header parses as true; Boolean.parseBoolean
     * gives false for a missing header, so a response without it ends paging.
     */
    private boolean hasMore;
    /**
     * Set before either loader sends a request and cleared in every outcome handler, so the pull
     * handler and the scroll listener cannot start a second request while one is in flight.
     */
    private boolean isLoading;
    /**
     * Created in onViewCreated; the enableResize done there is undone by disableResize in
     * onDestroyView.
     */
    private KeyboardUtil keyboardUtil;

    /**
     * Read once in onViewCreated and used by both loaders, unlike the send path and markAtRead,
     * which read UserManager on each call.
     */
    private String userId;

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_message_atme;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userId = UserManager.getInstance().getId();

        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchInitData();
            }
        });

        adapter = new AtAdapter(new AtAdapter.AtMsgClickListener() {
            @Override
            public void onReplyClicked(ReplyMsg msg) {
                //点击消息ItemView左下角弹起输入框
                msgToBeReplied = msg;
                inputLayout.showKeyboard();
                // Only reply and comment messages change the hint; a topic message leaves whatever
                // hint the input already shows.
                if (msg.isAtReply() && msg.from != null) {
                    inputLayout.setEditTextHint("回复:" + msg.from.nickName);
                }
                if (msg.isAtComment()) {
                    inputLayout.setEditTextHint("回复:" + msg.target.authorNick);
                }
            }

            @Override
            public void onItemClicked(ReplyMsg msg) {
                //点击消息ItemView内容
                if (msg != null) {
                    if (msg.isAtComment()) {
                        //跳转到楼中楼
                        TopicReply.Comments comments = new TopicReply.Comments();
                        if (msg.target != null) {
                            comments.authorId = msg.target.authorId;
                            comments.authorNick = msg.target.authorNick;
                            comments.comment = msg.target.content;
                            // All three parses share one try, so the first id that is not a valid
                            // integer stops the rest. For example, if replyId fails, topicId and
                            // commentId keep the defaults of a new Comments object. The floor
                            // screen still opens, with the string ids passed alongside.
                            try {
                                comments.replyId = Integer.parseInt(msg.target.replyId);
                                comments.topicId = Integer.parseInt(msg.target.topicId);
                                comments.commentId = Integer.parseInt(msg.target.commentId);
                            } catch (Exception e) {
                                //do nothing
                            }
                            FloorActivity.startFromCommentOfMessage(getActivity(),
                                    msg.target.topicId, msg.target.replyId, comments);
                        }
                    } else {
                        // Any message that is not a comment opens the topic detail by its topic
                        // id.
                        CircleDetailActivity.start(getActivity(), msg.target.topicId);
                    }
                }
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls with no load running count. With no further page the
                // footer is switched off; otherwise a load starts once the last adapter position
                // is fully visible, so with 20 positions the check is for position 19.
                if (dy > 0 && !isLoading) {
                    if (!hasMore) {
                        adapter.updateTail(false);
                    } else if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        fetchMoreData();
                    }
                }
            }
        });

        inputLayout.setImageVisible(false);
        keyboardUtil = new KeyboardUtil(getActivity(), inputLayout);
        keyboardUtil.enableResize();
        inputLayout.setKeyboardVisibilityEventListener(getActivity());
        // The three kind checks are separate ifs rather than else-ifs, and a send with no message
        // selected does nothing. msgToBeReplied is not cleared after a send, so the next send goes
        // to the same message until another reply control is tapped.
        inputLayout.setInputLayoutListener((content, imageList, userAtTag) -> {

            if (msgToBeReplied == null) {
                return;
            }

            //评论帖子
            if (msgToBeReplied.isAtTopic()) {
                ReplyImageTopic replyImageTopic = new ReplyImageTopic();
                replyImageTopic.authorId = UserManager.getInstance().getId();
                replyImageTopic.content = content;
                replyImageTopic.userAtTag = userAtTag;
                RestClient.getInstance().getTopicService().replyTopic(
                        UserManager.getInstance().getToken(),
                        msgToBeReplied.target.topicId, replyImageTopic)
                        .compose(bindToLifecycle())
                        .subscribe(resp -> {
                            if (resp != null && resp.success) {
                                toast("回复成功");
                            } else if (resp != null) {
                                toast(resp.message);
                            }
                        }, throwable -> toast(R.string.error_message_network));
            }

            //回复楼层
            if (msgToBeReplied.isAtReply()) {
                // A floor reply is addressed to the message sender. The answer tag carries from's
                // id and nick when from is present, and it targets the reply id, which is also the
                // path id for sendComment.
                String id = UserManager.getInstance().getId();
                String name = UserManager.getInstance().getUserName();
                Comment comment = new Comment();
                comment.topicId = String.valueOf(msgToBeReplied.target.topicId);
                comment.replyId = String.valueOf(msgToBeReplied.target.replyId);
                comment.authorId = String.valueOf(id);
                comment.comment = String.valueOf(content);
                comment.authorNick = name;
                comment.userAtTag = userAtTag;
                Comment.UserAnswerTag userAnswerTag = new Comment.UserAnswerTag();
                if (msgToBeReplied.from != null) {
                    userAnswerTag.authorId = msgToBeReplied.from.userId;
                    userAnswerTag.authorNick = msgToBeReplied.from.nickName;
                }
                userAnswerTag.targetId = msgToBeReplied.target.replyId;
                comment.userAnswerTag = userAnswerTag;

                RestClient.getInstance().getTopicService().sendComment(
                        UserManager.getInstance().getToken(),
                        msgToBeReplied.target.topicId,
                        String.valueOf(msgToBeReplied.target.replyId),
                        comment)
                        .compose(bindToLifecycle())
                        .subscribe(resp -> {
                            if (resp != null && resp.success) {
                                toast("回复成功");
                            } else if (resp != null) {
                                toast(resp.message);
                            }
                        }, throwable -> toast(R.string.error_message_network));
            }

            //回复评论
            if (msgToBeReplied.isAtComment()) {
                // A comment reply is addressed to the author taken from target rather than to the
                // sender, and it targets the comment id; the commentId field sets it apart from
                // the floor reply above.
                String id = UserManager.getInstance().getId();
                String name = UserManager.getInstance().getUserName();
                Comment comment = new Comment();
                comment.commentId = String.valueOf(msgToBeReplied.target.commentId);
                comment.topicId = String.valueOf(msgToBeReplied.target.topicId);
                comment.replyId = String.valueOf(msgToBeReplied.target.replyId);
                comment.authorId = String.valueOf(id);
                comment.comment = String.valueOf(content);
                comment.authorNick = name;
                comment.userAtTag = userAtTag;
                Comment.UserAnswerTag userAnswerTag = new Comment.UserAnswerTag();

                userAnswerTag.authorId = msgToBeReplied.target.authorId;
                userAnswerTag.authorNick = msgToBeReplied.target.authorNick;
                userAnswerTag.targetId = msgToBeReplied.target.commentId;
                comment.userAnswerTag = userAnswerTag;
                RestClient.getInstance()
                        .getTopicService()
                        .sendComment(
                                UserManager.getInstance().getToken(),
                                msgToBeReplied.target.topicId,
                                msgToBeReplied.target.replyId,
                                comment)
                        .compose(bindToLifecycle())
                        .subscribe(resp -> {
                            if (resp != null && resp.success) {
                                toast("回复成功");
                            } else if (resp != null) {
                                toast(resp.message);
                            }
                        }, throwable -> toast(R.string.error_message_network));
            }

        });

        // A touch here closes the keyboard and hides the input bar. Returning false leaves the
        // touch unconsumed, so normal handling still receives it.
        View dummyView = view.findViewById(R.id.dummyView);
        dummyView.setOnTouchListener((v, event) -> {
            if (inputLayout != null) {
                inputLayout.hideKeyboard();
                inputLayout.setVisibility(View.GONE);
            }
            return false;
        });

        // Loads the first page once the list and all listeners are ready; the pull handler repeats
        // the same call.
        fetchInitData();
    }

    @Override
    public void onDestroyView() {
        if (keyboardUtil != null) {
            keyboardUtil.disableResize();
        }
        super.onDestroyView();
    }

    /**
     * Set only by onReplyClicked and read by the send listener; it stays null until the first tap,
     * and until then every send is ignored.
     */
    private ReplyMsg msgToBeReplied;

    /**
     * Always reloads page 1 and replaces the list through updateDataSet. A call made while any
     * load is running is dropped, and a pull that made it has its indicator closed.
     */
    private void fetchInitData() {

        if (isLoading) {
            if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
            }
            return;
        }
        isLoading = true;

        RestClient.getInstance()
                .getCircleService()
                .allAtMsg(1, userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(retroResp -> {
                    if (retroResp != null && retroResp.isSuccessful()) {
                        Headers headers = retroResp.headers();
                        // A missing or non-true header gives false. X-Page-Num is parsed only when
                        // there is a next page, so a header of 2 sets nextPage to 3. If that
                        // header is absent or not a number, parseInt throws inside this consumer,
                        // RxJava 2 passes the exception to the error consumer below, and isLoading
                        // is still cleared.
                        hasMore = Boolean.parseBoolean(headers.get("X-Page-HasNext"));
                        if (hasMore) {
                            nextPage = Integer.parseInt(headers.get("X-Page-Num")) + 1;
                        }
                        Response<List<ReplyMsg>> resp = retroResp.body();
                        // A null body toasts a network error. A failed flag or a null tag toasts
                        // the server message and leaves the current list as it was.
                        if (resp == null) {
                            toast(R.string.error_message_network);
                        } else if (resp.success && resp.tag != null) {
                            if (adapter != null) {
                                adapter.updateDataSet(resp.tag);
                            }
                            // Only the first page decides the empty label, so it shows when that
                            // page is empty and hides otherwise.
                            tvEmpty.setVisibility(resp.tag.size() == 0 ? View.VISIBLE : View.GONE);

                            // Runs after each successful first-page load, including pulls.
                            markAtRead();
                        } else {
                            toast(resp.message);
                        }
                    } else {
                        toast(R.string.error_message_network);
                    }
                    // Closes the pull indicator whether this load came from a pull or from
                    // onViewCreated; the null check covers views that unbind has already cleared.
                    if (ptrLayout != null && ptrLayout.isRefreshing()) {
                        ptrLayout.refreshComplete();
                    }
                    isLoading = false;
                }, throwable -> {
                    toast(R.string.error_message_network);
                    if (ptrLayout != null && ptrLayout.isRefreshing()) {
                        ptrLayout.refreshComplete();
                    }
                    isLoading = false;
                }, () -> isLoading = false);
    }

    private void fetchMoreData() {
        if (isLoading || adapter == null) {
            return;
        }
        isLoading = true;

        // Shows the loading footer before the request; every outcome below switches it off again.
        adapter.updateTail(true);

        RestClient.getInstance()
                .getCircleService()
                .allAtMsg(nextPage, userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(retroResp -> {
                    if (retroResp != null && retroResp.isSuccessful()) {
                        Headers headers = retroResp.headers();
                        hasMore = Boolean.parseBoolean(headers.get("X-Page-HasNext"));
                        if (hasMore) {
                            nextPage = Integer.parseInt(headers.get("X-Page-Num")) + 1;
                        }
                        Response<List<ReplyMsg>> resp = retroResp.body();
                        if (resp == null) {
                            toast(R.string.error_message_network);
                        } else if (resp.success && resp.tag != null) {
                            if (adapter != null) {
                                // Appends to the current list. A failed page leaves nextPage
                                // unchanged, so the next downward scroll to the end requests the
                                // same page again.
                                adapter.insertDataSet(resp.tag);
                            }
                        } else {
                            toast(resp.message);
                        }
                    } else {
                        toast(R.string.error_message_network);
                    }
                    if (adapter != null) {
                        adapter.updateTail(false);
                    }
                    isLoading = false;
                }, throwable -> {
                    toast(R.string.error_message_network);
                    if (adapter != null) {
                        adapter.updateTail(false);
                    }
                    isLoading = false;
                }, () -> isLoading = false);
    }

    /**
     * Sent in the background with no lifecycle binding; the result is ignored and errors are only
     * printed.
     */
    private void markAtRead() {
        RestClient.getInstance().getCircleService().setAllAtRead(UserManager.getInstance().getId())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
    }

}
