// Stand-in for the android-wheel library (kankan.wheel), which is not served: only the members this app calls.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Base of the wheel adapters: each item is a TextView showing getItemText(index). */
public abstract class AbstractWheelTextAdapter {
    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    private static final int DEFAULT_TEXT_SIZE = 24;

    protected final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** The view of the item at index, configured by configureTextView. */
    public TextView getItem(int index, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    /** Styles an item view; subclasses may override and call super. */
    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        view.setLines(1);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
    }
}
