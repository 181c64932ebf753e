/*
 * A vertical tab button that shows an icon above a title. It is set up from XML attributes for the
 * normal icon, the selected icon, the label text, its size and its colour. The constructor copies
 * the attributes into fields first and only then inflates and binds in init, because init applies
 * those fields. setSelected then swaps the icon and passes the selection to the title, so its
 * colour list can follow.
 */
package com.cymevio.renhe.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;

public class TabButtonLayout extends LinearLayout {

    @BindView(R.id.iv_icon)
    ImageView iconView;
    @BindView(R.id.tv_title)
    TextView titleView;

    private Drawable normalIconDrawable;
    private Drawable selectedIconDrawable;
    private String titleText;
    private int titleTextSize;
    private ColorStateList textColorSelector;

    public TabButtonLayout(Context context) {
        this(context, null);
    }

    public TabButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabButtonLayout,
                defStyleAttr, 0);
        normalIconDrawable = array.getDrawable(R.styleable.TabButtonLayout_iconNormal);
        selectedIconDrawable = array.getDrawable(R.styleable.TabButtonLayout_iconSelected);
        titleText = array.getString(R.styleable.TabButtonLayout_labelText);
        // The fallback of 14 is used as pixels, since init sets the size with COMPLEX_UNIT_PX; a
        // dimension given in XML is converted to pixels as well.
        titleTextSize = array.getDimensionPixelSize(R.styleable.TabButtonLayout_labelTextSize, 14);
        textColorSelector = array.getColorStateList(R.styleable.TabButtonLayout_labelColor);
        array.recycle();
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.tab_button_layout, this);
        ButterKnife.bind(this);
        titleView.setText(titleText);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setTextColor(textColorSelector);
        // Applies the normal icon and the unselected title state at start.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setSelected(selected);
        iconView.setImageDrawable(selected ? selectedIconDrawable : normalIconDrawable);
    }
}
