// Stand-in for the android-wheel library (kankan.wheel), which is not served: only the members this app calls.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A picker wheel without the scrolling: a vertical column showing the current item with up to two
 * items on either side. Tapping a side item makes it current. setCurrentItem tells the changing
 * listeners when the item really changes.
 */
public class WheelView extends LinearLayout {
    private static final int ROWS_AROUND = 2;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Shows the adapter's items. The current index is kept, pulled inside the new item range. */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index current; an index outside the items is ignored. */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        for (int i = currentItem - ROWS_AROUND; i <= currentItem + ROWS_AROUND; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            View row = adapter.getItem(i, this);
            if (i != currentItem) {
                // Items away from the centre are dimmed, as on the turning wheel.
                row.setAlpha(i == currentItem - 1 || i == currentItem + 1 ? 0.6f : 0.3f);
                final int index = i;
                row.setOnClickListener(v -> setCurrentItem(index));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
