/*
 * Epoxy model for the fixed footer row at the end of the news list. It only inflates the load-more
 * layout and binds no data, so the controller can add it with a constant id.
 */
package com.cymevio.renhe.feature.news;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

public class DataNoMoreModel extends EpoxyModelWithHolder<DataNoMoreModel.DataNoMoreHolder> {
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_news_loadmore;
    }

    @Override
    protected DataNoMoreHolder createNewHolder() {
        return new DataNoMoreHolder();
    }

    @Override
    public void bind(DataNoMoreHolder holder) {
        super.bind(holder);
    }

    static class DataNoMoreHolder extends NsgEpoxyHolder {

    }
}
