package com.cymevio.renhe.epoxy;

import android.view.View;

/**
 * Click on a row of an Epoxy list: the row's item and the clicked view.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, View itemView);
}
