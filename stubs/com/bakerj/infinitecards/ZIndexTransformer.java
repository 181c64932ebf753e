// Stand-in for the InfiniteCards library (com.bakerj.infinitecards), which is not served: only the members this app calls.
package com.bakerj.infinitecards;

/** Sets a card's CardItem.zIndex for a move from stack slot fromPosition to toPosition. */
public interface ZIndexTransformer {
    void transformAnimation(CardItem card, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition);

    void transformInterpolatedAnimation(CardItem card, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition);
}
