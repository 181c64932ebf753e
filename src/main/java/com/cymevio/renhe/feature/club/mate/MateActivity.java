/*
 * Shows a looping stack of six cards built from three parallel arrays, and opens a web page for
 * the front card when it is tapped. onCreate wires an adapter that turns each index into a
 * LoopCard, and then sets the click listeners. setStyle installs the transformers that
 * InfiniteCardView calls while cards move, to set each card's scale, offset, rotation and z-order.
 * Tapping the view, or any card other than the one at position 0, brings the card at position 1 to
 * the front. Tapping the card at position 0 reads the index stored in that card and opens
 * HtmlActivity with that title and URL.
 */
package com.cymevio.renhe.feature.club.mate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.widget.TopBar;

public class MateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.card_view)
    InfiniteCardView cardView;

    public static void start(Context context) {
        Intent starter = new Intent(context, MateActivity.class);
        context.startActivity(starter);
    }

    /**
     * Entry i of resIds, titles and urls describes the same card, so all three arrays must keep
     * the same length. getCount reads only resIds.
     */
    private int[] resIds = new int[]{R.drawable.mate_forth, R.drawable.mate_second, R.drawable.mate_third, R.drawable.mate_fifth, R.drawable.mate_eight, R.drawable.mate_seven};
    private String[] titles = new String[]{"Carabao", "星云体育", "东方IC", "DXRACER", "大麦网", "中进汽车租赁"};
    private String[] urls = new String[]{"https://partners.example/partner07.html", "https://partners.example/aboutus.html", "https://partners.example/partner05.html", "https://partners.example/partner03.html", "https://partners.example/partner08.html", "https://partners.example/partner01.html"};

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_mate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setBackAction(v -> onBackPressed());
        setStyle();

        // getItem returns null. Cards get their data through getView, which stores the index in
        // the LoopCard so that a later click can map back to the arrays.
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
                // A recycled convertView is reused and refilled, and it is cast as a LoopCard
                // without a check.
                if (convertView == null) convertView = new LoopCard(MateActivity.this);
                ((LoopCard)convertView).setData(position, titles[position], resIds[position]);
                return convertView;
            }
        });

        cardView.setOnClickListener(v -> {
            cardView.bringCardToFront(1);
        });
        // Here, position is where the card sits in the stack, with 0 handled as the front. After
        // rotations it differs from the data index, so the data index is read back from the card
        // itself.
        cardView.setCardClickListener((card, position) -> {
            if(position != 0) cardView.bringCardToFront(1);
            else{
                int resPosition = ((LoopCard) card).providePosition();
                HtmlActivity.start(this, titles[resPosition], urls[resPosition]);
            }
        });
    }

    private void setStyle(){
        // A negative tension makes OvershootInterpolator dip below the start before rising to 1
        // instead of overshooting the end. With -8, an input of 0.5 gives -0.125.
        cardView.setAnimInterpolator(new OvershootInterpolator(-8));
        cardView.setTransformerAnimAdd(new AnimationTransformer() {
            @Override
            public void transformAnimation(View view, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                // Scale moves from 0.8 - 0.1*from toward 0.8 - 0.1*to as fraction goes from 0 to
                // 1, and each slot is then enlarged by 1.1 plus 0.04*to. Example: a front card at
                // rest (from 0, to 0) gets scale 0.88 and translationY 0. A card ending from 2 to
                // 1 gets base 0.7, scale 0.81, and translationY of about -0.121 of the height
                // minus 0.0485 of the width, so back cards rise above the front one.
                int positionCount = fromPosition - toPosition;
                float scale = 0.8f - 0.1f * fromPosition + 0.1f * fraction * positionCount;
                view.setScaleX(scale * 1.1f + 0.04f * toPosition);
                view.setScaleY(scale * 1.1f + 0.04f * toPosition);
                float translationY = -cardHeight * (0.8f - scale) * 0.5f
                        - cardWidth * (0.02f * fromPosition - 0.02f * fraction * positionCount);
                view.setTranslationY(2.5f * translationY * (1 - 0.03f * toPosition));
            }

            @Override
            public void transformInterpolatedAnimation(View view, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {

            }
        });
        // This uses the same scale and offset formula as the add transformer, so cards moved under
        // it follow the same curve.
        cardView.setTransformerCommon(new AnimationTransformer() {
            @Override
            public void transformAnimation(View view, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                int positionCount = fromPosition - toPosition;
                float scale = 0.8f - 0.1f * fromPosition + 0.1f * fraction * positionCount;
                view.setScaleX(scale * 1.1f + 0.04f * toPosition);
                view.setScaleY(scale * 1.1f + 0.04f * toPosition);
                float translationY = -cardHeight * (0.8f - scale) * 0.5f
                        - cardWidth * (0.02f * fromPosition - 0.02f * fraction * positionCount);
                view.setTranslationY(2.5f * translationY * (1 - 0.03f * toPosition));
            }

            @Override
            public void transformInterpolatedAnimation(View view, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {

            }
        });
        // This is again the same formula, so a card coming to the front lands at the scale and
        // offset a card at rest in that slot would have.
        cardView.setTransformerToFront(new AnimationTransformer() {
            @Override
            public void transformAnimation(View view, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                int positionCount = fromPosition - toPosition;
                float scale = 0.8f - 0.1f * fromPosition + 0.1f * fraction * positionCount;
                view.setScaleX(scale * 1.1f + 0.04f * toPosition);
                view.setScaleY(scale * 1.1f + 0.04f * toPosition);
                float translationY = -cardHeight * (0.8f - scale) * 0.5f
                        - cardWidth * (0.02f * fromPosition - 0.02f * fraction * positionCount);
                view.setTranslationY(2.5f * translationY * (1 - 0.03f * toPosition));
            }

            @Override
            public void transformInterpolatedAnimation(View view, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {

            }
        });
        // A card going to the back swings out sideways and returns. translationX and rotationY
        // grow linearly to their peak at fraction 0.5 (0.75 card widths and -22.5 degrees), then
        // fall back to 0 at fraction 1. Scale follows the same path as in the other transformers.
        cardView.setTransformerToBack(new AnimationTransformer() {
            @Override
            public void transformAnimation(View view, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                float scaleOffset = (fromPosition - toPosition) * 0.1f;
                float scale = 0.8f - 0.1f * fromPosition + scaleOffset * fraction;
                view.setScaleX(scale * 1.1f + 0.04f * toPosition);
                view.setScaleY(scale * 1.1f + 0.04f * toPosition);
                if (fraction < 0.5) {
                    view.setTranslationX(1.5f * cardWidth * fraction);
                    view.setRotationY(-45 * fraction);
                } else {
                    view.setTranslationX(1.5f * cardWidth * (1 - fraction));
                    view.setRotationY(-45 * (1 - fraction));
                }
            }

            // For this card only the vertical offset is set here, using the same translationY
            // formula as the other transformers. The sideways swing stays in transformAnimation.
            @Override
            public void transformInterpolatedAnimation(View view, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                int positionCount = fromPosition - toPosition;
                float scale = 0.8f - 0.1f * fromPosition + 0.1f * fraction * positionCount;
                float translationY = -cardHeight * (0.8f - scale) * 0.5f
                        - cardWidth * (0.02f * fromPosition - 0.02f * fraction * positionCount);
                view.setTranslationY(2.5f * translationY * (1 - 0.03f * toPosition));
            }
        });
        cardView.setZIndexTransformerToBack(new ZIndexTransformer() {
            @Override
            public void transformAnimation(CardItem card, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {
                // The card keeps the z-index of its old slot for the first half and takes its new
                // slot's for the second, so it changes layer at the midpoint, where the swing is
                // widest. Moving from 0 to 5 gives 1.00, then 1.05.
                if (fraction < 0.5f) {
                    card.zIndex = 1 + 0.01f * fromPosition;
                } else {
                    card.zIndex = 1 + 0.01f * toPosition;
                }
            }

            @Override
            public void transformInterpolatedAnimation(CardItem card, float fraction, int cardWidth, int cardHeight, int fromPosition, int toPosition) {

            }
        });
    }

}
