/*
 * An Epoxy row that shows a section label, such as the substitutes or injury heading. setData
 * stores the text, and bind writes it into the holder's TextView.
 */
package com.cymevio.renhe.feature.match.lineup;

import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

class MatchLineupDivideModel extends EpoxyModelWithHolder<MatchLineupDivideModel.MatchLineupDivideHolder> {
    @Nullable
    private String type;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_match_lineup_divide;
    }

    @Override
    protected MatchLineupDivideHolder createNewHolder() {
        return new MatchLineupDivideHolder();
    }

    @Override
    public void bind(MatchLineupDivideHolder holder) {
        super.bind(holder);
        // This runs on every bind, so a recycled holder always shows this model's label.
        holder.divide.setText(type);
    }

    /**
     * Returns this so that the controller can chain id and addTo in one expression.
     */
    public MatchLineupDivideModel setData(String type) {
        this.type = type;
        return this;
    }

    /**
     * The divide field is filled by the generated ViewBinding when the holder's view is bound.
     */
    static class MatchLineupDivideHolder extends NsgEpoxyHolder {
        @BindView(R.id.tv_match_lineup_divide)
        TextView divide;
    }
}
