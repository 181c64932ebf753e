package com.cymevio.renhe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Design-library TabLayout with two additions: getTab(int), and setTabCount(int), which makes
 * each tab at least 1/count of the bar's width so that count tabs fill the bar.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    private int tabCount;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Tab getTab(int index) {
        return getTabAt(index);
    }

    /**
     * The number of tabs that share the bar's width. 0 (the default) leaves the widths to the
     * design TabLayout.
     */
    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (tabCount > 0 && width > 0 && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            // The only child is the tab strip; its children are the tab views.
            ViewGroup strip = (ViewGroup) getChildAt(0);
            int tabWidth = width / tabCount;
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tabView = strip.getChildAt(i);
                if (tabView.getMinimumWidth() != tabWidth) {
                    tabView.setMinimumWidth(tabWidth);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
