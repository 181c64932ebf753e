// Stand-in for the android-wheel library (kankan.wheel), which is not served: only the members this app calls.
package kankan.wheel.widget.adapters;

import android.content.Context;

import java.util.List;

/** Wheel items for a list, each shown by its toString() (null shows as empty). */
public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items.get(index);
        String text = item == null ? null : item.toString();
        return text == null ? "" : text;
    }
}
