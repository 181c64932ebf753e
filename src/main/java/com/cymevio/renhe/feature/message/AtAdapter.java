package com.cymevio.renhe.feature.message;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cymevio.renhe.model.circle.ReplyMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics, replies and comments that mention the current user. Rows are the messages followed by one tail row that shows a spinner while
 * the next page loads.
 */
public class AtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TAIL = 1;

    private final List<ReplyMsg> dataSet = new ArrayList<>();
    private final AtMsgClickListener listener;
    private boolean tailLoading;

    public interface AtMsgClickListener {

        /**
         * The reply button of a row.
         */
        void onAtMsgClicked(ReplyMsg msg);

        /**
         * The rest of a row.
         */
        void onItemClicked(ReplyMsg msg);
    }

    public AtAdapter(AtMsgClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the messages with page 1.
     */
    public void updateDataSet(List<ReplyMsg> messages) {
        dataSet.clear();
        if (messages != null) {
            dataSet.addAll(messages);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    public void insertDataSet(List<ReplyMsg> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        int start = dataSet.size();
        dataSet.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /**
     * True shows the loading spinner in the tail row, false leaves the tail empty.
     */
    public void updateTail(boolean loading) {
        if (tailLoading == loading) {
            return;
        }
        tailLoading = loading;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return dataSet.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == dataSet.size() ? TYPE_TAIL : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_TAIL ? new TailViewHolder(parent) : new MsgViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TailViewHolder) {
            ((TailViewHolder) holder).bind(tailLoading);
            return;
        }
        ReplyMsg msg = dataSet.get(position);
        ((MsgViewHolder) holder).bind(msg, v -> {
            if (listener != null) {
                listener.onAtMsgClicked(msg);
            }
        }, v -> {
            if (listener != null) {
                listener.onItemClicked(msg);
            }
        });
    }
}
