/*
 * Shows a paged list of topics for a given user. Pull-to-refresh and every resume reload page 1,
 * and scrolling down to the last item loads the next page. Paging state comes from response
 * headers: X-Page-HasNext sets hasMore, and X-Page-Num gives the page just returned, from which
 * nextPage is derived. fetchInitData replaces the adapter's data and fetchMoreData appends to it;
 * they share isLoading, so only one request runs at a time. Tapping a topic opens its detail
 * screen when the user is logged in and the login screen otherwise.
 */
package com.cymevio.renhe.feature.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;
import com.cymevio.renhe.manager.UserManager;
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

public class TrendsActivity extends BaseActivity implements TrendsAdapter.TopicClickListener {

    private static final String EXTRA_USER_ID = "extra_id";

    private String userId;
    private TrendsAdapter adapter;
    private boolean isLoading;
    /**
     * False until a response says otherwise; while it is false, scrolling down only turns the
     * adapter's tail off and sends no request.
     */
    private boolean hasMore;
    /**
     * Changed only when hasMore is true, so after the last page it keeps its previous value.
     * Example: X-Page-Num 2 with X-Page-HasNext true sets it to 3.
     */
    private int nextPage = 1;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.tv_empty)
    View tvEmpty;

    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, TrendsActivity.class);
        starter.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_trends;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackAction(v -> onBackPressed());
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchInitData();
            }
        });
        adapter = new TrendsAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; upward scrolls and layout passes with dy 0 do
                // nothing.
                if (dy > 0 && !isLoading) {
                    if (!hasMore) {
                        adapter.updateTail(false);
                    } else {
                        // Example: with 20 items, a load starts once item 19 is completely
                        // visible.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1)
                            fetchMoreData();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, replacing any pages appended before.
        fetchInitData();
    }

    @Override
    public void onTopicClick(Topic topic) {
        // Login is checked at the moment of the tap, not when the list was loaded.
        if (UserManager.getInstance().isLogin()) {
            CircleDetailActivity.start(this, topic.topicId);
        } else {
            LoginActivity.start(this);
        }
    }

    @OnClick(R.id.toolbar)
    void toTop(){
    }

    private void fetchInitData() {
        if (!NetworkUtil.isConnected(this)) {
            toast("请检查您的网络设置");
            if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
            }
            return;
        }
        // isLoading is shared with fetchMoreData, so a refresh is ignored (its indicator closed)
        // while a page is loading, and the other way round.
        if (!isLoading) {
            isLoading = true;
            RestClient.getInstance().getCircleService()
                    .getAllTopics(1, userId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(retroResp -> {
                                if (retroResp != null && retroResp.isSuccessful()) {
                                    Headers headers = retroResp.headers();
                                    // Boolean.parseBoolean returns false for null or for any value
                                    // other than "true" (case ignored), so a missing header ends
                                    // paging.
                                    hasMore = Boolean.parseBoolean(headers.get("X-Page-HasNext"));
                                    if (hasMore) {
                                        // Integer.parseInt throws if the header is missing or not
                                        // a number.
                                        nextPage = Integer.parseInt(headers.get("X-Page-Num")) + 1;
                                    }
                                    // Written out in full to keep the app's response model apart
                                    // from the HTTP response in retroResp.
                                    com.cymevio.renhe.model.Response<List<Topic>> resp = retroResp.body();
                                    // Covers a successful HTTP status that arrives with no body.
                                    if (resp == null) {
                                        toast(R.string.error_message_network);
                                    } else if (resp.success && resp.tag != null) {
                                        if (adapter != null) {
                                            adapter.updateDataSet(resp.tag);
                                        }
                                        tvEmpty.setVisibility(resp.tag.size() == 0 ? View.VISIBLE : View.GONE);
                                    } else {
                                        toast(resp.message);
                                    }
                                } else {
                                    toast(R.string.error_message_network);
                                }
                                // Runs on every outcome of the success handler, so the refresh
                                // indicator never stays open.
                                if (ptrLayout != null && ptrLayout.isRefreshing()) {
                                    ptrLayout.refreshComplete();
                                }
                                isLoading = false;
                            },
                            throwable -> {
                                toast(R.string.error_message_network);
                                if (ptrLayout != null && ptrLayout.isRefreshing()) {
                                    ptrLayout.refreshComplete();
                                }
                                isLoading = false;
                            },
                            () -> isLoading = false
                    );
        } else if (ptrLayout.isRefreshing()) {
            ptrLayout.refreshComplete();
        }
    }

    private void fetchMoreData() {
        if (!isLoading && adapter != null) {
            isLoading = true;
            // The tail shows loading before the request, and both handlers switch it back off.
            adapter.updateTail(true);
            RestClient.getInstance().getCircleService()
                    .getAllTopics(nextPage, userId)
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
                            com.cymevio.renhe.model.Response<List<Topic>> resp = retroResp.body();
                            if (resp == null) {
                                toast(R.string.error_message_network);
                            } else if (resp.success && resp.tag != null) {
                                if (adapter != null) {
                                    // Appends; tvEmpty is not touched here, because the first page
                                    // already decided whether the list is empty.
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
    }

}
