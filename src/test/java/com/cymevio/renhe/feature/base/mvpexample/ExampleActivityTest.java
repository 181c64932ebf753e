package com.cymevio.renhe.feature.base.mvpexample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The example screen: its list comes from ExampleService through MockRetrofit (a delay and some failures). */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListLoadsRefreshesLoadsMoreAndARowToasts() throws InterruptedException {
        ExampleActivity activity = null;
        // The mock network fails a share of its calls on purpose ("fail..."): the screen is started again then.
        for (int i = 0; i < 5 && !"success...".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowToast.reset();
            ExampleActivity.start(RuntimeEnvironment.getApplication());
            activity = Robolectric.buildActivity(ExampleActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            Thread.sleep(3000); // the mock network's shortest delay, so the 10 s wait covers its longest (7 s)
            Robo.until("the example answer", () -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("success...", ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Robo.until("the rows", () -> list.getChildCount() > 0);
        assertEquals(30, list.getAdapter().getItemCount());

        // Pulled down and let go; animations off (as in a phone's developer options), so the header moves at once.
        PtrFrameLayout ptr = activity.findViewById(R.id.ptrLayout);
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        long now = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
        Robo.until("the refresh", ptr::isRefreshing);
        Robo.until("the refresh's end, 3 s on", () -> !ptr.isRefreshing());

        // Scrolled down to the end of the list.
        list.scrollBy(0, 100_000);
        Robo.until("the loading row", () -> list.getAdapter().getItemCount() == 31);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(30, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        Robo.until("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text);
        assertEquals("1", first.getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1", ShadowToast.getTextOfLatestToast());
    }
}
