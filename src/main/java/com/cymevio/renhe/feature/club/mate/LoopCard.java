/*
 * A card view that inflates a title and an image from its layout, lays the image out from half the
 * title's height down so the title sits over its top edge, and remembers the data index it was
 * filled with so a click handler can map the card back to its data.
 */
package com.cymevio.renhe.feature.club.mate;

import android.content.Context;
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

    public LoopCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.loop_card_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * This runs after the RelativeLayout pass, so it replaces the XML positions. The title is
     * pinned at the top-left at its measured size. The image fills the card from half the title's
     * height down: a 40px title in a 300px-tall card puts the image at y 20 to 300.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int titleWidth = tvTitle.getWidth();
        int titleHeight = tvTitle.getHeight();
        tvTitle.layout(0,0,titleWidth, titleHeight);
        ivCard.layout(0,titleHeight / 2, r - l, b - t);
    }

    /**
     * The adapter calls this on every getView, recycled views included, so all three values are
     * overwritten each time.
     */
    public void setData(int position, String title, int imageResId) {
        this.position = position;
        tvTitle.setText(title);
        ivCard.setImageResource(imageResId);
    }

    public int providePosition() {
        return position;
    }
}
