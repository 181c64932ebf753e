/*
 * Turns the list given to setData into one Epoxy row per event, choosing the row model by the
 * event's type, or into a single empty-data row when the list is null. setData has to run before
 * requestModelBuild, because buildModelsImpl reads the list and the context it stores.
 */
package com.cymevio.renhe.feature.match.event;

import android.content.Context;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.feature.match.DataEmptyModel;
import com.cymevio.renhe.model.match.MatchEvent;

import java.util.List;

class MatchEventController extends NsgEpoxyController {

    private List<MatchEvent> data;
    private Context context;

    @Override
    protected void buildModelsImpl() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Each model's id is its list index, so ids are unique within one build. Type "0"
                // gets the start row, "6" the end row, "9" the multi row, and any other value the
                // single row.
                if (data.get(i).eventType.equals("0")) {
                    new MatchEventStartModel().id(i).addTo(this);
                } else if (data.get(i).eventType.equals("6")) {
                    new MatchEventEndModel().id(i).addTo(this);
                } else if (data.get(i).eventType.equals("9")) {
                    new MatchEventMultiModel().setData(data.get(i), context).id(i).addTo(this);
                } else {
                    new MatchEventSingleModel().setData(data.get(i), context).id(i).addTo(this);
                }
            }
        } else {
            // A null list, which onEmpty passes, shows one placeholder row with the fixed id 0.
            new DataEmptyModel().id(0L).addTo(this);
        }
    }

    void setData(List<MatchEvent> data, Context context) {
        this.data = data;
        this.context = context;
    }
}
