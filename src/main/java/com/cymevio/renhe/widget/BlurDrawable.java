package com.cymevio.renhe.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Window background for a dialog over an activity: a translucent overlay colour laid over what
 * lies below. The content below is not blurred; only the overlay is drawn.
 */
public class BlurDrawable extends Drawable {

    private final Paint paint = new Paint();
    private Activity activity;

    public BlurDrawable(Activity activity) {
        this.activity = activity;
        paint.setColor(Color.TRANSPARENT);
    }

    /**
     * The colour, with its alpha, drawn over the whole bounds.
     */
    public void setOverlayColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /**
     * Drops the reference to the activity; call when the dialog's view goes away.
     */
    public void onDestroy() {
        activity = null;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
