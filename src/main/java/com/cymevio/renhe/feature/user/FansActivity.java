/*
 * Shows the fans of one user, whose id comes in as an intent extra set by start(). Both onResume
 * and each pull-to-refresh call fetchInitData. After a connectivity check, it runs fetchMyData
 * when the id is the signed-in user's own and fetchOtherData otherwise. Each of these combines two
 * or three list requests with zip and passes the lists to FansAdapter, which marks the follow
 * state of each row. Each success or error closes the refresh and progress views, and the empty
 * view shows when the fans list has no entries. The isLoading field is shared by the two fetch
 * methods, so the two triggers cannot start overlapping fetches.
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

public class FansActivity extends BaseActivity {
    /**
     * Intent key for the id of the user whose fans are listed; it is read back in onCreate.
     */
    private static final String EXTRA_USER_ID = "extra_id";

    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, FansActivity.class);
        starter.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.tv_empty)
    View tvEmpty;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FansAdapter adapter;

    private String userId;
    private boolean isLoading;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_profile_fans;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackAction(view -> onBackPressed());
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        // Only the viewer's own list gets this title; for any other user the toolbar keeps the
        // title the layout gives it.
        if (isMe()) {
            toolbar.setTitleText("我的粉丝");
        }
        // A pull runs the same path as onResume, including the connectivity check and the
        // isLoading guard.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchInitData();
            }
        });

        // The adapter is created here, before the first onResume fetch, so the success handlers
        // find it set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every return to the screen, not only the first, so follow changes made on
        // other screens show up when the user comes back.
        fetchInitData();
    }

    /**
     * With no network a toast is shown, and a running pull-to-refresh and the progress view are
     * closed.
     */
    private void fetchInitData() {
        if (!NetworkUtil.isConnected(this)) {
            toast("请检查您的网络设置");
            if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
            }
            rlProgress.setVisibility(View.GONE);
        } else {
            // isMe picks between the two fetches because they need different extra lists to mark
            // each row.
            if (isMe()) {
                fetchMyData();
            } else {
                fetchOtherData();
            }
        }
    }

    /**
     * isLoading drops calls made while a fetch is in flight, such as a pull during the onResume
     * fetch. Every success and error path, and the end of a fetch that a pause cut short, must
     * reset it, or no later fetch can start.
     */
    private void fetchMyData() {
        if (!isLoading) {
            isLoading = true;

            // The zipped list holds the fans of userId from getFocusedList at index 0 and the
            // accounts userId follows from getFocusList at index 1. The subscriber reads the
            // responses by these indexes.
            Observable.zip(RestClient.getInstance().getCircleService().getFocusedList(userId),
                    RestClient.getInstance().getCircleService().getFocusList(userId),
                    (fansResp, focusResp) -> {
                        List<Response<List<Friend>>> responses = new ArrayList<>();
                        responses.add(fansResp);
                        responses.add(focusResp);
                        return responses;
                    })
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responses -> {
                        if (adapter != null) {
                            // With the fans and the follow list, the adapter can mark which fans
                            // the viewer follows back.
                            adapter.updateDataSet(responses.get(0).tag, responses.get(1).tag);
                        }
                        // The empty view depends only on the fans list; an empty follow list does
                        // not show it.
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

    private void fetchOtherData() {
        if (!isLoading) {
            isLoading = true;
            // Index 0 holds the fans of the shown user. Indexes 1 and 2 hold the accounts the
            // signed-in user follows and the signed-in user's own fans, so each listed fan is
            // marked relative to the viewer, not to the shown user.
            Observable.zip(RestClient.getInstance().getCircleService().getFocusedList(userId),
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
                        // As in fetchMyData, only the shown user's fans list decides whether the
                        // empty view shows.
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

    /**
     * TextUtils.equals is null-safe, so when both ids are null this still counts as the viewer's
     * own page.
     */
    private boolean isMe() {
        return TextUtils.equals(UserManager.getInstance().getId(), userId);
    }
}
