/*
 * Epoxy model for the group-stage heading row. setData stores the text, and bind writes it into
 * the holder's TextView each time a view from item_data_acl_rank_group_head is bound.
 */
package com.cymevio.renhe.feature.data.leagueofacl;

import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

class ACLRankGroupHeadModel extends EpoxyModelWithHolder<ACLRankGroupHeadModel.DataHolder> {

    @Nullable
    private String rankName;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_data_acl_rank_group_head;
    }

    @Override
    protected DataHolder createNewHolder() {
        return new DataHolder();
    }

    @Override
    public void bind(DataHolder holder) {
        super.bind(holder);
        // A null rankName is allowed; TextView shows it as empty text.
        holder.rankName.setText(rankName);
    }

    /**
     * Returns this so the controller can chain id and addTo.
     */
    public ACLRankGroupHeadModel setData(String rankName) {
        this.rankName = rankName;
        return this;
    }

    static class DataHolder extends NsgEpoxyHolder {
        @BindView(R.id.tv_data_rank_head)
        TextView rankName;
    }
}
