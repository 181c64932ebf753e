package com.cymevio.renhe.widget.recyclerview.loadmore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.renhe.feature.base.BaseAdapter;

/**
 * Adapter that shows a BaseAdapter's rows followed by a footer row. When the list is scrolled
 * down to the footer, the footer reads "正在加载..." and OnLoadListener.onLoadMore is called once;
 * showLoadComplete() ends that state, and the next scroll to the footer loads again. The wrapped
 * adapter's changes reach the list through updateAll() (see RecyclerViewUtil).
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements BaseAdapter.NotifyListener {

    /**
     * View type of the footer, chosen far from the small types the wrapped adapters use.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;

    private static final String TEXT_IDLE = "上拉加载更多";
    private static final String TEXT_LOADING = "正在加载...";

    private final Context context;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private TextView footerView;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkLoadMore();
            }
        }
    };

    @SuppressWarnings("unchecked")
    public LoadMoreWrapper(Context context, BaseAdapter adapter) {
        this.context = context;
        this.innerAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Ends the loading state started by onLoadMore.
     */
    public void showLoadComplete() {
        loading = false;
        if (footerView != null) {
            footerView.setText(TEXT_IDLE);
        }
    }

    @Override
    public void updateAll() {
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        return position == innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : innerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            return new RecyclerView.ViewHolder(textView) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            footerView = (TextView) holder.itemView;
            footerView.setText(loading ? TEXT_LOADING : TEXT_IDLE);
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        // In a grid the footer takes a whole row.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? grid.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Starts a load when the footer is on screen and no load is running.
     */
    private void checkLoadMore() {
        if (loading || onLoadListener == null || recyclerView == null) {
            return;
        }
        int footerPosition = getItemCount() - 1;
        boolean footerShown = false;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)) == footerPosition) {
                footerShown = true;
                break;
            }
        }
        if (footerShown) {
            loading = true;
            if (footerView != null) {
                footerView.setText(TEXT_LOADING);
            }
            onLoadListener.onLoadMore();
        }
    }

    public interface OnLoadListener {
        void onLoadMore();

        /**
         * Part of the contract the screens implement; this wrapper has no failed state, so it
         * does not call it.
         */
        void onRetry();
    }
}
