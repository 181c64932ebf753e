/*
 * Epoxy model for the fixed header row of the club ranking list; it only inflates its layout and
 * binds nothing beyond the base behaviour, and its holder has no views of its own.
 */
package com.cymevio.renhe.feature.data.rankofclub;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

class ClubRankHeadModel extends EpoxyModelWithHolder<ClubRankHeadModel.DataHolder> {
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_data_club_rank_head;
    }

    @Override
    protected DataHolder createNewHolder() {
        return new DataHolder();
    }

    @Override
    public void bind(DataHolder holder) {
        super.bind(holder);
    }

    static class DataHolder extends NsgEpoxyHolder {
    }
}
