/*
 * Wraps a BaseAdapter in a LoadMoreWrapper and installs the wrapper as the RecyclerView's adapter.
 * The adapter reports changes through the wrapper, and a load listener is attached only when one
 * is given.
 */
package com.cymevio.renhe.widget.recyclerview.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.cymevio.renhe.feature.base.BaseAdapter;

public class RecyclerViewUtil {
    public static LoadMoreWrapper initLoadMore(Context context, RecyclerView recyclerView, BaseAdapter adapter, LoadMoreWrapper.OnLoadListener listener) {
        LoadMoreWrapper wrapper = new LoadMoreWrapper(context, adapter);
        adapter.setNotifyListener(wrapper);
        recyclerView.setAdapter(wrapper);
        if (listener != null) {
            wrapper.setOnLoadListener(listener);
        }
        return wrapper;
    }

}
