/*
 * Robolectric tests for ReportActivity, reached the way a user reaches it: from the more menu of a
 * topic screen or a floor screen, through the REPLY_ACTION sheet. Each test logs in, submits with
 * missing input to check the refusal toast, then completes the form. It then reads the single
 * record the server appended to reports. The topic test also checks that the same user reporting
 * the same topic twice is refused and nothing new is stored.
 */
package com.cymevio.renhe.feature.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.topics.floor.FloorActivity;
import com.cymevio.renhe.feature.topics.report.ReportActivity;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Before
    public void setUp() {
        Robo.server();
    }

    /** The report screen as the more menu of a topic or floor screen opens it. */
    private static ReportActivity fromMenu(Class<? extends FragmentActivity> screen, Intent intent) {
        // The screen's list must have more than two items before the menu is tapped, which ensures
        // the content has loaded.
        FragmentActivity a = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        Robo.until("the content", () -> rv.getAdapter().getItemCount() > 2);
        // The floor screen opens its menu from topbar_action_iv0, and the topic screen from
        // iv_more.
        Steps.tap(screen == FloorActivity.class ? a.findViewById(R.id.topbar_action_iv0) : a.findViewById(R.id.iv_more));
        Robo.until("the action sheet", () -> a.getSupportFragmentManager().findFragmentByTag("REPLY_ACTION") != null);
        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("REPLY_ACTION");
        Steps.tap(sheet.getDialog().findViewById(R.id.tv_delate));
        // The report screen is built from the intent started by tapping tv_delate in the sheet.
        return Robolectric.buildActivity(ReportActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    private static ReportActivity topic2() {
        return fromMenu(CircleDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CircleDetailActivity.class).putExtra("topic_id", "2"));
    }

    @Test
    public void topicReportIsSentOnceAndRepeatIsRefused() {
        // The test logs in as the user whose id, 10003, the report must carry as reportUserId.
        Robo.login("13800000003", "wang2018");
        ReportActivity report = topic2();
        // The report screen shows the reported topic's text.
        assertEquals("有没有一起去看客场的？", ((TextView) report.findViewById(R.id.emoji)).getText().toString());
        // Submitting before a reason is chosen is refused with a toast.
        Steps.tap(report.findViewById(R.id.submit));
        assertEquals("举报类型不能为空", ShadowToast.getTextOfLatestToast());
        RadioButton reason = report.findViewById(R.id.rb2);
        reason.setChecked(true);
        Steps.tap(report.findViewById(R.id.submit));
        Robo.until("the report", report::isFinishing);
        JsonArray reports = StandInServer.state().list("reports");
        assertEquals(1, reports.size());
        JsonObject r = reports.get(0).getAsJsonObject();
        assertEquals("2", r.get("topicId").getAsString());
        // For a preset reason, the stored reason is the radio button's own label.
        assertEquals(reason.getText().toString(), r.get("reason").getAsString());
        assertEquals("10003", r.get("reportUserId").getAsString());

        // A second report on the same topic, with a different reason, reaches the server and is
        // refused. The screen stays open and no record is added.
        ReportActivity again = topic2();
        ((RadioButton) again.findViewById(R.id.rb1)).setChecked(true);
        Steps.tap(again.findViewById(R.id.submit));
        Robo.until("the refusal", () -> "举报信息已提交, 请不要重复举报".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(1, StandInServer.state().list("reports").size());
    }

    @Test
    public void floorReportWithItsOwnReason() {
        Robo.login("13800000003", "wang2018");
        ReportActivity report = fromMenu(FloorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FloorActivity.class).putExtra("topicId", "1").putExtra("replyId", "2"));
        ((RadioButton) report.findViewById(R.id.rb5)).setChecked(true);
        // Reason rb5 reveals infoItem, where the user writes the reason; submitting it empty is
        // refused.
        assertEquals(View.VISIBLE, report.findViewById(R.id.infoItem).getVisibility());
        Steps.tap(report.findViewById(R.id.submit));
        assertEquals("举报信息不能为空", ShadowToast.getTextOfLatestToast());
        Steps.type(report.findViewById(R.id.content), "广告刷屏");
        // Four typed characters leave 21 remaining, so the counter's limit is 25.
        assertEquals("剩余21字", ((TextView) report.findViewById(R.id.textNum)).getText().toString());
        Steps.tap(report.findViewById(R.id.submit));
        Robo.until("the report", report::isFinishing);
        JsonObject r = StandInServer.state().list("reports").get(0).getAsJsonObject();
        // A floor report carries replyId instead of topicId, and its reason is the typed text.
        assertEquals("2", r.get("replyId").getAsString());
        assertEquals("广告刷屏", r.get("reason").getAsString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("举报成功"));
    }
}
