package com.cymevio.renhe.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps an input bar above the soft keyboard on screens where the window itself is not resized
 * (full-screen or translucent status bar). While enabled, the bar's bottom padding grows by the
 * height the keyboard covers, and returns to its original value when the keyboard hides.
 */
public class KeyboardUtil {

    private final View decorView;
    private final View inputLayout;
    private final int originalPaddingBottom;
    private boolean enabled;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int covered = decorView.getHeight() - visible.bottom;
            // The navigation bar alone also leaves a gap; only a larger one is the keyboard.
            int keyboardHeight = covered > decorView.getHeight() / 5 ? covered : 0;
            int wanted = originalPaddingBottom + keyboardHeight;
            if (inputLayout.getPaddingBottom() != wanted) {
                inputLayout.setPadding(inputLayout.getPaddingLeft(), inputLayout.getPaddingTop(),
                        inputLayout.getPaddingRight(), wanted);
            }
        }
    };

    public KeyboardUtil(Activity activity, View inputLayout) {
        this.decorView = activity.getWindow().getDecorView();
        this.inputLayout = inputLayout;
        this.originalPaddingBottom = inputLayout.getPaddingBottom();
    }

    public void enableResize() {
        if (!enabled) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            enabled = true;
        }
    }

    public void disableResize() {
        if (enabled) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            enabled = false;
            inputLayout.setPadding(inputLayout.getPaddingLeft(), inputLayout.getPaddingTop(),
                    inputLayout.getPaddingRight(), originalPaddingBottom);
        }
    }
}
