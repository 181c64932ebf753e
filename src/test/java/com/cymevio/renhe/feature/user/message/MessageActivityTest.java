/*
 * Tests the notices screen against the notice records on StandInServer, after a login. One case
 * checks the full list and that the blank layout stays hidden, then taps a row and expects
 * HtmlActivity to open with the notice page URL and the notice to be counted as opened on the
 * server. The other case empties the notice records first and expects the blank layout and an
 * empty adapter. Both build the activity from the intent fired by MessageActivity.start.
 */
package com.cymevio.renhe.feature.user.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.app.HtmlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The other version's notices screen, started by its own start(...). */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void setUp() {
        Robo.server();
        Robo.login("13800000002", "abc12345");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyNoticeIsListedAndATapOpensIt() {
        MessageActivity.start(RuntimeEnvironment.getApplication());
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // More than one child means the second row, which the test reads below, is laid out. The
        // item count is checked on the adapter because laid-out children can be fewer than items.
        Robo.until("the notices", () -> list.getChildCount() > 1);

        // The twelve notices for all users, over two pages of the server, newest first.
        assertEquals(12, list.getAdapter().getItemCount());
        // INVISIBLE, not GONE, is the hidden state expected for the blank layout when there are
        // items.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_blank).getVisibility());
        // Index 1 is the second row, and with newest first it holds the notice numbered 11.
        View second = list.getChildAt(1);
        assertEquals("系统通知11：App新版本上线", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());

        second.performClick();
        // The tap's result is read as the next intent started from the activity's shadow, then
        // checked for its target class and its extra_url.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StandInServer.BASE_URL + "files/page-notice.html", page.getStringExtra("extra_url"));
        // The open count is written on the server after the tap, so the test waits for the openNum
        // field of notice 311, the tapped row, before reading it.
        Robo.until("the notice marked read", () ->
                StandInServer.state().find("notices", "id", "311").get("openNum") != null);
        // One tap gives an openNum of exactly 1.
        assertEquals(1, StandInServer.state().find("notices", "id", "311").get("openNum").getAsInt());
    }

    @Test
    public void noNoticesShowTheBlankPage() {
        // This relies on list(...) returning the stored list itself. Removing index 0 on each pass
        // empties it, and with a copy the loop would never end.
        while (StandInServer.state().list("notices").size() > 0) {
            StandInServer.state().list("notices").remove(0);
        }
        MessageActivity.start(RuntimeEnvironment.getApplication());
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // With no records, the blank layout turning VISIBLE is the sign that loading has finished.
        Robo.until("the blank page", () -> activity.findViewById(R.id.layout_blank).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }
}
