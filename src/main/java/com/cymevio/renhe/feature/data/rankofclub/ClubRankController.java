/*
 * Turns a list of club ranking entries into list items: a header, one row per entry and a trailing
 * offset item, or a lone empty-state item when the list is null.
 */
package com.cymevio.renhe.feature.data.rankofclub;

import android.content.Context;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.feature.match.DataEmptyModel;
import com.cymevio.renhe.feature.match.DataOffsetModel;
import com.cymevio.renhe.model.data.ClubRankData;

import java.util.List;

class ClubRankController extends NsgEpoxyController {
    private List<ClubRankData> data;
    private Context context;
    private int leagueType;

    @Override
    protected void buildModelsImpl() {
        // An empty but non-null list still gets the header and the offset item. Ids stay distinct
        // within one build: three entries give -1 for the header, 0 to 2 for the rows and 3 for
        // the offset.
        if (data != null) {
            new ClubRankHeadModel()
                    .id(-1)
                    .addTo(this);
            for (int i = 0; i < data.size(); i++) {
                new ClubRankModel()
                        .setData(data.get(i), context, leagueType, i, data.size())
                        .id(i)
                        .addTo(this);
            }
            new DataOffsetModel()
                    .id(data.size())
                    .addTo(this);
        } else {
            new DataEmptyModel()
                    .id(0)
                    .addTo(this);
        }
    }

    void setData(List<ClubRankData> data, Context context, int type) {
        this.data = data;
        this.context = context;
        this.leagueType = type;
    }
}
