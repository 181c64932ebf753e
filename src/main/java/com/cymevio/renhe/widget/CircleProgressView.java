/*
 * Draws a translucent round button with centred text and a white ring that shrinks clockwise from
 * the top while a ValueAnimator moves remaining from 1 to 0. The countdown starts the first time
 * the view is attached, or becomes visible, while it is shown. After that, the non-null animator
 * field marks it as started, so no later attach or visibility change starts it again. onDraw reads
 * remaining on each frame that the update listener invalidates.
 */
package com.cymevio.renhe.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round "跳过" (skip) button with a ring that empties over five seconds once the view is shown.
 * stopAnimator() halts the ring where it is.
 */
public class CircleProgressView extends View {

    /**
     * Length of the full countdown, in milliseconds.
     */
    private static final long DURATION_MS = 5000;
    private static final String TEXT = "跳过";

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final float ringWidth;
    private ValueAnimator animator;
    /**
     * Share of the ring still drawn, from 1 down to 0.
     */
    private float remaining = 1f;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Ring stroke of 2dp in pixels; at density 3 it is 6px.
        ringWidth = 2 * density;
        // Black at alpha 0x66, which is about 40% opaque.
        backgroundPaint.setColor(0x66000000);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The animator == null check keeps a second visibility change from starting a second
        // countdown.
        if (visibility == VISIBLE && isShown() && animator == null) {
            startAnimator();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown() && animator == null) {
            startAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is stopped before detaching so it no longer invalidates a view that is
        // off-window.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    private void startAnimator() {
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value falls linearly in time, for example to 0.5 after 2500 ms.
                remaining = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Stops the countdown ring; it stays as it is.
     */
    public void stopAnimator() {
        if (animator != null) {
            // The listeners are removed before cancel, so no further update changes remaining and
            // the arc stays where it stopped.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle uses the shorter side, so a 100×60 view gets radius 30 centred at (50, 30).
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        // A stroke is centred on its path, so pulling the oval in by half the width keeps the ring
        // inside the circle: a 6px stroke moves in 3px.
        float inset = ringWidth / 2f;
        ringRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // The arc starts at -90°, the top, and sweeps 360 × remaining; remaining 0.25 gives a 90°
        // arc.
        canvas.drawArc(ringRect, -90f, 360f * remaining, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this places the baseline to centre the
        // glyphs: ascent -30 and descent 8 put the baseline at cy + 11.
        canvas.drawText(TEXT, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
