/*
 * Epoxy model for one row of the season list. setYear and setItemClickListener store the season
 * text, whether it is selected and an optional tap callback. Each bind writes these into the
 * holder's TextView.
 */
package com.cymevio.renhe.feature.club.poster;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.epoxy.OnItemClickListener;

/**
 * One season row of the year dialog; the selected season is shown in the primary colour.
 */
class YearModel extends EpoxyModelWithHolder<YearModel.YearHolder> {
    private String year;
    private boolean selected;
    @Nullable
    private OnItemClickListener<String> onItemClickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_club_year;
    }

    @Override
    protected YearHolder createNewHolder() {
        return new YearHolder();
    }

    @Override
    public void bind(YearHolder holder) {
        super.bind(holder);
        // Appends the season suffix to the raw year, so "2018" shows as "2018赛季". setYear must
        // have been called first, since a null year throws here.
        holder.tvYear.setText(year.concat("赛季"));
        // The selected state also lets any selector drawable on the view switch.
        holder.tvYear.setSelected(selected);
        holder.tvYear.setTextColor(selected
                ? holder.tvYear.getResources().getColor(R.color.colorPrimary)
                : Color.parseColor("#333333"));

        // Set again on each bind, so a recycled view reports this model's year; with no listener,
        // a tap does nothing.
        holder.tvYear.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(year, v);
            }
        });
    }

    YearModel setYear(String year, boolean selected) {
        this.year = year;
        this.selected = selected;
        return this;
    }

    YearModel setItemClickListener(@Nullable OnItemClickListener<String> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    static class YearHolder extends NsgEpoxyHolder {
        @BindView(R.id.tv_year)
        TextView tvYear;
    }
}
