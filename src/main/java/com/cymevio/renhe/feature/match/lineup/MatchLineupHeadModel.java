/*
 * An Epoxy row at the top of the lineup list that loads the lineup image from a URL into a
 * ResizableImageView. setData stores the URL, and bind hands it to the app's ImageLoader together
 * with a placeholder drawable.
 */
package com.cymevio.renhe.feature.match.lineup;

import android.support.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.widget.ResizableImageView;

class MatchLineupHeadModel extends EpoxyModelWithHolder<MatchLineupHeadModel.MatchLineupHeadHolder> {
    @Nullable
    private String url;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_match_lineup_head;
    }

    @Override
    protected MatchLineupHeadHolder createNewHolder() {
        return new MatchLineupHeadHolder();
    }

    @Override
    public void bind(MatchLineupHeadHolder holder) {
        super.bind(holder);
        // The load is requested on every bind, so a recycled holder is pointed at this model's URL
        // rather than keeping an older image.
        ImageLoader.getInstance().load(url).fit().placeHolder(R.drawable.holder_match_lineup).into(holder.lineup);
    }

    /**
     * Returns this so that the controller can chain id and addTo in one expression.
     */
    public MatchLineupHeadModel setData(String url) {
        this.url = url;
        return this;
    }

    /**
     * The lineup field is filled by the generated ViewBinding.
     */
    static class MatchLineupHeadHolder extends NsgEpoxyHolder {
        @BindView(R.id.iv_lineup)
        ResizableImageView lineup;
    }
}
