/*
 * Callbacks MatchDataPresenter uses to report a loaded response, an unsuccessful reply, or a
 * request error.
 */
package com.cymevio.renhe.feature.match;

import com.cymevio.renhe.feature.base.MvpView;
import com.cymevio.renhe.model.Response;

public interface MatchDataView extends MvpView {
    void onShowMatchData(Response response);
    void onEmpty();
    void onFail();
}
