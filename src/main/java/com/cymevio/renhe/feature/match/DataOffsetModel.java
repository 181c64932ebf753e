package com.cymevio.renhe.feature.match;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

public class DataOffsetModel extends EpoxyModelWithHolder<DataOffsetModel.DataEmptyModelHolder> {


    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_tab_menu_offset;
    }

    @Override
    protected DataEmptyModelHolder createNewHolder() {
        return new DataEmptyModelHolder();
    }

    @Override
    public void bind(DataEmptyModelHolder holder) {
        super.bind(holder);
    }

    static class DataEmptyModelHolder extends NsgEpoxyHolder {
    }
}
