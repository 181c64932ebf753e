/*
 * Shows the signed-in user's followed players for the current year in a list, with a blank
 * placeholder when there are none and a title carrying the count. The list is fetched on every
 * resume and handed to FocusAdapter, which calls back here when a player is followed or
 * unfollowed, or tapped. focusedCount is shared between the fetch result, which resets it to the
 * list size, and the adapter callbacks, which nudge it by one, so the title stays current without
 * a refetch.
 */
package com.cymevio.renhe.feature.profile.focus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.club.team.PlayerActivity;
import com.cymevio.renhe.feature.club.team.StaffActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.club.Player;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.TopBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class FocusActivity extends BaseActivity implements FocusAdapter.FocusPlayerListener {

    /**
     * Launches the screen with no extras; everything it shows is loaded from the server for the
     * current user.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FocusActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.layout_blank)
    View layoutBlank;
    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private FocusAdapter adapter;
    /**
     * Reset to the server list size on each fetch, then moved up or down by one per adapter
     * callback; it is not bounded below zero here.
     */
    private int focusedCount;
    private String currentYear;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_focus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken once at creation as a decimal string and sent with every fetch, so a screen left
        // open across a year change keeps asking for the old year.
        currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        toolbar.setBackAction(v -> onBackPressed());
        toolbar.setIvAction0(R.drawable.ic_focus_tip,
                v -> FocusDialog.newInstance().show(getSupportFragmentManager(), "Focus"));

        adapter = new FocusAdapter(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume picks up follow changes made on screens opened from here, such
        // as the player detail page.
        getFocusList();
    }

    @OnClick(R.id.tv_to_team)
    void toTeam() {
        StaffActivity.start(this);
    }

    @Override
    public void onPlayerFocused(boolean increase) {
        // Each callback moves the count by exactly one, e.g. 3 followed and one unfollowed gives
        // 2.
        if (increase) focusedCount++;
        else focusedCount--;

        if (toolbar != null) toolbar.setTitleText("关注球员（" + focusedCount + "）");
    }

    @Override
    public void onPlayerClicked(Player player) {
        PlayerActivity.start(this, player);
    }

    private void getFocusList() {
        RestClient.getInstance().getClubService()
                .getFocusList(UserManager.getInstance().getId(), currentYear)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null tag is handled like a failure and only toasts the message; an empty
                    // list still counts as success and shows the blank layout.
                    if (response.success && response.tag != null) {
                        if (response.tag.size() == 0) {
                            focusedCount = 0;
                            layoutBlank.setVisibility(View.VISIBLE);
                        } else {
                            focusedCount = response.tag.size();
                            layoutBlank.setVisibility(View.GONE);
                        }

                        if (toolbar != null) toolbar.setTitleText("关注球员（" + focusedCount + "）");
                        if (adapter != null) adapter.updateDataSet(response.tag);
                    } else {
                        toast(response.message);
                    }
                }, throwable -> {
                    toast(R.string.error_message_network);
                });
    }
}
