/*
 * Robolectric tests for the profile tab of the main screen. Each test starts the server, signs one
 * account in, builds MainActivity, drains the main looper and taps the last tab, then finds the
 * tab's view through the fragment manager. Tests change server state between steps and run a
 * pause/resume cycle on the activity to make the tab load again. That is how the follow count, an
 * expired token and the signed-out state are observed.
 */
package com.cymevio.renhe.feature.profile;

import static com.cymevio.renhe.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.main.MainActivity;
import com.cymevio.renhe.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Kept so tests can drive later lifecycle steps, such as pause().resume(), on the same
     * activity after setup.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        Robo.server();
        Robo.login("13800000001", "renhe123");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Runs the tasks that setup queued on the main looper before the profile tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.tb_mine));
    }

    /**
     * Searches the fragments attached to the activity for the ProfileFragment and returns its root
     * view. If none is attached, the test fails with an AssertionError.
     */
    private View tab() {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no profile tab");
    }

    /**
     * Reads a TextView inside the profile tab as a string. The cast throws if the id belongs to
     * another kind of view.
     */
    private String text(int id) {
        return ((TextView) tab().findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheUserWithCountsAndTheUnreadBadge() {
        // The tab tapped in setUp is page 4 of the pager, counting from zero, so it is the fifth
        // page.
        assertEquals(4, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // The tab loads its data asynchronously, so the test waits for the unread badge before
        // asserting on the text fields.
        Robo.until("the unread badge", () -> tab().findViewById(R.id.iv_message)
                .getVisibility() == View.VISIBLE);
        assertEquals("人和球迷", text(R.id.tv_nick));
        assertEquals("永远支持人和", text(R.id.tv_sign));
        assertEquals("2", text(R.id.tv_fans_count));
        assertEquals("2", text(R.id.tv_focus_count));

        // A follow made elsewhere shows on the next visit.
        com.google.gson.JsonObject f = new com.google.gson.JsonObject();
        // The new record names 10001 as the followed user. The expected fans count moves from 2 to
        // 3 once the tab reloads.
        f.addProperty("fansId", "10005");
        f.addProperty("userId", "10001");
        StandInServer.state().list("follows").add(f);
        // The pause/resume pair is what makes the tab fetch again. The wait allows the answer to
        // arrive later.
        controller.pause().resume();
        Robo.until("the new fans count", () -> "3".equals(text(R.id.tv_fans_count)));
    }

    @Test
    public void anExpiredTokenLogsOut() {
        Robo.until("the profile", () -> "人和球迷".equals(text(R.id.tv_nick)));
        // Clearing every token on the server leaves the session's token unknown. The reload on
        // resume must then sign the user out and show the expired-login toast.
        StandInServer.state().tokens.clear();
        controller.pause().resume();
        Robo.until("the logout", () -> !UserManager.getInstance().isLogin());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutInTheSettingsLeavesTheProfileTab() {
        Robo.until("the profile", () -> "人和球迷".equals(text(R.id.tv_nick)));
        tap(tab().findViewById(R.id.v_setting));
        // The started intent is only recorded, so the settings screen is built from it by hand to
        // continue the flow.
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        com.cymevio.renhe.feature.setting.SettingActivity setting = Robolectric.buildActivity(
                com.cymevio.renhe.feature.setting.SettingActivity.class, next).setup().get();
        tap(setting.findViewById(R.id.tv_out));
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment confirm = (android.support.v4.app.DialogFragment)
                setting.getSupportFragmentManager().findFragmentByTag("Logout");
        // The session ends right at the tap, but the pager's move back to page 0 is seen only
        // after the looper drains.
        tap(confirm.getDialog().findViewById(R.id.tv_next));
        assertFalse(UserManager.getInstance().isLogin());
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());

        // Swiped back to the tab while signed out, it asks the server for no one's profile.
        ShadowToast.reset();
        // Back on the profile page while signed out, a full second of wall time passes. No toast
        // may appear from a request, and the pager must stay on page 4.
        pager.setCurrentItem(4);
        long end = System.currentTimeMillis() + 1000;
        Robo.until("a second", () -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(4, pager.getCurrentItem());
    }
}
