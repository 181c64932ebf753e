/*
 * Holds RecyclerView items in a list and hands each one to its view holder together with an
 * optional item click listener. addAll, replaceAll and clear change the list and then refresh
 * through updateAll.
 */
package com.cymevio.renhe.feature.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<VM extends IViewModel, VH extends BaseViewHolder<VM>>
        extends RecyclerView.Adapter<VH> {

    @Nullable
    private OnItemClickListener<VM> mOnItemClickListener;
    @Nullable
    private NotifyListener mNotifyListener;

    @NonNull
    protected List<VM> mDataList;

    public BaseAdapter() {
        this.mDataList = new ArrayList<>();
    }

    /**
     * The adapter keeps the passed list itself, so the adapter and the caller share one list and
     * edits made through either are seen by the other.
     */
    public BaseAdapter(@NonNull List<VM> dataList) {
        mDataList = dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final VM viewModel = mDataList.get(position);
        // The listener field is read when the click happens, so a listener set after binding still
        // gets clicks. With none set, clicks do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(v, viewModel, position);
            }
        });
        holder.bindData(viewModel, position, mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<VM> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void addAll(@NonNull List<VM> dataList) {
        mDataList.addAll(dataList);
        updateAll();
    }

    public void replaceAll(@NonNull List<VM> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        updateAll();
    }

    public void clear() {
        mDataList.clear();
        updateAll();
    }

    /**
     * A NotifyListener, when set, replaces notifyDataSetChanged entirely, so it must trigger the
     * refresh itself.
     */
    private void updateAll() {
        if (mNotifyListener != null) {
            mNotifyListener.updateAll();
        } else {
            super.notifyDataSetChanged();
        }
    }

    public void setNotifyListener(@Nullable NotifyListener notifyListener) {
        mNotifyListener = notifyListener;
    }

    public interface NotifyListener {
        void updateAll();
    }
}
