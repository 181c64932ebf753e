/*
 * Epoxy model that shows the shared empty-state layout; it carries no data, so its holder is an
 * empty NsgEpoxyHolder subclass and bind only defers to the superclass.
 */
package com.cymevio.renhe.feature.match;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

public class DataEmptyModel extends EpoxyModelWithHolder<DataEmptyModel.DataEmptyModelHolder> {


    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_empty_common;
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
