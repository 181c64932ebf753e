/*
 * Shows the signed-in user's system notices in a paged list with pull-to-refresh and
 * load-on-scroll. Page one is requested on every resume and on each pull, and it replaces the
 * rows. Later pages are requested when the last row is scrolled into view, and they are appended.
 * The isLoading flag is shared by both loaders, so only one list request runs at a time. hasMore
 * and nextPage are taken from each successful reply and decide whether scrolling asks for more.
 * Opening the view, and each successful first-page reply, asks the server to mark all notices
 * read; tapping a notice marks that one read.
 */
package com.cymevio.renhe.feature.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.user.MessageList;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The fragment serves as the adapter's click listener, so taps on notice rows arrive in
 * onItemClick.
 */
public class NoticeFragment extends BaseFragment implements OnItemClickListener<MessageList.Message> {
    @BindView(R.id.layout_blank)
    View layoutBlank;

    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.ptr_layout)
    NsgPtrLayout ptrLayout;

    private NoticeAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Copied from the last successful reply's hasNext. It is false until the first reply arrives,
     * so scrolling requests no page before then.
     */
    private boolean hasMore;

    /**
     * Page number for the next scroll load. It is updated only when a reply says more pages exist,
     * and a refresh does not reset it to 1.
     */
    private int nextPage = 1;

    /**
     * True while a list request is in flight. Every outcome clears it, including completion, and
     * while it stays true both refresh and paging are skipped.
     */
    private boolean isLoading;


    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_message_system;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new NoticeAdapter(this);
        layoutManager = new LinearLayoutManager(getActivity());
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        // A pull reloads page one through the same guarded path that onResume uses.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchInitData();
            }
        });

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger paging. Upward scrolls and
                // layout passes with dy 0 do nothing.
                if (dy > 0) {
                    if (!isLoading) {
                        // Once the server has said there are no more pages, each downward scroll
                        // just keeps the loading footer hidden.
                        if (!hasMore) { // 没有更多内容
                            adapter.updateTail(false);
                        } else if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) { // 最后一条的时候加载
                            fetchMoreData();
                        }
                    }
                }
            }

        });

        // Runs once per view creation, before any list reply. fetchInitData repeats it after each
        // successful first page.
        markAllRead();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded from page one each time. A
        // call made while a load is running is ignored by the isLoading guard.
        fetchInitData();
    }

    @Override
    public void onItemClick(MessageList.Message message, View itemView) {
        if (message != null) {
            // Only a message with isAppH5 equal to 0 and a non-empty action opens HtmlActivity,
            // which gets action and a fixed title. Any other message opens nothing but is still
            // marked read below.
            if (message.isAppH5 == 0) {
                if (!TextUtils.isEmpty(message.action)) {
                    HtmlActivity.start(getActivity(), "新闻详情", message.action);
                }
            }

            // 向服务器标记为已读
            markRead(message);
        }
    }

    /**
     * Loads page one and replaces the list.
     */
    private void fetchInitData() {
        if (!isLoading) {
            isLoading = true;
            RestClient.getInstance().getUserService().getMsgList(UserManager.getInstance().getId(), 1)
                    .compose(this.<Response<MessageList>>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<MessageList>>() {
                        @Override
                        public void accept(Response<MessageList> resp) {
                            // The loader and the refresh indicator are cleared before the reply is
                            // checked, so they close even when the reply turns out to be unusable.
                            hideLoader();

                            if (ptrLayout != null && ptrLayout.isRefreshing()) {
                                ptrLayout.refreshComplete();
                            }
                            isLoading = false;

                            // A null reply or a null tag is shown as a network failure, and
                            // hasMore and nextPage keep their old values.
                            if (resp == null || resp.tag == null) {
                                toast(R.string.error_message_network);
                                return;
                            }

                            // A reply the server marks unsuccessful shows its own message and
                            // leaves the list as it was.
                            if (!resp.success) {
                                toast(resp.message);
                            } else {
                                // For example, hasNext true with next 2 makes the next scroll
                                // request page 2. hasNext false leaves nextPage unchanged, and
                                // scrolling then requests nothing.
                                hasMore = resp.tag.hasNext;
                                if (hasMore) {
                                    nextPage = resp.tag.next;
                                }

                                // A missing or empty list clears the rows and shows the blank
                                // layout.
                                if (resp.tag.list == null || resp.tag.list.size() == 0) {
                                    if (adapter != null) {
                                        adapter.updateDataSet(resp.tag.list);
                                    }
                                    layoutBlank.setVisibility(View.VISIBLE);
                                } else {
                                    if (adapter != null) {
                                        adapter.updateDataSet(resp.tag.list);
                                    }
                                    layoutBlank.setVisibility(View.INVISIBLE);
                                }

                                // 这时候一定要去标记系统通知为全部已读
                                markAllRead();
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // An error resets the loader, the refresh indicator and the flag just
                            // as a reply does, so the user can pull again.
                            toast(R.string.error_message_network);
                            hideLoader();

                            if (ptrLayout != null && ptrLayout.isRefreshing()) {
                                ptrLayout.refreshComplete();
                            }
                            isLoading = false;
                        }
                    }, new Action() {
                        @Override
                        public void run() {
                            // Also reached when a pause ends the request before its reply.
                            isLoading = false;
                        }
                    });
        } else if (ptrLayout.isRefreshing()) {
            // A pull made while a page loads is dropped, and its indicator closed.
            ptrLayout.refreshComplete();
        }
    }

    /**
     * Loads nextPage and appends it. It needs no load in progress and an existing adapter, and the
     * scroll listener calls it only while hasMore is true.
     */
    private void fetchMoreData() {
        if (!isLoading && adapter != null) {
            isLoading = true;
            // Shows the loading footer before the request starts. Every reply below turns it off
            // again.
            adapter.updateTail(true);
            RestClient.getInstance().getUserService().getMsgList(UserManager.getInstance().getId(), nextPage)
                    .compose(this.<Response<MessageList>>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<MessageList>>() {
                        @Override
                        public void accept(Response<MessageList> resp) {
                            // The flag and the footer are cleared before the reply is checked, so
                            // even an unusable reply lets the next scroll request the same page
                            // again.
                            isLoading = false;
                            if (adapter != null) {
                                adapter.updateTail(false);
                            }

                            if (resp == null || resp.tag == null) {
                                toast(R.string.error_message_network);
                                return;
                            }

                            if (!resp.success) {
                                toast(resp.message);
                            } else {
                                hasMore = resp.tag.hasNext;
                                if (hasMore) {
                                    nextPage = resp.tag.next;
                                }

                                // An empty or missing page appends nothing. hasMore from the same
                                // reply still decides whether scrolling continues.
                                if (!(resp.tag.list == null || resp.tag.list.size() == 0)) {
                                    if (adapter != null) {
                                        adapter.insertDataSet(resp.tag.list);
                                    }
                                }
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            toast(R.string.error_message_network);
                            if (adapter != null) {
                                adapter.updateTail(false);
                            }
                            isLoading = false;
                        }
                    }, new Action() {
                        @Override
                        public void run() {
                            isLoading = false;
                        }
                    });
        }
    }

    /**
     * 标记系统通知为全部已读
     */
    private void markAllRead() {
        // Not bound to the fragment lifecycle and never moved to the main thread. The reply is
        // ignored, and a failure is only printed.
        RestClient.getInstance().getUserService().markAllRead(UserManager.getInstance().getId())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 标记单条系统通知的已读状态
     */
    private void markRead(MessageList.Message message) {
        // Unlike markAllRead, this request is bound to the fragment lifecycle. Its reply is
        // ignored, and failures are only printed.
        RestClient.getInstance().getUserService().markRead(message.id, UserManager.getInstance().getId())
                .compose(this.<Response>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Hides the progress overlay and lets the screen turn off again. The null check covers calls
     * made while the bound field is null.
     */
    public void hideLoader() {
        if (rlProgress != null) {
            rlProgress.setVisibility(View.GONE);
            rlProgress.setKeepScreenOn(false);
        }
    }
}
