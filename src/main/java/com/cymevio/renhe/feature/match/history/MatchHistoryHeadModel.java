/*
 * Describes the summary row above the match list, showing how many meetings there were and the
 * win, draw and loss split. The controller sets the data before adding the model, and the row is
 * drawn from it when bound.
 */
package com.cymevio.renhe.feature.match.history;

import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.model.match.MatchHistoryListData;

class MatchHistoryHeadModel
        extends EpoxyModelWithHolder<MatchHistoryHeadModel.MatchHistoryHeadHolder> {
    @Nullable private MatchHistoryListData data;
    @Override protected int getDefaultLayout() {
        return R.layout.item_match_history_head;
    }

    @Override protected MatchHistoryHeadHolder createNewHolder() {
        return new MatchHistoryHeadHolder();
    }

    @Override
    public void bind(MatchHistoryHeadHolder holder) {
        super.bind(holder);
        // The meeting count is the sum of win, draw and loss. They come from data, which must be set
        // before bind.
        holder.total.setText(String.format("近%d交锋 北京人和%d胜%d平%d负", data.win + data.draw + data.lost,
                data.win, data.draw, data.lost));
    }

    public MatchHistoryHeadModel setData(MatchHistoryListData data) {
        this.data = data;
        return this;
    }

    /**
     * Its text view is filled by the matching view binding class when the holder is created.
     */
    static class MatchHistoryHeadHolder extends NsgEpoxyHolder {
        @BindView(R.id.tv_match_history_total)
        TextView total;
    }
}
