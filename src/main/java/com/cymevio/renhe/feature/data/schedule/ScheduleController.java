/*
 * Turns a list of match records into Epoxy list models: one ScheduleModel per match followed by a
 * trailing offset model, or a single empty-state model when the list is null. setData must be
 * called before requestModelBuild, because buildModelsImpl reads the stored list and context.
 */
package com.cymevio.renhe.feature.data.schedule;

import android.content.Context;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.feature.match.DataEmptyModel;
import com.cymevio.renhe.feature.match.DataOffsetModel;
import com.cymevio.renhe.feature.match.MatchDataActivity;
import com.cymevio.renhe.model.match.MatchData;

import java.util.List;

class ScheduleController extends NsgEpoxyController {
    private List<MatchData> data;
    private Context context;

    @Override
    protected void buildModelsImpl() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Both click listeners read the stored context only when clicked, and open
                // MatchDataActivity with the TO_NEWS or TO_LINEUP target for that row's match.
                new ScheduleModel()
                        .setData(data.get(i))
                        .newsClickListener((data, view) -> MatchDataActivity.start(context, data, MatchDataActivity.TO_NEWS))
                        .itemClickListener((data, view) -> MatchDataActivity.start(context, data, MatchDataActivity.TO_LINEUP))
                        .id(i)
                        .addTo(this);
            }
            // Item ids run from 0 to size-1, so using size as this id keeps it distinct; for three
            // matches the offset model gets id 3.
            new DataOffsetModel().id(data.size()).addTo(this);
        } else {
            // A non-null but empty list takes the branch above and yields only the offset model,
            // not this one.
            new DataEmptyModel().id(0L).addTo(this);
        }
    }

    void setData(List<MatchData> data, Context context) {
        this.data = data;
        this.context = context;
    }
}
