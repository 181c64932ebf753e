package com.cymevio.renhe.epoxy;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModelWithView;

/**
 * Base controller: subclasses build their rows in buildModelsImpl. While loading more is on, a
 * spinner row follows those rows.
 */
public abstract class NsgEpoxyController extends EpoxyController {

    private boolean loadingMore;

    @Override
    protected final void buildModels() {
        buildModelsImpl();
        if (loadingMore) {
            new LoadingMoreModel().id("NsgEpoxyController.loadingMore").addTo(this);
        }
    }

    protected abstract void buildModelsImpl();

    /**
     * Shows or hides the loading row and rebuilds the list, so callers need not request a build.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        requestModelBuild();
    }

    /**
     * Spinner row, built in code so it needs no layout; it spans the full width in a grid.
     */
    static class LoadingMoreModel extends EpoxyModelWithView<FrameLayout> {

        @Override
        protected FrameLayout buildView(ViewGroup parent) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            frame.setPadding(0, padding, 0, padding);
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            return frame;
        }

        @Override
        public int getSpanSize(int totalSpanCount, int position, int itemCount) {
            return totalSpanCount;
        }
    }
}
