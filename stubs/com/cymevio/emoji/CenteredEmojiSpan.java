// Stand-in for the com.cymevio.emoji library, which is not served: only the members this app calls.
package com.cymevio.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Shows an emoji description ("[微笑]") as its glyph, centred on the line. The text under the span
 * is unchanged.
 */
public class CenteredEmojiSpan extends ReplacementSpan {
    private final String emoji;

    public CenteredEmojiSpan(String emoji) {
        this.emoji = emoji;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
        }
        return Math.round(paint.measureText(emoji));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Baseline that puts the glyph's middle on the middle of the line.
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(emoji, x, baseline, paint);
    }
}
