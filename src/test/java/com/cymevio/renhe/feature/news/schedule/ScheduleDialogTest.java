/*
 * Drives the club schedule calendar the way a user would, from the news screen of a fully set-up
 * MainActivity, and checks it against the match records held by StandInServer. openCalendar taps
 * the news date to open the dialog, month finds the page the dialog's pager shows, and Rows reads
 * each day cell through the grid's own adapter. The first test checks the month header, the
 * next-match panel, the March 2018 day cells and the match centre a tap opens. The second rebinds
 * one cell to two days and checks that nothing from the first day stays shown. The third shifts
 * the default time zone to the end of a month and checks February 2018.
 */
package com.cymevio.renhe.feature.news.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.main.MainActivity;
import com.cymevio.renhe.feature.match.MatchDataActivity;
import com.cymevio.renhe.feature.news.NewsFragment;
import com.cymevio.renhe.feature.news.Frames;
import com.cymevio.renhe.feature.news.Rows;
import com.cymevio.renhe.model.match.MatchData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDialogTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from what Robo.server() sets up.
        Robo.server();
    }

    @Test
    public void calendarShowsTheClubsMatchesAndOpensTheMatchCentre() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScheduleDialog dialog = openCalendar(main);
        Calendar now = Calendar.getInstance(Locale.CHINA);
        // The header uses the "yyyy年MM月" pattern, for example "2018年03月" for March 2018.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(now.getTime()), text(dialog, R.id.tv_calendar));

        // the panel opens on the club's next match of this year, if the server holds one
        JsonObject next = null;
        // This has the same fixed-width shape as kickAt, so comparing the two strings orders them
        // by time.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now.getTime());
        // ownMatches is sorted by kickAt ascending, so the first match at or after now is the next
        // one.
        for (JsonObject m : ownMatches(now.get(Calendar.YEAR))) {
            if (next == null && m.get("kickAt").getAsString().compareTo(today) >= 0) {
                next = m;
            }
        }
        if (next != null) {
            Robo.until("the next match", () -> dialog.rlMatch.getVisibility() == View.VISIBLE);
            // substring(0, 16) drops the seconds: "2018-03-03 15:30:00" becomes "2018-03-03
            // 15:30".
            assertEquals(next.get("kickAt").getAsString().substring(0, 16), text(dialog, R.id.tv_time));
            // A matchStatus of 3 shows "VS"; any other status shows the blank "  :  " placeholder.
            assertEquals(next.get("matchStatus").getAsInt() == 3 ? "VS" : "  :  ", text(dialog, R.id.tv_score));
        }

        // March 2018: each match day shows the opponent and the result
        dialog.vpContainer.setCurrentItem((2018 - 2007) * 12 + 2);
        // Pages count months from January 2007, so (2018 - 2007) * 12 + 2 = 134 is March 2018.
        assertEquals("2018年03月", text(dialog, R.id.tv_calendar));
        CalendarFragment march = month(dialog);
        // Weeks start on Sunday, so the 1st sits at position 4, and day d is at 4 + d - 1. The 3rd
        // is at 6.
        int offset = 4; // 2018-03-01 is a Thursday
        List<String> days = new ArrayList<>();
        for (int day : new int[]{2, 3, 17, 31}) {
            days.add(Rows.text(Rows.row(march.rvCalendar, offset + day - 1)));
        }
        // A day with no match shows only its number, and a match day adds its result label, 胜 for
        // a win and 平 for a draw.
        assertEquals("[2, 3 胜, 17 胜, 31 平]", days.toString());

        // a tap on the 3rd shows that match; a tap on the panel opens its match centre on the lineup tab
        march.rvCalendar.findViewHolderForAdapterPosition(offset + 2).itemView.performClick();
        // Clicking the cell at offset + 2, the 3rd, fills the panel from that day's match.
        assertEquals("中超联赛 第1轮", text(dialog, R.id.tv_match));
        assertEquals("2018-03-03 15:30", text(dialog, R.id.tv_time));
        assertEquals("北京人和 1 0 " + club(7), text(dialog, R.id.tv_host) + " " + text(dialog, R.id.tv_score_host)
                + " " + text(dialog, R.id.tv_score_guest) + " " + text(dialog, R.id.tv_guest));
        Robo.tap(dialog.rlMatch);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDataActivity.class.getName(), intent.getComponent().getClassName());
        // The match travels as a Parceler-wrapped "extra_match", and 1001 is the id of the match
        // on the 3rd.
        assertEquals(1001, ((MatchData) Parcels.unwrap(intent.getParcelableExtra("extra_match"))).id);
        // The default of -9 makes the check fail if "extra_page" is missing.
        assertEquals(MatchDataActivity.TO_LINEUP, intent.getIntExtra("extra_page", -9));

        // a day without a match hides the panel
        march.rvCalendar.findViewHolderForAdapterPosition(offset + 3).itemView.performClick();
        // The 4th, at offset + 3, has no match, so the panel is hidden but keeps its layout space.
        assertEquals(View.INVISIBLE, dialog.rlMatch.getVisibility());
        Robo.tap(dialog.rlMatch);
        // A tap on the hidden panel must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aDayCellReusedAsTheGridScrollsShowsOnlyItsOwnDay() {
        ScheduleDialog dialog = openCalendar(Robolectric.buildActivity(MainActivity.class).setup().get());
        // this month: one cell bound to today, then to another day, as the grid reuses it
        RecyclerView grid = month(dialog).rvCalendar;
        int today = 0;
        // Scans from position 0 for the one cell whose line_special marker is visible, which is
        // today's cell.
        while (Rows.row(grid, today).findViewById(R.id.line_special).getVisibility() != View.VISIBLE) {
            today++;
        }
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A fresh holder of view type 0 is bound twice, just as the grid binds a recycled holder
        // again.
        RecyclerView.ViewHolder cell = adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(cell, today);
        // Rebinds to a different day: position 1 if today is at 0, otherwise position 0.
        adapter.onBindViewHolder(cell, today == 0 ? 1 : 0);
        // The rebound cell must hide today's marker, not just leave it as the previous binding set
        // it.
        assertEquals(View.GONE, cell.itemView.findViewById(R.id.line_special).getVisibility());

        // March 2018: the 3rd's cell, its logo loaded, then bound to the 4th, which has no match
        dialog.vpContainer.setCurrentItem((2018 - 2007) * 12 + 2);
        RecyclerView march = month(dialog).rvCalendar;
        int offset = 4; // 2018-03-01 is a Thursday
        RecyclerView.ViewHolder day = march.getAdapter().onCreateViewHolder(march, 0);
        ImageView logo = day.itemView.findViewById(R.id.iv_guest);
        march.getAdapter().onBindViewHolder(day, offset + 2);
        // Waits for the logo to load, so the rebind below has a drawable that could be left
        // behind.
        Robo.until("the opponent's logo", () -> logo.getDrawable() != null);
        march.getAdapter().onBindViewHolder(day, offset + 3);
        assertEquals("4", Rows.text(day.itemView));
        // Passes if the logo is hidden or empty. It fails only if the 3rd's opponent logo is still
        // shown on the 4th.
        assertFalse(logo.getVisibility() == View.VISIBLE && logo.getDrawable() != null);
    }

    @Test
    public void onTheLastDaysOfAMonthAShorterMonthShowsItself() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so the finally block puts it back and later tests don't
        // inherit the shift.
        try {
            // today the 29th, 30th or 31st, as a phone's clock says at a month's end: the zone moved by whole days
            for (int days = 1; days <= 48 && Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH) < 29; days++) {
                // Offsets step +1, -1, +2, -2 and so on, up to 24 days either way. With days = 3,
                // (3 + 1) / 2 = 2 days of 86,400,000 ms each. Calendar.getInstance reads the new
                // default on each check.
                TimeZone.setDefault(new SimpleTimeZone((days % 2 == 1 ? days + 1 : -days) / 2 * 86_400_000, "day"));
            }
            ScheduleDialog dialog = openCalendar(Robolectric.buildActivity(MainActivity.class).setup().get());
            // (2018 - 2007) * 12 + 1 = 133 is February 2018, a 28-day month, opened while today is
            // the 29th or later.
            dialog.vpContainer.setCurrentItem((2018 - 2007) * 12 + 1);
            assertEquals("2018年02月", text(dialog, R.id.tv_calendar));
            // Position 0 of February's Sunday-first grid is 28 January.
            assertEquals("28", Rows.text(Rows.row(month(dialog).rvCalendar, 0))); // the grid opens on Sunday 28 January
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Uses the last NewsFragment among the activity's fragments and opens the calendar from its
     * tv_date view.
     */
    private static ScheduleDialog openCalendar(MainActivity main) {
        NewsFragment news = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                news = (NewsFragment) f;
            }
        }
        Robo.tap(news.getView().findViewById(R.id.tv_date));
        FragmentManager fm = news.getChildFragmentManager();
        // The dialog is added to the news fragment's child manager under the tag "Schedule". The
        // test waits until it has a view, so text() can read from it.
        Robo.until("the calendar", () -> fm.findFragmentByTag("Schedule") != null
                && fm.findFragmentByTag("Schedule").getView() != null);
        return (ScheduleDialog) fm.findFragmentByTag("Schedule");
    }

    /** The shown month's page, once its 42 days are in the grid. */
    private static CalendarFragment month(ScheduleDialog dialog) {
        // Finds the page by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives its fragments.
        CalendarFragment month = (CalendarFragment) dialog.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + dialog.vpContainer.getId() + ":" + dialog.vpContainer.getCurrentItem());
        // Returns the page only once its grid is filled: 42 cells, which is 6 weeks of 7 days.
        Robo.until("the month's days", () -> month.rvCalendar.getAdapter().getItemCount() == 42);
        return month;
    }

    private static String text(ScheduleDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static String club(int id) {
        // Looks up the club's display name in the server's "clubs" records by id.
        return StandInServer.state().find("clubs", "id", String.valueOf(id)).get("name").getAsString();
    }

    private static List<JsonObject> ownMatches(int year) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : StandInServer.state().list("matches")) {
            JsonObject m = e.getAsJsonObject();
            // Keeps only matches in the given year in which club 15 plays, at home or away.
            if (m.get("year").getAsInt() == year
                    && (m.get("homeClubId").getAsInt() == 15 || m.get("guestClubId").getAsInt() == 15)) {
                out.add(m);
            }
        }
        // Sorting the fixed-width kickAt strings puts the matches in time order.
        out.sort((a, b) -> a.get("kickAt").getAsString().compareTo(b.get("kickAt").getAsString()));
        return out;
    }
}
