/*
 * Epoxy model for the row added for event type "6". It only inflates item_match_event_end and
 * binds no event data, so its holder declares no views.
 */
package com.cymevio.renhe.feature.match.event;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

public class MatchEventEndModel extends EpoxyModelWithHolder<MatchEventEndModel.MatchEventEndHolder> {
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_match_event_end;
    }

    @Override
    protected MatchEventEndHolder createNewHolder() {
        return new MatchEventEndHolder();
    }

    @Override
    public void bind(MatchEventEndHolder holder) {
        super.bind(holder);
    }

    static class MatchEventEndHolder extends NsgEpoxyHolder {

    }
}
