/*
 * Shows system messages as rows with their text, relative send time and an unread dot.
 * updateDataSet swaps in the whole list and redraws all rows. Binding reads the message at the
 * row's position, and a tap passes that message and the tapped view to the listener.
 */
package com.cymevio.renhe.feature.user.message;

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
 * Rows of system messages: text, send time and a dot while unread. A tap hands the message to the
 * listener.
 */
class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final OnItemClickListener<MessageList.Message> listener;
    private List<MessageList.Message> dataSet = new ArrayList<>();

    MessageAdapter(OnItemClickListener<MessageList.Message> listener) {
        this.listener = listener;
    }

    void updateDataSet(List<MessageList.Message> dataSet) {
        // Unlike the topic adapter, this keeps the caller's list itself, so later changes to that
        // list show up on the next bind; null becomes an empty list.
        this.dataSet = dataSet == null ? new ArrayList<>() : dataSet;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageList.Message message = dataSet.get(position);
        holder.tvContent.setText(message.content);
        holder.tvTime.setText(TimeHelper.getRelativeTime(message.createdAt));
        // isRead of 0 shows the dot and any other value hides it; INVISIBLE keeps the dot's space,
        // so the row layout does not shift.
        holder.vUnread.setVisibility(message.isRead == 0 ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures this row's message, so a recycled holder sends the message it was
        // last bound to.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(message, v);
        });
    }

    @Override
    public int getItemCount() {
        // One row per message, with no extra rows.
        return dataSet.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_message)
        View vUnread;

        ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_message, parent, false));
            // Fills the three annotated fields from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
