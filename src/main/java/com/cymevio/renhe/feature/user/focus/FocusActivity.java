/*
 * Lists the players the current user follows, with their count in the title, and lets the user
 * open a player, go to the team staff screen or see a tip dialog. onCreate sets up FocusAdapter
 * with this activity as its listener. Each onResume refetches the list from the club service and
 * resets both the adapter data and the count. Between loads, adapter callbacks move the count up
 * or down by one and rewrite the title, and a click on a player opens PlayerActivity.
 */
package com.cymevio.renhe.feature.user.focus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.club.team.PlayerActivity;
import com.cymevio.renhe.feature.club.team.StaffActivity;
import com.cymevio.renhe.feature.profile.focus.FocusAdapter;
import com.cymevio.renhe.feature.profile.focus.FocusDialog;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.club.Player;
import com.cymevio.renhe.network.RestClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FocusActivity extends BaseActivity implements FocusAdapter.FocusPlayerListener {

    @BindView(R.id.toolbar) View toolbar;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_tip) ImageView ivTip;
    @BindView(R.id.rv_content) RecyclerView rvContent;
    @BindView(R.id.layout_blank) View layoutBlank;

    /**
     * Number shown in the title. It is set to the server list size on each load, then moved by one
     * per adapter callback until the next onResume reload overwrites it.
     */
    private int focusedCount;
    private FocusAdapter adapter;

    public static void start(Context context){
        Intent starter = new Intent(context, FocusActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_focus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
        adapter = new FocusAdapter(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list and count are refetched every time the screen comes back to the foreground,
        // such as after returning from a player page, not only on first show.
        getFocusList();
    }

    private void setToolbar() {
        // The title starts at zero until the first successful load replaces it with the real
        // count.
        tvTitle.setText("关注球员（0）");
        ivTip.setVisibility(View.VISIBLE);
        enableTranslucentStatusBar(toolbar);
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_tip)
    void showTip() {
        FocusDialog.newInstance().show(getSupportFragmentManager(), "Focus");
    }

    @OnClick(R.id.btn_to_team)
    void toTeam() {
        StaffActivity.start(this);
    }

    @Override
    public void onPlayerFocused(boolean increased) {
        if (increased) {
            focusedCount ++;
        } else {
            focusedCount --;
        }
        tvTitle.setText("关注球员（" + focusedCount + "）");
    }

    @Override
    public void onPlayerClicked(Player player) {
        PlayerActivity.start(this, player);
    }

    private void getFocusList() {
        // The second argument is a fixed string, and the user id comes from UserManager.
        // bindToLifecycle disposes the request if the activity goes away, and the callbacks run on
        // the main thread because they touch views.
        RestClient.getInstance().getClubService().getFocusList(UserManager.getInstance().getId(), "2017")
                .compose(this.<Response<List<Player>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<List<Player>>>() {
                    @Override
                    public void accept(Response<List<Player>> response) throws Exception {
                        // A failed response, or a success with a null tag, shows the server
                        // message instead and leaves the list, blank view and count unchanged.
                        if (response.success && response.tag != null) {
                            // An empty list shows the blank layout, which holds the team button.
                            // Otherwise the count is the list size, so 3 players give a title
                            // count of 3.
                            if (response.tag.size() == 0) {
                                focusedCount = 0;
                                layoutBlank.setVisibility(View.VISIBLE);
                            } else {
                                focusedCount = response.tag.size();
                                layoutBlank.setVisibility(View.GONE);
                            }
                            if (tvTitle != null) {
                                tvTitle.setText("关注球员（" + focusedCount + "）");
                            }
                            if (adapter != null) {
                                adapter.updateDataSet(response.tag);
                            }
                        } else {
                            toast(response.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors show a generic network message, and the previously
                        // shown list stays in place.
                        toast(R.string.error_message_network);
                    }
                });
    }
}
