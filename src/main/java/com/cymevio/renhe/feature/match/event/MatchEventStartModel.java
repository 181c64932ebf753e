/*
 * Epoxy model for the row added for event type "0". It only inflates item_match_event_start and
 * binds no event data, so its holder declares no views.
 */
package com.cymevio.renhe.feature.match.event;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

public class MatchEventStartModel extends EpoxyModelWithHolder<MatchEventStartModel.MatchEventStartHolder> {
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_match_event_start;
    }

    @Override
    protected MatchEventStartHolder createNewHolder() {
        return new MatchEventStartHolder();
    }

    @Override
    public void bind(MatchEventStartHolder holder) {
        super.bind(holder);
    }

    static class MatchEventStartHolder extends NsgEpoxyHolder {

    }
}
