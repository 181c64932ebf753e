/*
 * Drives the club tab of the main screen. setUp builds MainActivity and taps the club tab, so each
 * test starts on pager page 3. The tests then tap entries and follow the started HtmlActivity or
 * MateActivity through Screens.next. One test opens each of the six club entries and checks the
 * page's title and loaded URL. The other works the partner card stack, where a tap on a card
 * behind the front one only brings the next card forward.
 */
package com.cymevio.renhe.feature.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.bakerj.infinitecards.InfiniteCardView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.club.mate.MateActivity;
import com.cymevio.renhe.feature.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The club tab (发现): its six club pages and the partner cards. */
@RunWith(RobolectricTestRunner.class)
public class ClubTabTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Robo.server();
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.tb_mate));
        // The club tab is pager item 3. If the tab tap stopped switching pages, every test here
        // would stop at this check rather than on a missing view.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void clubPagesOpenWithTheirTitleAndPage() {
        // Each opened page adds "title URL". The whole list is compared once at the end, so a
        // failure shows every page's result in tap order.
        List<String> opened = new ArrayList<>();
        for (int id : new int[]{R.id.v_intro, R.id.v_home, R.id.v_history, R.id.v_honor, R.id.v_logo, R.id.v_clothes}) {
            Screens.click(main.findViewById(id));
            // Screens.next fails unless the tap started HtmlActivity, then builds it from that
            // intent so the page gets the extras the tab sent.
            HtmlActivity page = Screens.next(main, HtmlActivity.class);
            WebView web = page.findViewById(R.id.wb);
            opened.add(((TextView) page.findViewById(R.id.topbar_title)).getText() + " " + shadowOf(web).getLastLoadedUrl());
        }
        assertEquals("[简介 https://app.example/teammessage.html, 主场 https://app.example/teamhome.html, "
                + "历史 https://app.example/teamhistory.html, 荣誉 https://app.example/teamhonor.html, "
                + "队徽 https://app.example/teamlogo.html, 队服 https://app.example/teamuniform.html]", opened.toString());
    }

    @Test
    public void frontPartnerCardOpensItsPageAndAnotherCardComesToTheFront() {
        Screens.click(main.findViewById(R.id.v_mate));
        MateActivity mate = Screens.next(main, MateActivity.class);
        InfiniteCardView cards = mate.findViewById(R.id.card_view);
        // Cards are drawn back to front: the last child is the front card.
        assertEquals(6, cards.getChildCount());
        // Carabao is the front card before any tap; after the tap below, 星云体育 has come forward.
        assertEquals("Carabao", frontTitle(cards));

        // A card behind the front one brings the next card forward and opens nothing.
        Screens.click(cards.getChildAt(0));
        // A null next activity shows that the tap behind the front card started nothing.
        assertNull(shadowOf(mate).getNextStartedActivity());
        assertEquals("星云体育", frontTitle(cards));

        // Now the front card itself is tapped, which opens its partner page with the card's title.
        Screens.click(cards.getChildAt(cards.getChildCount() - 1));
        HtmlActivity page = Screens.next(mate, HtmlActivity.class);
        assertEquals("星云体育", ((TextView) page.findViewById(R.id.topbar_title)).getText().toString());
        assertEquals("https://partners.example/aboutus.html", shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    private static String frontTitle(InfiniteCardView cards) {
        // The front card is drawn last, so its title is read from the last child.
        return ((TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.tv_card_title)).getText().toString();
    }
}
