/*
 * Shows the reply and comment messages addressed to the signed-in user, opens the item a message
 * points to, and lets the user answer it from an input bar. The list pages like the notice list.
 * Page one, loaded on creation and on each pull, replaces the rows, and later pages are appended
 * when the last row is fully visible. A shared isLoading flag keeps list requests one at a time,
 * and paging state is read from response headers, not from the body. Tapping reply on a row stores
 * it in msgToBeReplied, and sending builds a Comment from that message and posts it. Each
 * successful first page marks all replies read.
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

public class ReplyFragment extends BaseFragment {
    @BindView(R.id.tv_empty)
    View tvEmpty;

    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_input)
    InputLayout inputLayout;

    private ReplyAdapter adapter;

    private LinearLayoutManager layoutManager;

    private boolean hasMore;

    private int nextPage = 1;

    private boolean isLoading;

    /**
     * Read once in onViewCreated. Both list loaders use this id for as long as the view lives.
     */
    private String userId;

    private KeyboardUtil keyboardUtil;

    /**
     * The last row whose reply action was tapped. It is null until then, and sends are ignored
     * while it is null. It stays set after a send, so a second send answers the same message.
     */
    private ReplyMsg msgToBeReplied;

    public static ReplyFragment newInstance() {
        return new ReplyFragment();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_message_reply;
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

        adapter = new ReplyAdapter(new ReplyAdapter.ReplyClickListener() {
            @Override
            public void onReplyClicked(ReplyMsg msg) {
                // Stored before the keyboard opens, so a send from the input bar targets this
                // message. The hint changes only when the sender is known.
                msgToBeReplied = msg;
                inputLayout.showKeyboard();
                if (msg != null && msg.from != null)
                    inputLayout.setEditTextHint("回复:" + msg.from.nickName);
            }

            @Override
            public void onItemClicked(ReplyMsg msg) {
                if (msg != null) {
                    //点击评论的指向
                    if (msg.isComment()) {
                        // Rebuilds the target comment for the floor screen, and only when the
                        // message has a target.
                        TopicReply.Comments comments = new TopicReply.Comments();
                        if (msg.target != null) {
                            comments.authorId = msg.target.authorId;
                            comments.authorNick = msg.target.authorNick;
                            comments.comment = msg.target.content;
                            // The string ids are parsed in order. A value that is not a whole
                            // number, such as a topicId of "abc", leaves that field and every
                            // later one at its default, while FloorActivity still gets the
                            // original strings.
                            try {
                                comments.replyId = Integer.parseInt(msg.target.replyId);
                                comments.topicId = Integer.parseInt(msg.target.topicId);
                                comments.commentId = Integer.parseInt(msg.target.commentId);
                            } catch (Exception ignored) {
                            }

                            FloorActivity.startFromCommentOfMessage(getActivity(), msg.target.topicId, msg.target.replyId, comments);
                        }
                    }

                    // This check does not depend on the comment check above; a reply message opens
                    // the topic detail by its topicId.
                    if (msg.isReply()) {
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
                // Same paging rule as the notice list: a downward scroll, no load running, and the
                // last adapter position fully visible.
                if (dy > 0) {
                    if (!isLoading) {
                        if (!hasMore) { // 没有更多内容
                            adapter.updateTail(false);
                        } else if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) { // 最后一条的时候加载
                            fetchMoreData();
                        }
                    }
                }
            }

        });

        // The image option is hidden, and the send listener ignores imageList, so only text and
        // @-tags are sent.
        inputLayout.setImageVisible(false);

        keyboardUtil = new KeyboardUtil(getActivity(), inputLayout);
        // Paired with disableResize in onDestroyView.
        keyboardUtil.enableResize();

        inputLayout.setKeyboardVisibilityEventListener(getActivity());
        inputLayout.setInputLayoutListener((content, imageList, userAtTag) -> {
            // A send with no chosen message is dropped, for example text typed before any reply
            // button was pressed.
            if (msgToBeReplied == null) return;

            //回复
            if (msgToBeReplied.isReply()) {
                // A reply message gets a comment from the current user with the target's topic and
                // reply ids and no commentId.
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
                // A reply answers the message's sender, if it has one, and targets the reply id.
                // The comment branch below answers the comment's author and targets the comment
                // id instead.
                if (msgToBeReplied.from != null) {
                    userAnswerTag.authorId = msgToBeReplied.from.userId;
                    userAnswerTag.authorNick = msgToBeReplied.from.nickName;
                }
                userAnswerTag.targetId = msgToBeReplied.target.replyId;
                comment.userAnswerTag = userAnswerTag;


                // Posted with the user token. Success shows a fixed toast, an unsuccessful reply
                // shows its server message, and an error shows the network message. The list is
                // not reloaded.
                RestClient.getInstance().getTopicService()
                        .sendComment(UserManager.getInstance().getToken(), msgToBeReplied.target.topicId,
                                String.valueOf(msgToBeReplied.target.replyId), comment)
                        .compose(bindToLifecycle())
                        .subscribe(resp -> {
                            if (resp != null && resp.success) {
                                toast("回复成功");
                            } else if (resp != null) {
                                toast(resp.message);
                            }
                        }, throwable -> toast(R.string.error_message_network));
            }

            //评论
            if (msgToBeReplied.isComment()) {
                // A comment message also carries commentId, and its answer tag names the target
                // comment's author rather than the message sender.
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


                // The reply is handled in the same way as in the reply branch.
                RestClient.getInstance().getTopicService()
                        .sendComment(UserManager.getInstance().getToken(), msgToBeReplied.target.topicId, msgToBeReplied.target.replyId, comment)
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

        //输入框布局以外触摸时，隐藏键盘
        View dummyView = view.findViewById(R.id.dummyView);
        // Touching the dummy view hides the keyboard and the whole input bar. Returning false
        // leaves the touch unconsumed for other handlers.
        dummyView.setOnTouchListener((v, event) -> {
            if (inputLayout != null) {
                inputLayout.hideKeyboard();
                inputLayout.setVisibility(View.GONE);
            }
            return false;
        });
        // The first page loads once here. Unlike the notice list there is no reload on resume,
        // only on a pull.
        fetchInitData();
    }

    @Override
    public void onDestroyView() {
        // Undoes enableResize before the base class tears down the view.
        if (keyboardUtil != null)
            keyboardUtil.disableResize();
        super.onDestroyView();
    }

    private void fetchInitData() {
        if (!isLoading) {
            isLoading = true;
            // Requests page 1 for the stored userId. The full HTTP response arrives, so its paging
            // headers can be read.
            RestClient.getInstance().getCircleService().allReplyMsg(1, userId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(retroResp -> {
                        if (retroResp != null && retroResp.isSuccessful()) {
                            Headers headers = retroResp.headers();
                            // The headers are read before the body is checked.
                            // Boolean.parseBoolean treats a missing header as false. For example,
                            // X-Page-HasNext "true" with X-Page-Num "1" sets nextPage to 2.
                            hasMore = Boolean.parseBoolean(headers.get("X-Page-HasNext"));
                            if (hasMore) {
                                nextPage = Integer.parseInt(headers.get("X-Page-Num")) + 1;
                            }

                            Response<List<ReplyMsg>> resp = retroResp.body();

                            if (resp == null) {
                                toast(R.string.error_message_network);
                            } else {
                                // An unsuccessful body or a null tag shows the server message and
                                // leaves the rows unchanged.
                                if (!resp.success || resp.tag == null) {
                                    toast(resp.message);
                                } else {
                                    if (adapter != null) {
                                        adapter.updateDataSet(resp.tag);
                                    }
                                    // The empty view shows only for a list of size 0; otherwise it
                                    // is GONE.
                                    tvEmpty.setVisibility(resp.tag.size() == 0 ? View.VISIBLE : View.GONE);

                                    markReplyRead();
                                }
                            }
                        } else {
                            toast(R.string.error_message_network);
                        }

                        // These resets run after every handled reply, usable or not.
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
        } else if (ptrLayout.isRefreshing()) {
            // A pull made while a page loads is dropped, and its indicator closed.
            ptrLayout.refreshComplete();
        }
    }

    /**
     * Appends page nextPage under the same guard as the notice list.
     */
    private void fetchMoreData() {
        if (!isLoading && adapter != null) {
            isLoading = true;
            // The footer is hidden again on every reply below.
            adapter.updateTail(true);
            RestClient.getInstance().getCircleService().allReplyMsg(nextPage, userId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(retroResp -> {
                        if (retroResp != null && retroResp.isSuccessful()) {
                            Headers headers = retroResp.headers();
                            // Each page's headers refresh hasMore, so the last page turns paging
                            // off.
                            hasMore = Boolean.parseBoolean(headers.get("X-Page-HasNext"));
                            if (hasMore) {
                                nextPage = Integer.parseInt(headers.get("X-Page-Num")) + 1;
                            }

                            Response<List<ReplyMsg>> resp = retroResp.body();

                            if (resp == null) {
                                toast(R.string.error_message_network);
                            } else {
                                if (!resp.success || resp.tag == null) {
                                    toast(resp.message);
                                } else {
                                    if (adapter != null) {
                                        adapter.insertDataSet(resp.tag);
                                    }
                                }
                            }
                        } else {
                            toast(R.string.error_message_network);
                        }
                        // The footer is hidden and the flag cleared after the reply is handled,
                        // whatever it contained.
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
    }

    /**
     * 标记回复消息为全部已读
     */
    private void markReplyRead() {
        // Reads the user id at call time, not from the stored userId. It is not bound to the
        // lifecycle, the reply is ignored, and failures are only printed.
        RestClient.getInstance().getCircleService().setAllReplyRead(UserManager.getInstance().getId())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {

                }, Throwable::printStackTrace);
    }
}
