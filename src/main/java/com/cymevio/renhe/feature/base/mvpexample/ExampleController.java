/*
 * Epoxy controller that builds a set number of numbered rows, each of which shows a toast of its
 * own label when clicked.
 */
package com.cymevio.renhe.feature.base.mvpexample;

import android.widget.Toast;

import com.cymevio.renhe.epoxy.NsgEpoxyController;

class ExampleController extends NsgEpoxyController {

    private int count;

    @Override
    protected void buildModelsImpl() {
        // With count 30, the rows get labels "1" to "30" and ids 0 to 29; a count of zero or less
        // builds no rows.
        for (int i = 0; i < count; i++) {
            new ExampleModel().text(String.valueOf(i + 1))
                    .itemClickListener((s, itemView) -> Toast.makeText(itemView.getContext(), s, Toast.LENGTH_SHORT).show())
                    .id(i)
                    .addTo(this);
        }
    }

    void setDataCount(int count) {
        this.count = count;
    }

}
