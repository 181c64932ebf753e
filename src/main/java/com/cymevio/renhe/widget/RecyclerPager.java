/*
 * A banner pager that reports, through an optional OnTouchingListener, when a touch gesture starts
 * and ends. The touch handling itself is left to MZBannerView.
 */
package com.cymevio.renhe.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zhouwei.mzbanner.MZBannerView;

public class RecyclerPager extends MZBannerView {

    private OnTouchingListener mOnTouchingListener;
    public RecyclerPager(@NonNull Context context) {
        super(context);
    }

    public RecyclerPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RecyclerPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private ViewGroup parent;

    public void setOnTouchingListener(OnTouchingListener mOnTouchingListener) {
        this.mOnTouchingListener = mOnTouchingListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down calls onInTouch. Up and cancel both call onOutTouch, so a gesture that a parent
        // takes over still ends with onOutTouch. Other actions, such as moves, notify nothing.
        if (mOnTouchingListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mOnTouchingListener.onInTouch();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mOnTouchingListener.onOutTouch();
                    break;
            }
        }
        // The event is always passed on, so the listener only observes touches and never consumes
        // them.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnTouchingListener {
        void onInTouch();
        void onOutTouch();
    }
}
