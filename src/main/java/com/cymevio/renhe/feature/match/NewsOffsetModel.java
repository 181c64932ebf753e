/*
 * Epoxy model with no data that inflates layout_tab_menu_offset_half; its empty holder and
 * pass-through bind mean every instance renders identically.
 */
package com.cymevio.renhe.feature.match;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;

public class NewsOffsetModel extends EpoxyModelWithHolder<NewsOffsetModel.NewsOffsetHolder> {


    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_tab_menu_offset_half;
    }

    @Override
    protected NewsOffsetHolder createNewHolder() {
        return new NewsOffsetHolder();
    }

    @Override
    public void bind(NewsOffsetHolder holder) {
        super.bind(holder);
    }

    static class NewsOffsetHolder extends NsgEpoxyHolder {
    }
}
