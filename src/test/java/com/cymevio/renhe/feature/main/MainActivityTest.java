/*
 * Follows MainActivity from launch: the splash chain, which may pass through the ad screen, must
 * end at MainActivity. The test then checks the five tab labels, the first page selected and the
 * news list filled. A second test checks a tab title's text size on a dense screen. Robo.server()
 * runs before each test.
 */
package com.cymevio.renhe.feature.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.app.SplashActivity;
import com.cymevio.renhe.feature.app.SplashAdActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Robo.server();
    }

    @Test
    public void launcherLeadsToTheFiveTabsWithTheNewsLoaded() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of main-looper time lets the splash's delayed start run before its next
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash may go to the ad screen first; six more seconds of looper time then pass
        // before that screen's next intent is read, and either path must reach MainActivity.
        if (next.getComponent().getClassName().equals(SplashAdActivity.class.getName())) {
            Activity ad = Robolectric.buildActivity(SplashAdActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            next = shadowOf(ad).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built with the intent from the chain, so MainActivity gets whatever extras the splash
        // put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> labels = new ArrayList<>();
        for (int id : new int[]{R.id.tb_home, R.id.tb_data, R.id.tb_team, R.id.tb_mate, R.id.tb_mine}) {
            labels.add(((TextView) main.findViewById(id).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals("[首页, 数据, 圈子, 发现, 我的]", labels.toString());
        assertEquals(0, main.viewPager.getCurrentItem());

        // The news list sits in the pager's first child; the wait needs more than one item, not
        // just a single row.
        RecyclerView news = main.viewPager.getChildAt(0).findViewById(R.id.recyclerView);
        Robo.until("the news list", () -> news.getAdapter() != null && news.getAdapter().getItemCount() > 1);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void tabTitlesKeepTheLayoutsSizeOnADenseScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.tb_home).findViewById(R.id.tv_title);
        // tab_menu_layout gives 11sp
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, main.getResources().getDisplayMetrics());
        assertEquals(size, title.getTextSize(), 0.5f);
    }
}
