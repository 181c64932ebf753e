// Stand-in for the InfiniteCards library (com.bakerj.infinitecards), which is not served: only the members this app calls.
package com.bakerj.infinitecards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stack of the adapter's card views, slot 0 in front. bringCardToFront(n) sends the n cards in
 * front of slot n to the back, in order, so the stack rotates. Moves are not animated: each card
 * is placed at once by its transformer at fraction 1.
 */
public class InfiniteCardView extends FrameLayout {
    /** The cards in stack order, index = slot. */
    private final List<CardItem> cards = new ArrayList<>();
    private Interpolator interpolator = new LinearInterpolator();
    private AnimationTransformer transformerAnimAdd;
    private AnimationTransformer transformerCommon;
    private AnimationTransformer transformerToFront;
    private AnimationTransformer transformerToBack;
    private ZIndexTransformer zIndexTransformerToBack;
    private CardClickListener cardClickListener;

    public InfiniteCardView(Context context) {
        super(context);
    }

    public InfiniteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds one card per adapter item, the first item in front. */
    public void setAdapter(BaseAdapter adapter) {
        cards.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            cards.add(new CardItem(view, defaultZIndex(i)));
        }
        for (int slot = 0; slot < cards.size(); slot++) {
            placeCard(cards.get(slot), transformerAnimAdd, null, slot, slot);
        }
        arrangeChildren();
    }

    /** Rotates the stack so the card now at slot index comes to the front. */
    public void bringCardToFront(int index) {
        if (index <= 0 || index >= cards.size()) {
            return;
        }
        List<CardItem> old = new ArrayList<>(cards);
        Collections.rotate(cards, -index);
        for (int slot = 0; slot < cards.size(); slot++) {
            CardItem card = cards.get(slot);
            int from = old.indexOf(card);
            if (slot == 0) {
                placeCard(card, transformerToFront, null, from, slot);
            } else if (from < index) {
                placeCard(card, transformerToBack, zIndexTransformerToBack, from, slot);
            } else {
                placeCard(card, transformerCommon, null, from, slot);
            }
        }
        arrangeChildren();
    }

    public void setCardClickListener(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public void setAnimInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setTransformerAnimAdd(AnimationTransformer transformer) {
        this.transformerAnimAdd = transformer;
    }

    public void setTransformerCommon(AnimationTransformer transformer) {
        this.transformerCommon = transformer;
    }

    public void setTransformerToFront(AnimationTransformer transformer) {
        this.transformerToFront = transformer;
    }

    public void setTransformerToBack(AnimationTransformer transformer) {
        this.transformerToBack = transformer;
    }

    public void setZIndexTransformerToBack(ZIndexTransformer transformer) {
        this.zIndexTransformerToBack = transformer;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The transformers use the card size, known only now: place every card at rest again.
            for (int slot = 0; slot < cards.size(); slot++) {
                placeCard(cards.get(slot), transformerCommon, null, slot, slot);
            }
        }
    }

    private static float defaultZIndex(int slot) {
        return 1 + 0.01f * slot;
    }

    /** Puts a card at the end of its move (fraction 1) and sets its depth. */
    private void placeCard(CardItem card, AnimationTransformer transformer, ZIndexTransformer zIndexTransformer, int from, int to) {
        int width = card.view.getWidth() > 0 ? card.view.getWidth() : getWidth();
        int height = card.view.getHeight() > 0 ? card.view.getHeight() : getHeight();
        if (transformer != null) {
            transformer.transformAnimation(card.view, 1f, width, height, from, to);
            transformer.transformInterpolatedAnimation(card.view, interpolator.getInterpolation(1f), width, height, from, to);
        }
        if (zIndexTransformer != null) {
            zIndexTransformer.transformAnimation(card, 1f, width, height, from, to);
            zIndexTransformer.transformInterpolatedAnimation(card, interpolator.getInterpolation(1f), width, height, from, to);
        } else {
            card.zIndex = defaultZIndex(to);
        }
    }

    /** Adds the card views back to front by zIndex, so the front card is drawn last. */
    private void arrangeChildren() {
        List<CardItem> byDepth = new ArrayList<>(cards);
        Collections.sort(byDepth, (a, b) -> Float.compare(b.zIndex, a.zIndex));
        removeAllViews();
        for (CardItem item : byDepth) {
            item.view.setOnClickListener(v -> {
                if (cardClickListener != null) {
                    cardClickListener.onCardClick(item.view, cards.indexOf(item));
                }
            });
            addView(item.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public interface CardClickListener {
        void onCardClick(View card, int position);
    }
}
