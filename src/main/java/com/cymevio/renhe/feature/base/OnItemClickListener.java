/*
 * Callback for a tap on an adapter item, given the item's view, the item and its position.
 */
package com.cymevio.renhe.feature.base;

import android.view.View;

public interface OnItemClickListener<D extends IViewModel> {

    void onClick(View view, D item, int position);
}
