/*
 * Shows seven partner cards in an InfiniteCardView stack, each a LoopCard filled from three
 * parallel arrays of images, titles and page links. Tapping the front card opens that partner's
 * page in HtmlActivity. Tapping any other card, or the stack view itself, brings the card at
 * position 1 forward. setStyle installs the transformers that scale, shift, swing and reorder
 * cards as they move between stack positions.
 */
package com.cymevio.renhe.feature.mate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;

import butterknife.BindView;

import com.bakerj.infinitecards.AnimationTransformer;
import com.bakerj.infinitecards.CardItem;
import com.bakerj.infinitecards.InfiniteCardView;
import com.bakerj.infinitecards.ZIndexTransformer;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.base.BaseFragment;

public class MateFragment extends BaseFragment {

    //only 7 card
    private int[] resIds = {R.drawable.mate_forth, R.drawable.mate_second, R.drawable.mate_third, R.drawable.mate_first, R.drawable.mate_fifth, R.drawable.mate_sixth, R.drawable.mate_seven};
    /**
     * titles and urls pair with resIds by index, and getCount uses resIds.length, so all three
     * arrays need the same length and order.
     */
    private String[] titles = {"Carabao", "示例体育", "东方IC", "umbro", "DXRACER", "体育之窗", "中进汽车租赁"};
    private String[] urls = {"https://app.sample-sports.example/partner07.html",
            "https://app.sample-sports.example/aboutus.html",
            "https://app.sample-sports.example/partner05.html",
            "https://app.sample-sports.example/partner04.html",
            "https://app.sample-sports.example/partner03.html",
            "https://app.sample-sports.example/partner02.html",
            "https://app.sample-sports.example/partner01.html"};

