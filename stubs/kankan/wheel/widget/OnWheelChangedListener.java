// Stand-in for the android-wheel library (kankan.wheel), which is not served: only the members this app calls.
package kankan.wheel.widget;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
