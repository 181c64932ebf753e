/*
 * Builds the header row of the player ranking list. The rank kind passed to setData decides the
 * label of the count column when the row is bound. The nested holder's TextView is filled through
 * the matching ViewBinding class.
 */
package com.cymevio.renhe.feature.data.rankofplayer;

import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.manager.Global;

class PlayerRankHeadModel extends EpoxyModelWithHolder<PlayerRankHeadModel.DataHolder> {
    @Nullable
    private int type;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_data_player_rank_head;
    }

    @Override
    protected PlayerRankHeadModel.DataHolder createNewHolder() {
        return new PlayerRankHeadModel.DataHolder();
    }

    @Override
    public void bind(PlayerRankHeadModel.DataHolder holder) {
        super.bind(holder);
        // Only the goals and assists kinds set a label. Any other value leaves the text exactly as
        // the layout or an earlier bind left it.
        if (type == Global.DATA_RANK_SHOOT) {
            holder.countName.setText("进球 (点)");
        } else if (type == Global.DATA_RANK_ASSIST) {
            holder.countName.setText("助攻");
        }
    }

    /**
     * Returns this, so it can be chained with id and addTo.
     */
    public PlayerRankHeadModel setData(int type) {
        this.type = type;
        return this;
    }

    static class DataHolder extends NsgEpoxyHolder {
        @BindView(R.id.tv_data_count_name)
        TextView countName;
    }
}
