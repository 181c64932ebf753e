package com.cymevio.renhe.feature.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;

/**
 * Last row of the message lists: a spinner while the next page loads, empty otherwise.
 */
class TailViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_tail_loading)
    View llTailLoading;

    TailViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tail, parent, false));
        ButterKnife.bind(this, itemView);
    }

    void bind(boolean loading) {
        llTailLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
