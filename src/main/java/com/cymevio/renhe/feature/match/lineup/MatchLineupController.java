/*
 * Builds the Epoxy rows for one match's lineup from the MatchLineupData held here. The rows are a
 * head image, then a labelled substitutes section and a labelled injury section, each added only
 * when its list is non-empty. With no data it adds a single empty-state row instead. setData only
 * stores the value, so the caller then requests a model build to show it.
 */
package com.cymevio.renhe.feature.match.lineup;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.feature.match.DataEmptyModel;
import com.cymevio.renhe.model.match.MatchLineupData;

class MatchLineupController extends NsgEpoxyController {
    private MatchLineupData data;

    @Override
    protected void buildModelsImpl() {
        // A running counter gives each row in one build its own id in display order. For example,
        // with three substitutes and one injury, the ids are head 0, divider 1, substitutes 2 to
        // 4, divider 5 and injury 6.
        int index = 0;
        if (data != null) {
            new MatchLineupHeadModel().setData(data.lineUrl).id(index++).addTo(this);
            if (data.substitutes != null && data.substitutes.size() != 0) {
                new MatchLineupDivideModel().setData("替补").id(index++).addTo(this);
                for (int i = 0; i < data.substitutes.size(); i++) {
                    // Only the final entry of a section passes true, which hides that row's bottom
                    // divider.
                    if (i != data.substitutes.size() - 1) {
                        new MatchLineupModel().setData(data.substitutes.get(i), false).id(index++).addTo(this);
                    } else {
                        new MatchLineupModel().setData(data.substitutes.get(i), true).id(index++).addTo(this);
                    }
                }
            }
            if (data.injury != null && data.injury.size() != 0) {
                new MatchLineupDivideModel().setData("伤停").id(index++).addTo(this);
                for (int i = 0; i < data.injury.size(); i++) {
                    if (i != data.injury.size() - 1) {
                        new MatchLineupModel().setData(data.injury.get(i), false).id(index++).addTo(this);
                    } else {
                        new MatchLineupModel().setData(data.injury.get(i), true).id(index++).addTo(this);
                    }
                }
            }
        } else {
            // A fixed id 0 is enough here because this is the only row in the build.
            new DataEmptyModel().id(0).addTo(this);
        }
    }

    void setData(MatchLineupData data) {
        this.data = data;
    }
}
