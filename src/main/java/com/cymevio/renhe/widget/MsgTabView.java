/*
 * A message-tab header view. The constructor inflates a layout holding a name label and a point
 * indicator, then binds both. After that, initText sets the label and the starting selection, and
 * setIndicatorVisible shows or hides the point. The label colour follows the selection only
 * through the overridden setSelected.
 */
package com.cymevio.renhe.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;

public class MsgTabView extends RelativeLayout {
    @BindView(R.id.tvTabName)
    TextView tvTabName;
    @BindView(R.id.ivPoint)
    View indicator;

    public MsgTabView(Context context) {
        this(context, null);
    }

    public MsgTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_tab_has_point, this);
        ButterKnife.bind(this);
    }

    public MsgTabView initText(String text) {
        tvTabName.setText(text);
        // Only text exactly equal to the fixed label here starts selected; any other text, null
        // included, starts unselected.
        setSelected(TextUtils.equals("系统", text));
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tvTabName.setTextColor(selected ? getResources().getColor(R.color.colorPrimary) : Color.WHITE);
    }

    public void setIndicatorVisible(boolean visible) {
        // INVISIBLE keeps the point's space in the layout, so the label does not shift when the
        // indicator toggles.
        indicator.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
