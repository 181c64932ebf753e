package com.cymevio.renhe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a label on the left and a value on the right, built in code. The label can be given
 * in the layout with android:text.
 */
public class OptionLayout extends LinearLayout {

    private final TextView tvText;
    private final TextView tvContent;

    public OptionLayout(Context context) {
        this(context, null);
    }

    public OptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        tvText = new TextView(context);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvText.setTextColor(Color.BLACK);
        addView(tvText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setTextColor(Color.GRAY);
        tvContent.setGravity(Gravity.END);
        addView(tvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                tvText.setText(text);
            }
        }
    }

    /**
     * The label on the left.
     */
    public void setText(String text) {
        tvText.setText(text);
    }

    /**
     * The value on the right.
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }
}
