/*
 * A title bar with a back button, a logo, a title, one text action and two icon actions. The
 * constructor adds the status-bar height to the top padding and reads the barTitle attribute. It
 * then inflates and binds before applying the title, since setTitleText needs the bound view. Each
 * setter for back or an action makes its view visible, sets its content and attaches the given
 * listener.
 */
package com.cymevio.renhe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;
import com.cymevio.renhe.util.DensityUtil;

public class TopBar extends RelativeLayout {

    @BindView(R.id.topbar_back)
    ImageView ivBack;
    @BindView(R.id.topbar_logo)
    ImageView ivLogo;
    @BindView(R.id.topbar_title)
    TextView tvTitle;

    @BindView(R.id.topbar_action_tv)
    TextView tvAction;
    @BindView(R.id.topbar_action_iv0)
    ImageView ivAction0;
    @BindView(R.id.topbar_action_iv1)
    ImageView ivAction1;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // From API 21, the top padding grows by the status-bar height so the content starts below
        // it; older versions keep the declared padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setPadding(getPaddingLeft(), getPaddingTop() + DensityUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TopBar,
                defStyleAttr, 0);
        String titleText = array.getString(R.styleable.TopBar_barTitle);
        array.recycle();

        inflate(getContext(), R.layout.layout_topbar, this);
        ButterKnife.bind(this);
        setTitleText(titleText);
    }

    public void setTitleText(String titleText) {
        tvTitle.setText(titleText);
    }

    public void setBackAction(OnClickListener listener) {
        ivBack.setVisibility(VISIBLE);
        ivBack.setOnClickListener(listener);
        // Each call adds another 16dp to the back icon's right padding and sets the logo's left
        // padding to 0.
        ivBack.setPadding(ivBack.getPaddingLeft(), ivBack.getPaddingTop(),
                ivBack.getPaddingRight() + DensityUtil.dip2px(getContext(), 16), ivBack.getPaddingBottom());
        ivLogo.setPadding(0, ivLogo.getPaddingTop(), ivLogo.getPaddingRight(),
                ivLogo.getPaddingBottom());
    }

    public void setTvAction(String actionText, OnClickListener listener) {
        tvAction.setVisibility(VISIBLE);
        tvAction.setText(actionText);
        tvAction.setOnClickListener(listener);
    }

    public void setIvAction0(int resId, OnClickListener listener) {
        ivAction0.setVisibility(VISIBLE);
        ivAction0.setImageResource(resId);
        ivAction0.setOnClickListener(listener);
    }

    public void setIvAction1(int resId, OnClickListener listener) {
        ivAction1.setVisibility(VISIBLE);
        ivAction1.setImageResource(resId);
        ivAction1.setOnClickListener(listener);
    }

    /**
     * Hides the logo and the title and leaves the back and action views as they are.
     */
    public void setVideoTopbar() {
        ivLogo.setVisibility(GONE);
        tvTitle.setVisibility(GONE);
    }

}
