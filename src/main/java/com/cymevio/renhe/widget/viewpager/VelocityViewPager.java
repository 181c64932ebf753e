package com.cymevio.renhe.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that also reports a tap on a page through OnItemClickListener. The tap is seen even
 * when the page itself handles the click.
 */
public class VelocityViewPager extends ViewPager {

    private OnItemClickListener onItemClickListener;
    private GestureDetector tapDetector;

    public VelocityViewPager(Context context) {
        super(context);
        init(context);
    }

    public VelocityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dispatchItemClick(e);
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onItemClickListener != null) {
            tapDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Finds the page under the tap (pages can overlap with a negative page margin; the top one
     * wins) and reports it with its position.
     */
    private void dispatchItemClick(MotionEvent e) {
        if (onItemClickListener == null || getAdapter() == null) {
            return;
        }
        float x = e.getX() + getScrollX();
        float y = e.getY() + getScrollY();
        int pageSpan = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                int position = pageSpan > 0 ? Math.round((float) (child.getLeft() - getPaddingLeft()) / pageSpan) : getCurrentItem();
                if (position >= 0 && position < getAdapter().getCount()) {
                    onItemClickListener.onItemClick(getAdapter(), child, position);
                }
                return;
            }
        }
    }

    /**
     * A tap on a page: the pager's adapter, the page view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(Object object, View view, int position);
    }
}
