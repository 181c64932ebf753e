/*
 * Callbacks through which DataPresenter reports a result: data, empty or failed.
 */
package com.cymevio.renhe.feature.data;

import com.cymevio.renhe.feature.base.MvpView;
import com.cymevio.renhe.model.Response;

public interface DataView extends MvpView {
    void onShowData(Response response);

    void onEmpty();

    void onFail();
}
