// Stand-in for the InfiniteCards library (com.bakerj.infinitecards), which is not served: only the members this app calls.
package com.bakerj.infinitecards;

import android.view.View;

/** One card of an InfiniteCardView: its view and its depth. A larger zIndex is drawn further back. */
public class CardItem {
    public final View view;
    public float zIndex;

    CardItem(View view, float zIndex) {
        this.view = view;
        this.zIndex = zIndex;
    }
}
