// Stand-in for the FoldableLayout library's UnfoldableView (com.alexvasilkov.foldablelayout): the served
// 1.2.0 lacks foldBack(int) and setAnimDurationPerItem(int), so only the members this app calls are here.
package com.alexvasilkov.foldablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unfolds a details view out of a cover view and folds it back. The fold is not animated: unfold
 * shows the details at once and foldBack hides them, each calling the listener in the order the
 * animated fold would (start, progress, end).
 */
public class UnfoldableView extends FrameLayout {
    private OnFoldingListener foldingListener;
    private View detailsView;
    private boolean unfolded;
    private boolean unfolding;
    private boolean foldingBack;

    public UnfoldableView(Context context) {
        super(context);
    }

    public UnfoldableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnfoldableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isUnfolded() {
        return unfolded;
    }

    public boolean isUnfolding() {
        return unfolding;
    }

    /** Shows detailsView, opened from coverView (which may be null). Ignored while unfolded or unfolding. */
    public void unfold(View coverView, View detailsView) {
        if (unfolded || unfolding || foldingBack) {
            return;
        }
        this.detailsView = detailsView;
        unfolding = true;
        if (foldingListener != null) {
            foldingListener.onUnfolding(this);
        }
        if (detailsView != null) {
            detailsView.setVisibility(VISIBLE);
        }
        if (foldingListener != null) {
            foldingListener.onFoldProgress(this, 1f);
        }
        unfolding = false;
        unfolded = true;
        if (foldingListener != null) {
            foldingListener.onUnfolded(this);
        }
    }

    /** Hides the unfolded details view. The argument only tunes the animation, which this stand-in lacks. */
    public void foldBack(int delay) {
        if (!unfolded || foldingBack) {
            return;
        }
        foldingBack = true;
        unfolded = false;
        if (foldingListener != null) {
            foldingListener.onFoldingBack(this);
            foldingListener.onFoldProgress(this, 0f);
        }
        if (detailsView != null) {
            detailsView.setVisibility(INVISIBLE);
        }
        foldingBack = false;
        if (foldingListener != null) {
            foldingListener.onFoldedBack(this);
        }
    }

    /** Nothing to do: this stand-in folds only from code, never by a swipe. */
    public void setGesturesEnabled(boolean gesturesEnabled) {
    }

    /** Nothing to do: the fold is not animated. */
    public void setAnimDurationPerItem(int animDurationPerItem) {
    }

    public void setOnFoldingListener(OnFoldingListener foldingListener) {
        this.foldingListener = foldingListener;
    }

    public interface OnFoldingListener {
        void onUnfolding(UnfoldableView unfoldableView);

        void onUnfolded(UnfoldableView unfoldableView);

        void onFoldingBack(UnfoldableView unfoldableView);

        void onFoldedBack(UnfoldableView unfoldableView);

        void onFoldProgress(UnfoldableView unfoldableView, float progress);
    }
}
