package com.cymevio.renhe.feature.news;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

public class DataNoMoreModel extends EpoxyModelWithHolder<DataNoMoreModel.DataEmptyModelHolder> {
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_news_loadmore;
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