    @BindView(R.id.card_view)
    InfiniteCardView cardView;
    @BindView(R.id.toolbar)
    View toolbar;
    public static MateFragment newInstance() {
        return new MateFragment();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_main_mate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableTranslucentStatusBar(toolbar);
        setStyle();

        // A recycled view is assumed to be a LoopCard, and each fill refreshes its title, image
        // and stored position. getItem returns null, which the shown code never reads.
        cardView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return resIds.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new LoopCard(getContext());
                }
                ((LoopCard) convertView).setData(position, titles[position], resIds[position]);
                return convertView;
            }
        });
        // A tap on the card view itself brings the card at stack position 1 to the front.
        cardView.setOnClickListener(v -> cardView.bringCardToFront(1));
        // Position 0 opens the card's page, with the arrays indexed by providePosition rather than
        // by position, since the stack reorders cards. Any other position brings card 1 forward.
        cardView.setCardClickListener((card, position) -> {
            if (position == 0) {
                int resPosition = ((LoopCard) card).providePosition();
                HtmlActivity.start(getActivity(),titles[resPosition],urls[resPosition]);
            } else {
                cardView.bringCardToFront(1);
            }
        });
    }

    private void setStyle() {
        // With tension -8, the overshoot curve t·t·((tension+1)·t + tension) + 1, where t = x - 1,
        // dips below zero before reaching 1: it gives 0 at x = 0, -0.125 at x = 0.5 and 1 at x =
        // 1.
        cardView.setAnimInterpolator(new OvershootInterpolator(-8));
        cardView.setTransformerAnimAdd(new AnimationTransformer() {
            @Override
            public void transformAnimation(View card, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                // scale moves linearly from 0.8 - 0.1·fromPosition at fraction 0 to 0.8 -
                // 0.1·toPosition at fraction 1, and the applied scale is scale·1.1 +
                // 0.04·toPosition. A card going from 2 to 1 grows from 0.70 to 0.81, and the front
                // card sits at 0.88.
                int totalIndex = fromPosition - toPosition;
                float scale = 0.8f - 0.1f * fromPosition + 0.1f * fraction * (totalIndex);
                card.setScaleX(scale * 1.1f + toPosition * 0.04f);
                card.setScaleY(scale * 1.1f + toPosition * 0.04f);
                // The Y shift ends at -(0.05·height + 0.02·width)·p for stack position p, then is
                // scaled by 2.5·(1 - 0.03·toPosition). With height 1000 and width 600, p = 1 gives
                // -62 × 2.5 × 0.97 ≈ -150 px, so each deeper card sits higher while the front card
                // stays at 0.
                float translationY = -cardHeight * (0.8f - scale) * 0.5f - cardWidth * (0.02f * fromPosition - 0.02f * fraction * (totalIndex));
                card.setTranslationY(translationY * 2.5f * (1 - toPosition * 0.03f));
            }

            @Override
            public void transformInterpolatedAnimation(View card, float fraction, int width, int height, int fromPosition, int toPosition) {

            }
        });

        // Common moves and moves to the front use the same scale and Y formulas as added cards.
        cardView.setTransformerCommon(new AnimationTransformer() {
            @Override
            public void transformAnimation(View card, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                int totalIndex = fromPosition - toPosition;
                float scale = 0.8f - 0.1f * fromPosition + 0.1f * fraction * (totalIndex);
                card.setScaleX(scale * 1.1f + toPosition * 0.04f);
                card.setScaleY(scale * 1.1f + toPosition * 0.04f);
                float translationY = -cardHeight * (0.8f - scale) * 0.5f - cardWidth * (0.02f * fromPosition - 0.02f * fraction * (totalIndex));
                card.setTranslationY(translationY * 2.5f * (1 - toPosition * 0.03f));
            }

            @Override
            public void transformInterpolatedAnimation(View card, float fraction, int width, int height, int fromPosition, int toPosition) {

            }
        });

        cardView.setTransformerToFront(new AnimationTransformer() {
            @Override
            public void transformAnimation(View card, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                int totalIndex = fromPosition - toPosition;
                float scale = 0.8f - 0.1f * fromPosition + 0.1f * fraction * (totalIndex);
                card.setScaleX(scale * 1.1f + toPosition * 0.04f);
                card.setScaleY(scale * 1.1f + toPosition * 0.04f);
                float translationY = -cardHeight * (0.8f - scale) * 0.5f - cardWidth * (0.02f * fromPosition - 0.02f * fraction * (totalIndex));
                card.setTranslationY(translationY * 2.5f * (1 - toPosition * 0.03f));
            }

            @Override
            public void transformInterpolatedAnimation(View card, float fraction, int width, int height, int fromPosition, int toPosition) {

            }
        });
        // Sending a card back keeps the scale formula but swings the card sideways. Its X offset
        // and Y rotation peak at fraction 0.5 (0.75·width and -22.5 degrees) and return to zero at
        // 1; at 0.25 they are 0.375·width and -11.25 degrees.
        cardView.setTransformerToBack(new AnimationTransformer() {
            @Override
            public void transformAnimation(View card, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                int totalIndex = fromPosition - toPosition;
                float scale = 0.8f - 0.1f * fromPosition + 0.1f * fraction * (totalIndex);
                card.setScaleX(scale * 1.1f + toPosition * 0.04f);
                card.setScaleY(scale * 1.1f + toPosition * 0.04f);
                if (fraction < 0.5) {
                    card.setTranslationX(cardWidth * fraction * 1.5f);
                    card.setRotationY(-45f * fraction);
                } else {
                    card.setTranslationX(cardWidth * 1.5f * (1 - fraction));
                    card.setRotationY(-45f * (1 - fraction));
                }
            }

            // The Y shift for this move is computed here, in the interpolated callback, with the
            // same formula as the other transformers.
            @Override
            public void transformInterpolatedAnimation(View card, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                int totalIndex = fromPosition - toPosition;
                float scale = 0.8f - 0.1f * fromPosition + 0.1f * fraction * (totalIndex);
                float translationY = -cardHeight * (0.8f - scale) * 0.5f - cardWidth * (0.02f * fromPosition - 0.02f * fraction * (totalIndex));
                card.setTranslationY(translationY * 2.5f * (1 - toPosition * 0.03f));
            }
        });
        // The z-order switches at fraction 0.5, where the sideways swing is widest. For a move
        // from 0 to 6, the card's zIndex is 1.00 before the midpoint and 1.06 after.
        cardView.setZIndexTransformerToBack(new ZIndexTransformer() {
            @Override
            public void transformAnimation(CardItem card, float fraction, int width, int height, int fromPosition, int toPosition) {
                if (fraction < 0.5f) {
                    card.zIndex = 1f + 0.01f * fromPosition;
                } else {
                    card.zIndex = 1f + 0.01f * toPosition;
                }
            }

            @Override
            public void transformInterpolatedAnimation(CardItem card, float fraction, int width, int height, int fromPosition, int toPosition) {

            }
        });
    }
}
