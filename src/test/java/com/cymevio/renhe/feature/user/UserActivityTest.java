/*
 * Exercises the user page and its trends, fans and follow lists against the follows kept by
 * StandInServer. Each test starts the server and logs in a fixture user. It then starts an
 * activity through that activity's static start method and rebuilds it from the intent Robolectric
 * recorded, as userPage and open do. Screen text is read through text and rowCount, while follows
 * checks server state by scanning the follows list for a fansId and userId pair. Several tests
 * pause and resume to force a reload; others hold StandInServer's class lock or pause the
 * Choreographer to order a load against a pause or a tap.
 */
package com.cymevio.renhe.feature.user;

import static com.cymevio.renhe.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Iterator;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @Before
    public void setUp() {
        Robo.server();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The value on the right of one of the page's rows. */
    private static String rowCount(Activity a, int id) {
        // Each row is a ViewGroup whose child at index 1 is the TextView with the count, so the
        // row layout must keep that order.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static boolean follows(String fan, String user) {
        // Scans every follow and returns true on the first whose fansId and userId both match, so
        // duplicates make no difference.
        for (JsonElement e : StandInServer.state().list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (fan.equals(f.get("fansId").getAsString()) && user.equals(f.get("userId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Takes the next start recorded on the given activity, checks its class, then builds that
        // class from the same intent so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The list's rows once loaded, laid out. */
    private static RecyclerView rows(Activity a, int atLeast) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Waits for at least atLeast items rather than exactly that many.
        Robo.until("the rows", () -> list.getAdapter().getItemCount() >= atLeast);
        // An explicit measure and layout at 1080 by 4000 pixels attaches row views for getChildAt
        // to return; rows below that height would not be attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void toastIs(String text) {
        // Matches only the latest toast, so an earlier toast with the same text already satisfies
        // it; callers reset ShadowToast when a fresh toast is required.
        Robo.until("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static UserActivity userPage(String id) {
        // start records its intent on the application, and building from that intent gives the
        // page the same user id extra.
        UserActivity.start(RuntimeEnvironment.getApplication(), id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    @Test
    public void followAndUnfollowAnotherUser() {
        Robo.login("13800000003", "wang2018");
        UserActivity page = userPage("10002");
        Robo.until("the user", () -> "小明".equals(text(page, R.id.tv_nick)));
        assertEquals("+关注", text(page, R.id.tv_focus_state));
        assertEquals("1", text(page, R.id.tv_fans_count));
        tap(page.findViewById(R.id.tv_focus_state));
        toastIs("关注成功");
        assertEquals("已关注", text(page, R.id.tv_focus_state));
        // Following raises the fan count from 1 to 2 on screen; the next line checks that the
        // server stored follower 10003 of 10002.
        assertEquals("2", text(page, R.id.tv_fans_count));
        assertTrue(follows("10003", "10002"));

        // The page opened again finds the follow in my list, and unfollows.
        UserActivity again = userPage("10002");
        // A second page for the same user must show the follow from loaded data; unfollowing then
        // brings both the label and the count back to 1.
        Robo.until("the follow found", () -> "已关注".equals(text(again, R.id.tv_focus_state)));
        tap(again.findViewById(R.id.tv_focus_state));
        toastIs("取消关注成功");
        assertEquals("+关注", text(again, R.id.tv_focus_state));
        assertEquals("1", text(again, R.id.tv_fans_count));
        assertFalse(follows("10003", "10002"));
    }

    @Test
    public void myCircleLeadsToMyTrendsFansAndFollows() {
        Robo.login("13800000001", "renhe123");
        // The extra true opens the page as the user's own circle, in which rl_top is GONE.
        UserActivity.start(RuntimeEnvironment.getApplication(), "10001", true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserActivity page = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.rl_top).getVisibility());
        // Waiting on the trend count alone assumes the fans and follow counts are filled by the
        // same time.
        Robo.until("the counts", () -> "4".equals(rowCount(page, R.id.v_trend)));
        assertEquals("2", rowCount(page, R.id.v_fans));
        assertEquals("2", rowCount(page, R.id.v_focus));

        tap(page.findViewById(R.id.v_trend));
        TrendsActivity trends = open(page, TrendsActivity.class);
        // Waits for the 4 trends matching the count shown on the page.
        RecyclerView topics = rows(trends, 4);
        tap(topics.getChildAt(0));
        assertEquals(CircleDetailActivity.class.getName(),
                shadowOf(trends).getNextStartedActivity().getComponent().getClassName());

        // My fans: 小明 follows me and I him; 老王 only follows me, and I follow him back from his row.
        tap(page.findViewById(R.id.v_fans));
        FansActivity fans = open(page, FansActivity.class);
        RecyclerView fanRows = rows(fans, 2);
        assertEquals("小明", text(fanRows.getChildAt(0), R.id.tv_author_name));
        assertEquals("互为关注", text(fanRows.getChildAt(0), R.id.tv_focus));
        assertEquals("老王", text(fanRows.getChildAt(1), R.id.tv_author_name));
        assertEquals("+关注", text(fanRows.getChildAt(1), R.id.tv_focus));
        // Tapping rl_focus on the row of a fan not yet followed must create a follow from 10001 to
        // 10003.
        tap(fanRows.getChildAt(1).findViewById(R.id.rl_focus));
        toastIs("关注成功");
        assertTrue(follows("10001", "10003"));
        // Waits again and re-lays out the list so the row's label reflects the refreshed data.
        rows(fans, 2);
        assertEquals("互为关注", text(fanRows.getChildAt(1), R.id.tv_focus));

        tap(page.findViewById(R.id.v_focus));
        FocusActivity focus = open(page, FocusActivity.class);
        RecyclerView focusRows = rows(focus, 3);
        // 3 follows, one more than the 2 shown before, because of the follow-back above.
        assertEquals(3, focusRows.getAdapter().getItemCount());
    }

    @Test
    public void unfollowingTheLastOneEmptiesMyFollowList() {
        Robo.login("13800000003", "wang2018");
        FocusActivity.start(RuntimeEnvironment.getApplication(), "10003");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FocusActivity> controller = Robolectric.buildActivity(FocusActivity.class, intent).setup();
        RecyclerView list = rows(controller.get(), 2);
        for (int i = 0; i < 2; i++) {
            // Resetting before each tap makes toastIs wait for this tap's toast, not the one left
            // by the previous row.
            ShadowToast.reset();
            tap(list.getChildAt(i).findViewById(R.id.rl_focus));
            toastIs("取消关注成功");
        }
        assertFalse(follows("10003", "10001") || follows("10003", "10004"));

        // Pausing and resuming reloads the list; with no follows left, the empty note must show
        // and the adapter must hold 0 rows.
        controller.pause().resume();
        Robo.until("the empty note", () -> controller.get().findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void whenMyLastFansLeaveTheFansListEmpties() {
        Robo.login("13800000001", "renhe123");
        FansActivity.start(RuntimeEnvironment.getApplication(), "10001");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FansActivity> controller = Robolectric.buildActivity(FansActivity.class, intent).setup();
        RecyclerView list = rows(controller.get(), 2);
        // 小明 and 老王 stop following me
        for (Iterator<JsonElement> f = StandInServer.state().list("follows").iterator(); f.hasNext(); ) {
            if ("10001".equals(f.next().getAsJsonObject().get("userId").getAsString())) {
                f.remove();
            }
        }

        controller.pause().resume();
        Robo.until("the empty note", () -> controller.get().findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aLoadCutShortByAPauseLetsTheNextResumeLoad() {
        Robo.login("13800000003", "wang2018");
        FocusActivity.start(RuntimeEnvironment.getApplication(), "10003");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FocusActivity> controller;
        synchronized (StandInServer.class) { // the server answers only after the pause
            // Setup and pause both happen under the lock, so the first load is still unanswered
            // when the activity pauses.
            controller = Robolectric.buildActivity(FocusActivity.class, intent).setup().pause();
        }
        // The condition holds at once; the call is made for the waiting Robo.until does, which
        // lets the tasks left by the pause run.
        Robo.until("the tasks the pause left", () -> true);
        controller.resume();
        // Resume must start a new load, and rows waits for the 2 follows.
        rows(controller.get(), 2);
    }

    @Test
    public void withoutANetworkThePagesSaySoAndAPullEnds() {
        Robo.login("13800000001", "renhe123");
        // A null active network makes the pages see the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TrendsActivity.start(RuntimeEnvironment.getApplication(), "10001");
        FansActivity.start(RuntimeEnvironment.getApplication(), "10001");
        FocusActivity.start(RuntimeEnvironment.getApplication(), "10001");
        // The three start calls above queued three intents, and each pass takes the next one in
        // this same order.
        for (Class<? extends Activity> type : Arrays.asList(TrendsActivity.class, FansActivity.class, FocusActivity.class)) {
            // Reset per page, so the network toast checked is this page's own.
            ShadowToast.reset();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(type, next).setup().get();
            assertEquals("请检查您的网络设置", ShadowToast.getTextOfLatestToast());
            View progress = page.findViewById(R.id.rl_progress);
            // Some layouts may have no rl_progress, so null counts as hidden.
            assertTrue(progress == null || progress.getVisibility() == View.GONE);
            PtrFrameLayout ptr = page.findViewById(R.id.ptrLayout);
            ptr.setDurationToCloseHeader(0); // animations off, so the next page's start finds the header still
            ptr.autoRefresh();
            // autoRefresh begins a pull, and the wait requires the offline refresh to end instead
            // of staying open.
            Robo.until("the pull's end", () -> !ptr.isRefreshing());
        }
    }

    @Test
    public void aTapWhileTheFansAreLaidOutAgainIsIgnored() {
        Robo.login("13800000001", "renhe123");
        FansActivity.start(RuntimeEnvironment.getApplication(), "10001");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FansActivity> controller = Robolectric.buildActivity(FansActivity.class, intent).setup();
        RecyclerView list = rows(controller.get(), 2);
        // Taken from the laid-out row before the reload, so the tap goes to that view as it was.
        View toggle = list.getChildAt(1).findViewById(R.id.rl_focus);
        ShadowChoreographer.setPaused(true); // frames come as the clock moves, so a tap can fall before one
        controller.pause().resume();
        // hasPendingAdapterUpdates turns true once the reload has changed the adapter before the
        // list has laid out again; the tap lands in that window.
        Robo.until("the reloaded list", list::hasPendingAdapterUpdates);
        tap(toggle);
        ShadowChoreographer.setPaused(false);
        rows(controller.get(), 2);
        // Row 1 was the fan not followed back, and a tap during the pending update must not create
        // a follow from 10001 to 10003.
        assertFalse(follows("10001", "10003"));
    }
}
