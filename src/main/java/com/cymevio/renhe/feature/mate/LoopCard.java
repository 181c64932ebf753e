/*
 * A card view that inflates a title and an image into itself and remembers the adapter position it
 * was filled for, so a click on the card can be mapped back to its data.
 */
package com.cymevio.renhe.feature.mate;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;

public class LoopCard extends RelativeLayout {
    @BindView(R.id.tv_card_title)
    TextView tvTitle;
    @BindView(R.id.iv_card_image)
    ImageView ivCard;
    private int position;

    public LoopCard(Context context) {
        this(context, null);
    }

    public LoopCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), R.layout.loop_card_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * After the normal RelativeLayout pass, the title is pinned to the top-left at its measured
     * size. The image spans the card from half the title's height down, so the title overlaps its
     * top edge; for a 40 px title the image starts at y = 20. right - left and bottom - top give
     * this view's own size.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int titleWidth = tvTitle.getWidth();
        int titleHeight = tvTitle.getHeight();
        tvTitle.layout(0, 0, titleWidth, titleHeight);
        ivCard.layout(0, titleHeight / 2,
                right - left , bottom - top);
    }

    /**
     * The position is stored for providePosition, which MateFragment uses to index its title and
     * link arrays.
     */
    public void setData(int position, String title, @DrawableRes int drawable) {
        this.position = position;
        tvTitle.setText(title);
        ivCard.setImageResource(drawable);
    }

    public int providePosition() {
        return position;
    }
}
