/*
 * Runs the circle's topic list screen: a toolbar with message and create actions, pull-to-refresh,
 * and a RecyclerView fed by a TopicAdapter whose header, pinned notes, topic rows and loading tail
 * are updated separately. Each resume and each pull runs fetchInitData, which refreshes the unread
 * icon and then chains the circle detail, admin list, top topics and page 1 of topics. Scrolling
 * near the end calls fetchMoreData for the next page. The isLoading flag stops the two loaders
 * from overlapping, while nextPage and hasMore, read from response headers, carry paging state
 * between them.
 */
package com.cymevio.renhe.feature.topics.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.feature.message.MessageActivity;
import com.cymevio.renhe.feature.topics.create.ActionDialog;
import com.cymevio.renhe.feature.topics.create.CameraActivity;
import com.cymevio.renhe.feature.topics.create.PostActivity;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.circle.Topic;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.NetworkUtil;
import com.cymevio.renhe.widget.TopBar;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.Headers;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Pairs with TopicsFragmentPermissionsDispatcher, which calls newTopic only once the permissions
 * listed on it are held.
 */
@RuntimePermissions
public class TopicsFragment extends BaseFragment implements TopicAdapter.TopicClickListener {
    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TopicAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page requested by the next fetchMoreData; starts at 1 and becomes the server's page number
     * plus one after each response that reports another page.
     */
    private int nextPage = 1;
    /**
     * False until a response header reports another page; while false, scrolling down only hides
     * the loading tail.
     */
    private boolean hasMore;
    /**
     * Set before either loader starts and cleared in each of its terminal callbacks, so only one
     * request chain runs at a time.
     */
    private boolean isLoading;

