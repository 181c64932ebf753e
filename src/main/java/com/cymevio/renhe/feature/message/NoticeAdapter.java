/*
 * Lists system notices and keeps one extra tail row after them. updateDataSet replaces the whole
 * list with page 1. insertDataSet appends a later page and reports only the inserted range.
 * updateTail turns the tail's spinner on or off. The item count, view type and binding all depend
 * on the tail sitting at index dataSet.size(), so every change to the list keeps it last.
 */
package com.cymevio.renhe.feature.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.model.user.MessageList;
import com.cymevio.renhe.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * System notices. Rows are the notices followed by one tail row that shows a spinner while the
 * next page loads.
 */
public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TAIL = 1;

    private final List<MessageList.Message> dataSet = new ArrayList<>();
    private final OnItemClickListener<MessageList.Message> listener;
    /**
     * This flag is read only when the tail row is bound, so changing it has no visible effect
     * until the tail is rebound.
     */
    private boolean tailLoading;

    public NoticeAdapter(OnItemClickListener<MessageList.Message> listener) {
        this.listener = listener;
    }

    /**
     * Replaces the notices with page 1.
     */
    public void updateDataSet(List<MessageList.Message> messages) {
        dataSet.clear();
        // A null page clears the list. The tail row stays, so the count becomes 1.
        if (messages != null) {
            dataSet.addAll(messages);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    public void insertDataSet(List<MessageList.Message> messages) {
        // An empty or null page changes nothing and sends no notification.
        if (messages == null || messages.size() == 0) {
            return;
        }
        // The new rows start where the tail used to be. For example, with 20 notices and a page of
        // 10, rows 20 to 29 are inserted and the tail moves from 20 to 30.
        int start = dataSet.size();
        dataSet.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /**
     * True shows the loading spinner in the tail row, false leaves the tail empty.
     */
    public void updateTail(boolean loading) {
        // Repeating the same state causes no rebind, so repeated calls while loading cost nothing.
        if (tailLoading == loading) {
            return;
        }
        tailLoading = loading;
        // getItemCount() - 1 is always the tail's position, dataSet.size().
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The +1 is the tail row, so an empty list still has one row.
        return dataSet.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the tail; every earlier position maps directly onto dataSet.
        return position == dataSet.size() ? TYPE_TAIL : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TAIL) {
            return new TailViewHolder(parent);
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class identifies the tail, which matches getItemViewType because only
        // TYPE_TAIL creates a TailViewHolder.
        if (holder instanceof TailViewHolder) {
            ((TailViewHolder) holder).bind(tailLoading);
            return;
        }
        MessageList.Message message = dataSet.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.tvContent.setText(message.content);
        itemHolder.tvTime.setText(TimeHelper.getRelativeTime(message.createdAt));
        // The null check runs at click time, so a null listener is allowed and a tap then does
        // nothing.
        itemHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(message, v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
