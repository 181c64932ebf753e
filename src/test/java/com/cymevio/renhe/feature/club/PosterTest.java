/*
 * Tests the poster screen reached from the club tab. open builds MainActivity, taps through to
 * PosterActivity and waits for a first page of 10 cells. The tests then scroll the grid, switch
 * years through the Year dialog, and save posters through the poster and Download dialogs.
 * Expected cell texts come from the posters list in StandInServer's state, filtered by year, so
 * the expectations follow that data. Tests that change that list do so before open, so the first
 * request already sees the change.
 */
package com.cymevio.renhe.feature.club;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.club.poster.PosterActivity;
import com.cymevio.renhe.feature.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** Posters: the grid of a year, load more, another year, and saving a poster. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    private PosterActivity posters;
    private RecyclerView grid;

    @Before
    public void setUp() {
        Robo.server();
        // A phone's storage: mounted, with the public folders under its root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Pointing the public directories at the storage root makes DIRECTORY_PICTURES resolve
        // inside it, where the save tests read and list files.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.tb_mate));
        Screens.click(main.findViewById(R.id.v_post));
        posters = Screens.next(main, PosterActivity.class);
        grid = posters.findViewById(R.id.rv_content);
        // Every test needs the first page in place before it scrolls, so open returns only once
        // the adapter holds 10 items.
        Robo.until("the first page", () -> grid.getAdapter().getItemCount() == 10);
    }

    private void scrollToEnd() {
        // Scrolls 100 px at a time until the grid can go no further down, which reaches the end
        // that asks for a next page. A grid that cannot scroll is left as it is.
        while (grid.canScrollVertically(1)) {
            grid.scrollBy(0, 100);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Gives the marks of one year in server order, the order the grid is expected to show. For
     * example, marks("2018") holds 14 entries, matching the grid after its second page.
     */
    private static List<String> marks(String year) {
        List<String> marks = new ArrayList<>();
        for (JsonElement e : StandInServer.state().list("posters")) {
            if (year.equals(e.getAsJsonObject().get("year").getAsString())) {
                marks.add(e.getAsJsonObject().get("mark").getAsString());
            }
        }
        return marks;
    }

    @Test
    public void postersOfAYearLoadMoreAndAnotherYear() {
        open();
        // Passing tv_year as both root and id works because findViewById on a view returns that
        // view when its own id matches.
        assertEquals("2018赛季", text(posters.findViewById(R.id.tv_year), R.id.tv_year));
        scrollToEnd();
        // 14 is the 10 cells of the first page plus the 4 of the second.
        Robo.until("the second page", () -> grid.getAdapter().getItemCount() == 14);
        assertEquals(marks("2018"), Screens.rows(grid));

        Screens.click(posters.findViewById(R.id.topbar_action_iv0));
        DialogFragment years = (DialogFragment) posters.getSupportFragmentManager().findFragmentByTag("Year");
        RecyclerView yearList = years.getView().findViewById(R.id.rv_year);
        assertEquals(Arrays.asList("2018赛季", "2017赛季"), Screens.rows(yearList));
        // Row 1 is 2017, the second year listed. Picking it replaces the grid with that year's 4
        // posters rather than adding them.
        Screens.click(Screens.row(yearList, 1));
        Robo.until("the 2017 posters", () -> grid.getAdapter().getItemCount() == 4);
        assertEquals("2017赛季", text(posters.findViewById(R.id.tv_year), R.id.tv_year));
        assertEquals(marks("2017"), Screens.rows(grid));
    }

    @Test
    public void moreScrollsWhileAPageLoadsAskForThatPageOnce() {
        // Four pages of posters in 2018.
        JsonObject first = StandInServer.state().list("posters").get(0).getAsJsonObject();
        // Twenty copies of the first poster, with new ids and marks, raise 2018 from 14 posters to
        // 34: pages of 10, 10, 10 and 4. createTime drops one hour per step, from 20 hours past
        // the base for i = 1 to 1 hour for i = 20.
        for (int i = 1; i <= 20; i++) {
            JsonObject p = first.deepCopy();
            p.addProperty("id", "18-1" + i);
            p.addProperty("mark", "2018年1月" + i + "日 海报");
            p.addProperty("createTime", 1514764800000L + (21 - i) * 3_600_000L);
            StandInServer.state().list("posters").add(p);
        }
        open();
        scrollToEnd();
        // The finger moves back a little and down to the end again before the page has come.
        grid.scrollBy(0, -50);
        scrollToEnd();
        // Uses >= rather than ==, so a doubled second-page request shows as extra rows in the
        // check below instead of stalling this wait.
        Robo.until("the second page", () -> grid.getAdapter().getItemCount() >= 20);
        sleep();
        // The sleep and idle give any second request for page two time to arrive and be shown.
        // With one request, the grid holds exactly the first 20 marks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(marks("2018").subList(0, 20), Screens.rows(grid));
    }

    @Test
    public void aNextPageThatFailsIsAskedAgainOnTheNextScroll() {
        open();
        // With the server stopped, the next-page request fails. The finally restarts the server
        // even if the wait gives up, so the tests after this one still have a server.
        StandInServer.stop();
        try {
            scrollToEnd();
            Robo.until("the network toast", () -> posters.getString(R.string.error_message_network)
                    .equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandInServer.start();
        }
        // The grid moves off the end and back to ask again. The retry must then add exactly the 4
        // missing cells, with none doubled.
        grid.scrollBy(0, -50);
        scrollToEnd();
        Robo.until("the second page", () -> grid.getAdapter().getItemCount() == 14);
        assertEquals(marks("2018"), Screens.rows(grid));
    }

    /** Time for any further page to come. */
    private static void sleep() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The poster dialog of a grid cell, its download confirmed; returns when the button shows how it ended. */
    private View download(int position, String end) {
        // Screens.row binds a fresh row for the position and clicks it, so this works even for
        // cells off screen.
        Screens.click(Screens.row(grid, position));
        DialogFragment dialog = (DialogFragment) posters.getSupportFragmentManager().findFragmentByTag("poster");
        View view = dialog.getView();
        Screens.click(view.findViewById(R.id.tv_download));
        // The confirmation is a child of the poster dialog, so it is found in that dialog's child
        // fragment manager.
        DialogFragment ask = (DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("Download");
        assertEquals(posters.getString(R.string.poster_tip), text(ask.getView(), R.id.tv_content));
        Screens.click(ask.getView().findViewById(R.id.tv_next));
        Robo.until("the download", () -> end.equals(text(view, R.id.tv_download)));
        return view;
    }

    @Test
    public void posterIsSavedToPicturesAfterTheConfirmation() throws Exception {
        open();
        // Write permission is granted before the download, so these tests go through the granted
        // path only.
        shadowOf(posters.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View view = download(0, "下载完成");
        assertEquals("2018年12月28日 海报", text(view, R.id.tv_poster));
        assertEquals("0.01M", text(view, R.id.tv_size));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The file is named after the poster's mark plus .jpg, and its bytes must equal the
        // server's poster1.png file.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "2018年12月28日 海报.jpg");
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/server/files/poster1.png").toPath()), Files.readAllBytes(saved.toPath()));
        // The media scanner is told the file's path, which it reads; a content URI it passes over.
        List<Intent> sent = shadowOf(posters.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so the scan request has to be the final broadcast of
        // the save.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void aPictureTheServerCannotGiveIsToldAsAFailureAndNotSaved() {
        // Set before open, so the first poster already points at a picture the server cannot give.
        // The button then shows 重试下载, and the pictures folder stays empty.
        StandInServer.state().list("posters").get(0).getAsJsonObject().addProperty("bigPictureSrc", "files/gone.png");
        open();
        shadowOf(posters.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download(0, "重试下载");
        assertEquals(0, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void postersWithoutAMarkAreSavedApart() {
        for (int i = 0; i < 2; i++) {
            // The first two posters lose their marks. Saving both must still give two distinct
            // files, 18-0001.jpg and 18-0002.jpg, instead of one name for both.
            StandInServer.state().list("posters").get(i).getAsJsonObject().addProperty("mark", "");
        }
        open();
        shadowOf(posters.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // iv_back closes the first poster dialog before the second cell is clicked, so download
        // finds the new dialog by its tag.
        Screens.click(download(0, "下载完成").findViewById(R.id.iv_back));
        download(1, "下载完成");
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        // Sorted because File.list guarantees no order.
        Arrays.sort(saved);
        assertEquals("[18-0001.jpg, 18-0002.jpg]", Arrays.toString(saved));
    }
}
