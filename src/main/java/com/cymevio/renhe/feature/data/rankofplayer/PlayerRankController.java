/*
 * Builds the rows for a player ranking list. With a list set, it adds a header row, one row per
 * entry and a trailing offset row; otherwise it adds a single empty-state row. setData only stores
 * its arguments, so the caller must request a model build afterwards for the rows to change.
 */
package com.cymevio.renhe.feature.data.rankofplayer;

import android.content.Context;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.feature.match.DataEmptyModel;
import com.cymevio.renhe.feature.match.DataOffsetModel;
import com.cymevio.renhe.model.data.PlayerRankData;

import java.util.List;

class PlayerRankController extends NsgEpoxyController {
    private List<PlayerRankData> data;
    private Context context;
    private int type;

    @Override
    protected void buildModelsImpl() {
        if (data != null) {
            new PlayerRankHeadModel()
                    .setData(type)
                    .id(-1L)
                    .addTo(this);
            for (int i = 0; i < data.size(); i++) {
                new PlayerRankModel()
                        .setData(data.get(i), context, type, i)
                        .id(i)
                        .addTo(this);
            }
            new DataOffsetModel()
                    .id(data.size())
                    .addTo(this);
        } else {
            // Id 0 can be reused here because this branch adds no other model.
            new DataEmptyModel().id(0L).addTo(this);
        }
    }

    void setData(List<PlayerRankData> data, Context context, int type) {
        this.data = data;
        this.context = context;
        this.type = type;
    }
}
