/*
 * Hosts the app's main tabs. onCreate builds the pager adapter, keeps every page alive off screen,
 * links the tab group to the pager, registers for EventBus events and asks the server whether a
 * newer version exists. Two events act on the shared pager and tab bar: one hides or shows the
 * bar, the other jumps back to the first page. A back press on the data page while the bar is
 * hidden goes to that page's fragment instead of closing the activity.
 */
package com.cymevio.renhe.feature.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cymevio.renhe.R;
import com.cymevio.renhe.eventbus.GoneBottomTabEvent;
import com.cymevio.renhe.eventbus.LogoutEvent;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.data.DataFragment;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.TabGroupLayout;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * The five main tabs over a pager, with the tab bar at the bottom.
 */
public class MainActivity extends BaseActivity {

    /**
     * This is the page index of DataFragment in MainPagerAdapter. onBackPressed casts that page's
     * item to DataFragment, so this value must match the adapter's order.
     */
    private static final int TAB_DATA = 1;

    /**
     * Clears the task, so the splash and ad screens do not stay below the tabs.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_group)
    TabGroupLayout tabGroup;

    /**
     * Kept so that onBackPressed can reach the data page's fragment.
     */
    private MainPagerAdapter pagerAdapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // viewPager and tabGroup are used right after this line, so super.onCreate must leave the
        // @BindView fields set.
        super.onCreate(savedInstanceState);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // A limit equal to the page count keeps every page's fragment alive once it is created, so
        // switching tabs does not rebuild pages.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabGroup.setupWithViewPager(viewPager);
        // Registered here and unregistered in onDestroy, so the two subscriber methods run only
        // during that span.
        EventBus.getDefault().register(this);
        checkVersion();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void checkVersion() {
        JsonObject body = new JsonObject();
        try {
            // If this app's own package info cannot be found, the method returns before any
            // request is made.
            body.addProperty("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // bindToLifecycle ties the request to the activity's lifecycle, so its reply is tied to
        // the activity's life.
        RestClient.getInstance().getAppService().checkVersion(body)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // The dialog shows only for a successful reply whose tag exists and has
                    // isLatest false. A failed reply or a null tag shows nothing, and a network
                    // error is only printed.
                    if (response.success && response.tag != null && !response.tag.isLatest) {
                        VersionDialog.newInstance().setData(response.tag)
                                .show(getSupportFragmentManager(), "version");
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * The data tab hides the bar while its year cards are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoneBottomTabEvent(GoneBottomTabEvent event) {
        // gone true sets GONE, so the bar also gives up its layout space; false shows it again.
        tabGroup.setVisibility(event.gone ? View.GONE : View.VISIBLE);
    }

    /**
     * The profile tab needs a login, so after a logout the first tab shows instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public void onBackPressed() {
        // While the year cards are shown, back returns to the year's detail.
        if (viewPager.getCurrentItem() == TAB_DATA && tabGroup.getVisibility() == View.GONE) {
            ((DataFragment) pagerAdapter.getItem(TAB_DATA)).onBackPressed();
        } else {
            // Any other page, or the data page while the bar is visible, gets the default back
            // behaviour.
            super.onBackPressed();
        }
    }
}
