package com.cymevio.renhe.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class Tools {

    private Tools() {
    }

    /**
     * True when there is no usable network connection. Shows nothing by itself.
     */
    public static boolean noInternet(Context context) {
        return !NetworkUtil.isConnected(context);
    }

    /**
     * Hides the soft keyboard when a touch lands outside the focused EditText. Any other focused
     * view, or none, leaves the keyboard as it is.
     */
    public static void hideKeyboard(MotionEvent ev, View focusedView, Activity activity) {
        if (!(focusedView instanceof EditText)) {
            return;
        }
        int[] location = new int[2];
        focusedView.getLocationInWindow(location);
        Rect bounds = new Rect(location[0], location[1],
                location[0] + focusedView.getWidth(), location[1] + focusedView.getHeight());
        if (!bounds.contains((int) ev.getX(), (int) ev.getY())) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }
}
