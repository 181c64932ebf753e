// Stand-in for the android-wheel library (kankan.wheel), which is not served: only the members this app calls.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Wheel items for the whole numbers minValue..maxValue, both included. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }
}
