/*
 * Epoxy model with no data that inflates the layout_tab_menu_offset resource; its holder adds
 * nothing to NsgEpoxyHolder and bind only calls the superclass.
 */
package com.cymevio.renhe.feature.match;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

public class DataOffsetModel extends EpoxyModelWithHolder<DataOffsetModel.DataOffsetHolder> {


    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_tab_menu_offset;
    }

    @Override
    protected DataOffsetHolder createNewHolder() {
        return new DataOffsetHolder();
    }

    @Override
    public void bind(DataOffsetHolder holder) {
        super.bind(holder);
    }

    static class DataOffsetHolder extends NsgEpoxyHolder {
    }
}
