/*
 * Builds the year picker's rows from a fixed list of years. It marks the year equal to currentYear
 * as selected and gives each row the click listener.
 */
package com.cymevio.renhe.feature.club.poster;

import android.text.TextUtils;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.epoxy.OnItemClickListener;

import java.util.Arrays;
import java.util.List;

class YearController extends NsgEpoxyController {

    private OnItemClickListener<String> listener;
    private String currentYear;

    YearController(String currentYear, OnItemClickListener<String> listener) {
        this.listener = listener;
        this.currentYear = currentYear;
    }

    @Override
    protected void buildModelsImpl() {
        List<String> yearList = Arrays.asList("2018", "2017");
        for (String year : yearList) {
            // Each row's id is its position in the list, 0 for 2018 and 1 for 2017. A null or
            // unlisted currentYear selects no row.
            new YearModel().setYear(year, TextUtils.equals(currentYear, year))
                    .setItemClickListener(listener)
                    .id(yearList.indexOf(year))
                    .addTo(this);
        }
    }

}
