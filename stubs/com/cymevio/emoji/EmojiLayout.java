// Stand-in for the com.cymevio.emoji library, which is not served: only the members this app calls.
package com.cymevio.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The emoji panel: a grid of the emoji in EmojiParser's table. A tap on one hands its item to the
 * listener.
 */
public class EmojiLayout extends LinearLayout {
    private static final int COLUMNS = 8;

    private OnEmojiItemClickListener listener;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        List<EmojiParser.EmojiItem> items = EmojiParser.getEmojiItems();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final EmojiParser.EmojiItem item = items.get(i);
            TextView cell = new TextView(context);
            cell.setText(item.emoji);
            cell.setContentDescription(item.emojiDescription);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            cell.setPadding(0, padding, 0, padding);
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmojiItemClick(item);
                }
            });
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnEmojiItemClickListener(OnEmojiItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiItemClickListener {
        void onEmojiItemClick(EmojiParser.EmojiItem item);
    }
}
