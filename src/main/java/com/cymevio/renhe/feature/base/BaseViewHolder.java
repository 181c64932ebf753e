/*
 * Base for holders that inflate their own item layout and bind it with ButterKnife, leaving
 * subclasses to fill in the views in bindData.
 */
package com.cymevio.renhe.feature.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<VM extends IViewModel> extends RecyclerView.ViewHolder {

    private static View newView(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so layout params are built for it.
        return inflater.inflate(layoutId, parent, false);
    }

    public BaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        super(newView(parent, layoutId));
        // Binding runs after super has set itemView, so the bound fields are ready before any
        // bindData call.
        ButterKnife.bind(BaseViewHolder.this, itemView);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public abstract void bindData(VM viewModel, int position, OnItemClickListener<VM> onItemClickListener);
}
