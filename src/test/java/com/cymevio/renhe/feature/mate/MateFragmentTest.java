/*
 * Hosts MateFragment in a plain FragmentActivity and checks its stack of seven cards in card_view,
 * where the front card is the last child. Clicking the card just behind the front one brings it
 * forward without starting anything. Clicking the front card opens HtmlActivity with that card's
 * title and page. The looper is drained after each test.
 */
package com.cymevio.renhe.feature.mate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.app.HtmlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version's partner cards, shown in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class MateFragmentTest {

    @After
    public void tearDown() {
        // Runs main-looper work still pending when a test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFrontCardOpensItsPageAndABackCardComesForward() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MateFragment.newInstance()).commitNow();
        ViewGroup cards = host.findViewById(R.id.card_view);
        assertEquals(7, cards.getChildCount());
        // The front card is drawn last.
        assertEquals("Carabao", title(cards, cards.getChildCount() - 1));

        // The second-to-last child is the card just behind the front one; clicking it must start
        // no activity.
        cards.getChildAt(cards.getChildCount() - 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        // After the looper runs, the clicked card has become the last child, so it is drawn in
        // front.
        assertEquals("示例体育", title(cards, cards.getChildCount() - 1));

        // Clicking the front card opens HtmlActivity with its title and URL as extras.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("示例体育", page.getStringExtra("extra_title"));
        assertEquals("https://app.sample-sports.example/aboutus.html", page.getStringExtra("extra_url"));
    }

    private static String title(ViewGroup cards, int child) {
        return ((TextView) cards.getChildAt(child).findViewById(R.id.tv_card_title)).getText().toString();
    }
}
