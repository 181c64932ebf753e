package com.cymevio.renhe.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Calls back when, while the list is scrolled down, its last item comes into view. One callback
 * per arrival at the end: it fires again only after the last item has left the view. stop()
 * detaches it from the list.
 */
public class RecyclerViewPaginator extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;
    private final Runnable onLoadMore;
    private boolean atEnd;

    public RecyclerViewPaginator(RecyclerView recyclerView, Runnable onLoadMore) {
        this.recyclerView = recyclerView;
        this.onLoadMore = onLoadMore;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        boolean lastVisible = false;
        for (int i = 0; i < recyclerView.getChildCount() && count > 0; i++) {
            if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)) == count - 1) {
                lastVisible = true;
                break;
            }
        }
        if (!lastVisible) {
            atEnd = false;
        } else if (dy > 0 && !atEnd) {
            atEnd = true;
            onLoadMore.run();
        }
    }

    public void stop() {
        recyclerView.removeOnScrollListener(this);
    }
}
