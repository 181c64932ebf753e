// Stand-in for the InfiniteCards library (com.bakerj.infinitecards), which is not served: only the members this app calls.
package com.bakerj.infinitecards;

import android.view.View;

/**
 * Places a card view for a move from stack slot fromPosition to toPosition; fraction runs from 0
 * to 1. transformInterpolatedAnimation gets the fraction passed through the view's interpolator.
 */
public interface AnimationTransformer {
    void transformAnimation(View view, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition);

    void transformInterpolatedAnimation(View view, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition);
}
