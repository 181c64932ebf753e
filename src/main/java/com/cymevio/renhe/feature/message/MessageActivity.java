/*
 * Hosts the message center as three tabs over a ViewPager, each with a custom MsgTabView that can
 * show an unread indicator. At creation, one unread-count request switches on the indicator of
 * each tab whose count is non-zero; after that, an indicator is switched off only when its tab is
 * left. Selecting a tab asks the server to mark that category read, guarded by one boolean flag
 * per category. These requests run in the background, and only their errors are printed.
 */
package com.cymevio.renhe.feature.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.MsgTabView;
import com.cymevio.renhe.widget.TabLayout;
import com.cymevio.renhe.widget.TopBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class MessageActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, MessageActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setBackAction(v -> {
            onBackPressed();
        });

        // Keeps pages up to two positions from the current one alive, so none of the three tabs is
        // rebuilt when switching between them.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(vpContent);

        MsgTabView tabView0 = new MsgTabView(this).initText("系统");
        MsgTabView tabView1 = new MsgTabView(this).initText("回复");
        MsgTabView tabView2 = new MsgTabView(this).initText("@我");

        // The tabs come from setupWithViewPager, so these calls need the pager adapter to supply
        // at least three pages.
        tabLayout.getTabAt(0).setCustomView(tabView0);
        tabLayout.getTabAt(1).setCustomView(tabView1);
        tabLayout.getTabAt(2).setCustomView(tabView2);

        // Each index in this list matches a tab position, and both the selection listener and the
        // unread callback rely on that.
        List<MsgTabView> tabViewList = Arrays.asList(tabView0, tabView1, tabView2);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Marks the category read first, then highlights the tab view and moves the pager.
                markRead(tab.getPosition());
                tabViewList.get(tab.getPosition()).setSelected(true);
                vpContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The indicator is cleared when a tab is left, not when it is entered, so an
                // unread dot stays visible while its tab is open.
                tabViewList.get(tab.getPosition()).setSelected(false);
                tabViewList.get(tab.getPosition()).setIndicatorVisible(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //初始化msg读取情况
        RestClient
                .getInstance()
                .getCircleService()
                .unreadCount(UserManager.getInstance().getId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The notice, reply and At counts feed tabs 0, 1 and 2 in that order. A failed
                    // response leaves the indicators as they are, and an error is only printed.
                    if (response.success && response.tag != null) {
                        tabViewList.get(0).setIndicatorVisible(response.tag.notice != 0);
                        tabViewList.get(1).setIndicatorVisible(response.tag.reply != 0);
                        tabViewList.get(2).setIndicatorVisible(response.tag.At != 0);
                    }
                }, Throwable::printStackTrace);

    }

    /**
     * Each flag is set before its request is sent, so a failed request is not retried while this
     * activity lives.
     */
    private boolean noticeHasRead;
    private boolean replyHasRead;
    private boolean atHasRead;

    private void markRead(int position) {
        switch (position) {
            case 0:
                markNoticeRead();
                break;
            case 1:
                markReplyRead();
                break;
            case 2:
                markAtRead();
                break;
            // Any position other than 0, 1 or 2 falls back to the notice category.
            default:
                markNoticeRead();
                break;
        }
    }

    private void markNoticeRead() {
        if (noticeHasRead) {
            return;
        }
        noticeHasRead = true;
        RestClient.getInstance().getUserService().markAllRead(UserManager.getInstance().getId())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
    }

    /**
     * AtFragment also calls setAllAtRead after each successful first-page load, so this flag does
     * not prevent repeat requests for the @ category.
     */
    private void markAtRead() {

        if (atHasRead) {
            return;
        }
        atHasRead = true;
        RestClient.getInstance().getCircleService().setAllAtRead(UserManager.getInstance().getId())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
    }

    private void markReplyRead() {

        if (replyHasRead) {
            return;
        }
        replyHasRead = true;
        RestClient.getInstance().getCircleService().setAllReplyRead(UserManager.getInstance().getId())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
    }
}
