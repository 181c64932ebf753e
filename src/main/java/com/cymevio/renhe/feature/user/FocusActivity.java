/*
 * Shows the list of users that a given user follows, reloading it on every resume and on
 * pull-to-refresh. start passes the user id as an intent extra, and isMe compares it with the
 * logged-in id to choose a request path. For the viewer's own list, one request feeds
 * FocusAdapter.updateDataSet. For anyone else, three requests are zipped and handed to
 * updateOthersDataSet: the viewed user's follow list, the viewer's follow list and the viewer's
 * getFocusedList result. This lets each row show the viewer's own relation. Both paths share
 * isLoading and finish by closing the refresh indicator and the progress overlay, and by showing
 * tvEmpty when the list is empty.
 */
package com.cymevio.renhe.feature.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.circle.Friend;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.NetworkUtil;
import com.cymevio.renhe.widget.TopBar;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FocusActivity extends BaseActivity {

    /**
     * start stores the user id under this key and onCreate reads it back, so both must use this
     * same string.
     */
    private static final String EXTRA_USER_ID = "extra_id";

    private String userId;
    private FocusAdapter adapter;

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.tv_empty)
    View tvEmpty;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    /**
     * Read and written only on the main thread, since the handlers that clear it run after
     * observeOn(mainThread); that is why it needs no synchronization.
     */
    private boolean isLoading;

    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, FocusActivity.class);
        starter.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(starter);
    }

    /**
     * TextUtils.equals never throws; it returns true when both ids are null and false when only
     * one is.
     */
    private boolean isMe() {
        return TextUtils.equals(UserManager.getInstance().getId(), userId);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_profile_focus;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setBackAction(v -> onBackPressed());
        // userId must be read before isMe runs, because isMe compares against it; for another
        // user's list the layout's own title stays.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        if (isMe()) {
            toolbar.setTitleText("我的关注");
        }
        // Pull-to-refresh goes through fetchInitData, so the network check and the isLoading guard
        // apply to it as well.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchInitData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before the first onResume fetch, so the first result has
        // somewhere to go.
        adapter = new FocusAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen comes back, for example after a
        // profile opened from a row is closed.
        fetchInitData();
    }

    private void fetchInitData() {
        // Returns before any request is sent or isLoading is set, closing the indicators.
        if (!NetworkUtil.isConnected(this)) {
            toast("请检查您的网络设置");
            if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
            }
            rlProgress.setVisibility(View.GONE);
            return;
        }
        // The viewer's own list needs one request; another user's list also needs the viewer's two
        // relation lists.
        if (isMe()) {
            fetchMyData();
        } else {
            fetchOtherData();
        }

    }

    /**
     * isLoading drops overlapping calls from onResume and pull-to-refresh. The success and the
     * error handler clear it again, and so does the end of a request that a pause cut short.
     */
    private void fetchMyData() {
        if (!isLoading) {
            isLoading = true;
            RestClient.getInstance().getCircleService()
                    .getFocusList(userId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A successful response with a null tag falls through to the else branch
                        // and only shows response.message.
                        if (response.success && response.tag != null) {
                            if (adapter != null) {
                                adapter.updateDataSet(response.tag);
                            }
                            // Example: a tag of 0 entries clears the adapter and shows tvEmpty; a
                            // tag of 3 entries hides it.
                            tvEmpty.setVisibility(response.tag.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            toast(response.message);
                        }
                        if (ptrLayout != null && ptrLayout.isRefreshing()) {
                            ptrLayout.refreshComplete();
                        }
                        rlProgress.setVisibility(View.GONE);
                        isLoading = false;
                    }, throwable -> {
                        toast(R.string.error_message_network);
                        if (ptrLayout != null && ptrLayout.isRefreshing()) {
                            ptrLayout.refreshComplete();
                        }
                        rlProgress.setVisibility(View.GONE);
                        isLoading = false;
                    }, () -> isLoading = false);
        }
    }

    private void fetchOtherData() {
        if (!isLoading) {
            isLoading = true;
            // zip emits once, after all three requests have answered. If any one of them fails,
            // the error handler runs and none of the results are used. The list order is fixed: 0
            // is the viewed user's list, 1 is the viewer's follow list and 2 is the getFocusedList
            // result; the subscriber reads them by these indexes.
            Observable.zip(RestClient.getInstance().getCircleService().getFocusList(userId),
                    RestClient.getInstance().getCircleService().getFocusList(UserManager.getInstance().getId()),
                    RestClient.getInstance().getCircleService().getFocusedList(UserManager.getInstance().getId()),
                    (resp, myFocusResp, myFansResp) -> {
                        List<Response<List<Friend>>> responseList = new ArrayList<>();
                        responseList.add(resp);
                        responseList.add(myFocusResp);
                        responseList.add(myFansResp);
                        return responseList;
                    })
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responses -> {
                        if (adapter != null) {
                            adapter.updateOthersDataSet(responses.get(0).tag, responses.get(1).tag, responses.get(2).tag);
                        }
                        // Emptiness is judged only on the viewed user's list (index 0), not on the
                        // viewer's relation lists.
                        tvEmpty.setVisibility(responses.get(0).tag.size() == 0 ? View.VISIBLE : View.GONE);
                        if (ptrLayout != null && ptrLayout.isRefreshing()) {
                            ptrLayout.refreshComplete();
                        }
                        rlProgress.setVisibility(View.GONE);
                        isLoading = false;
                    }, throwable -> {
                        toast(R.string.error_message_network);
                        if (ptrLayout != null && ptrLayout.isRefreshing()) {
                            ptrLayout.refreshComplete();
                        }
                        rlProgress.setVisibility(View.GONE);
                        isLoading = false;
                    }, () -> isLoading = false);
        }
    }

}