    public static TopicsFragment newInstance() {
        return new TopicsFragment();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_main_topics;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The message icon starts in its no-unread state; fetchInitData swaps the drawable once
        // the unread count arrives, keeping toMessage as the action.
        toolbar.setIvAction0(R.drawable.ic_topic_msg_none, v -> toMessage());
        toolbar.setIvAction1(R.drawable.ic_topic_create, v -> newTopicClick());
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // If a load is already running, this pull starts no new request.
                fetchInitData();
            }
        });
        adapter = new TopicAdapter(this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) count, and nothing happens while a request is in
                // flight.
                if (dy > 0 && !isLoading) {
                    if (!hasMore) {
                        adapter.updateTail(false);
                        return;
                    }
                    // Loading starts once the last fully visible item is third from the end or
                    // later, e.g. position 17 or more of 20, so a fling past it still loads.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 3)
                        fetchMoreData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads page 1 and the unread
        // icon.
        fetchInitData();
    }

    @Override
    public void onNoteClick(Topic topic) {
        CircleDetailActivity.start(getActivity(), topic.topicId);
    }

    @Override
    public void onTopicClick(Topic topic) {
        CircleDetailActivity.start(getActivity(), topic.topicId);
    }

    @Override
    public void onReplyClick(Topic topic) {
        // Replying needs a signed-in user; anyone else is sent to login first.
        if (!UserManager.getInstance().isLogin())
            LoginActivity.start(getActivity());
        else
            CircleDetailActivity.startToReply(getActivity(), topic.topicId);
    }

    @OnClick(R.id.toolbar)
    void toTop() {
    }

    private void toMessage() {
        if (!UserManager.getInstance().isLogin())
            LoginActivity.start(getActivity());
        else
            MessageActivity.start(getActivity());
    }

    private void newTopicClick() {
        // Checks run in order: login, then connectivity, then runtime permissions; the dialog in
        // newTopic opens only after all three pass.
        if (!UserManager.getInstance().isLogin())
            LoginActivity.start(getActivity());
        else if (!NetworkUtil.isConnected(getContext()))
            toast("请检查您的网络设置!");
        else
            TopicsFragmentPermissionsDispatcher.newTopicWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TopicsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * These three strings must match PERMISSION_NEWTOPIC in the dispatcher, which checks and
     * requests the same set.
     */
    @NeedsPermission({"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void newTopic() {
        // The dialog is added through the child fragment manager under the tag TOPIC_ACTION; its
        // video action opens CameraActivity and its photo action opens PostActivity.
        ActionDialog.newInstance().setListener(new ActionDialog.ActionListener() {
            @Override
            public void newVideoTopic() {
                CameraActivity.start(getActivity());
            }

            @Override
            public void newPhotoTopic() {
                PostActivity.start(getActivity(), "图文话题", null);
            }
        }).show(getChildFragmentManager(), "TOPIC_ACTION");
    }

    private void fetchInitData() {
        // Offline, nothing is requested, so a pull spinner is closed here because no chain will
        // close it.
        if (!NetworkUtil.isConnected(getContext())) {
            toast("请检查您的网络设置");
            // ptrLayout can be null once unbind has cleared the view fields.
            if (ptrLayout != null) {
                if (ptrLayout.isRefreshing()) {
                    ptrLayout.refreshComplete();
                }
            }
            return;
        }

        if (!isLoading) {
            // This request runs apart from the main chain and never touches isLoading; a failure
            // only prints the stack trace and leaves the current icon.
            RestClient.getInstance().getCircleService().unreadCount(UserManager.getInstance().getId())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.tag.unreadCount != 0)
                            toolbar.setIvAction0(R.drawable.ic_topic_msg,
                                    v -> toMessage());
                        else
                            toolbar.setIvAction0(R.drawable.ic_topic_msg_none,
                                    v -> toMessage());
                    }, Throwable::printStackTrace);
            // Set before the main chain subscribes, so a scroll or pull while it runs starts
            // nothing.
            isLoading = true;
            // Circle detail, admin list, top topics and the first topic page are loaded in sequence
            RestClient.getInstance().getCircleService().getCircleDetail()
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .filter(response -> {
                        // Throwing sends a failed circle response to the error callback. Returning
                        // false would end the chain with no result, leaving the spinner open.
                        if (response == null || !response.success || response.tag == null) {
                            throw new RuntimeException();
                        }
                        return true;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(circleResponse -> {
                        // Adapter updates run on the main thread; each later observeOn(io) moves
                        // the next flatMap's request back off it.
                        if (adapter != null) {
                            adapter.updateHead(circleResponse.tag.section.topicCount);
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(response -> RestClient.getInstance().getCircleService().getAdminListOfCircle())
                    .doOnNext(response -> UserManager.getInstance().saveAdminList(response.tag))
                    .flatMap(response -> RestClient.getInstance().getCircleService().getTopTopics())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        // Top topics reach updateNoteSet before page 1 is requested, so they are
                        // in the adapter while the list page still loads.
                        if (adapter != null) {
                            adapter.updateNoteSet(response.tag);
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(response -> RestClient.getInstance().getCircleService().getTopicList(1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(retroResp -> {
                        // Page 1 arrives as a raw Retrofit response so its headers can be read;
                        // HTTP error codes land here as unsuccessful, not in the error callback.
                        if (retroResp == null || !retroResp.isSuccessful()) {
                            toast(R.string.error_message_network);
                        } else {
                            Headers headers = retroResp.headers();
                            // Boolean.parseBoolean gives false for a missing header. Example:
                            // X-Page-HasNext true and X-Page-Num 1 set nextPage to 2; with false,
                            // nextPage keeps its old value, which goes unused while hasMore is
                            // false.
                            hasMore = Boolean.parseBoolean(headers.get("X-Page-HasNext"));
                            if (hasMore)
                                nextPage = Integer.parseInt(headers.get("X-Page-Num")) + 1;
                            Response<List<Topic>> resp = retroResp.body();
                            if (resp == null) {
                                toast(R.string.error_message_network);
                            } else {
                                if (resp.success && resp.tag != null) {
                                    if (adapter != null) {
                                        // Page 1 goes through updateDataSet, while fetchMoreData
                                        // passes later pages to insertDataSet.
                                        adapter.updateDataSet(resp.tag);
                                    }
                                } else {
                                    toast(resp.message);
                                }
                            }
                        }
                        // Only a pull starts the spinner, so a load triggered by onResume has none
                        // to close.
                        if (ptrLayout != null) {
                            if (ptrLayout.isRefreshing()) {
                                ptrLayout.refreshComplete();
                            }
                        }
                        isLoading = false;
                    }, throwable -> {
                        // Reached by the filter's exception or by a failure in any of the four
                        // requests; clearing isLoading lets a later pull or resume retry.
                        toast(R.string.error_message_network);
                        if (ptrLayout != null) {
                            if (ptrLayout.isRefreshing()) {
                                ptrLayout.refreshComplete();
                            }
                        }
                        isLoading = false;
                    }, () -> {
                        // Leaving the screen ends the chain with neither callback above; the next
                        // resume then loads again.
                        isLoading = false;
                    });

        }
    }

    /**
     * Requests nextPage with the adapter's loading tail shown; unlike fetchInitData it neither
     * refreshes the unread icon nor touches the pull spinner.
     */
    private void fetchMoreData() {
        if (!NetworkUtil.isConnected(getContext())) {
            toast("请检查您的网络设置!");
            return;
        }

        // adapter is created in onViewCreated, so this also guards calls made before the views
        // exist.
        if (!isLoading && adapter != null) {
            isLoading = true;
            // The tail is shown before the request; the success and completion callbacks hide it
            // again.
            adapter.updateTail(true);
            RestClient.getInstance().getCircleService().getTopicList(nextPage)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(retroResp -> {
                        if (retroResp == null || !retroResp.isSuccessful()) {
                            toast(R.string.error_message_network);
                        } else {
                            Headers headers = retroResp.headers();
                            // Same header rules as the first load: page 2 with X-Page-HasNext true
                            // sets nextPage to 3.
                            hasMore = Boolean.parseBoolean(headers.get("X-Page-HasNext"));
                            if (hasMore)
                                nextPage = Integer.parseInt(headers.get("X-Page-Num")) + 1;
                            Response<List<Topic>> resp = retroResp.body();
                            if (resp == null) {
                                toast(R.string.error_message_network);
                            } else {
                                if (resp.success && resp.tag != null) {
                                    if (adapter != null) {
                                        adapter.insertDataSet(resp.tag);
                                    }
                                } else {
                                    toast(resp.message);
                                }
                            }
                        }
                        if (adapter != null) {
                            adapter.updateTail(false);
                        }
                        isLoading = false;
                    }, throwable -> {
                        // nextPage is unchanged on error, so the next qualifying scroll requests
                        // the same page again.
                        toast(R.string.error_message_network);
                        isLoading = false;
                    }, () -> {
                        // Leaving the screen ends the request with neither callback above.
                        if (adapter != null) {
                            adapter.updateTail(false);
                        }
                        isLoading = false;
                    });
        }
    }
}
