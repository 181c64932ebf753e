/*
 * Builds the list rows for the head-to-head history: a summary head row, then one row per past
 * match, or a single empty-state row when no data is set. The fragment calls setData and then
 * requests a model build, which runs buildModelsImpl.
 */
package com.cymevio.renhe.feature.match.history;

import android.content.Context;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.feature.match.DataEmptyModel;
import com.cymevio.renhe.model.match.MatchHistoryListData;

class MatchHistoryController extends NsgEpoxyController {
    private MatchHistoryListData data;
    private Context context;


    @Override
    protected void buildModelsImpl() {
        if (data != null) {
            new MatchHistoryHeadModel()
                    .setData(data)
                    .id(0)
                    .addTo(this);

            // Row ids follow position: the head is 0 and rows are 1 to n, so three matches give
            // ids 0 to 3. Only the last row gets isLast true, which hides its divider. A null or
            // empty list with non-null data shows the head alone.
            if (data.matchDataList != null && data.matchDataList.size() !=0) {
                for (int i = 0; i < data.matchDataList.size(); i++) {
                    if (i != data.matchDataList.size() - 1) {
                        new MatchHistoryModel()
                                .setData(data.matchDataList.get(i), context, false)
                                .id(i + 1)
                                .addTo(this);
                    } else {
                        new MatchHistoryModel()
                                .setData(data.matchDataList.get(i), context, true)
                                .id(i + 1)
                                .addTo(this);
                    }
                }
            }
        } else {
            new DataEmptyModel().id(0).addTo(this);
        }

    }

    /**
     * Call before requestModelBuild; the context reaches every row for its color lookups.
     */
    void setData(MatchHistoryListData data, Context context) {
        this.data = data;
        this.context = context;
    }
}
