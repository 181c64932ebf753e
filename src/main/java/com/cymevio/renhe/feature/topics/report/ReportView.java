/*
 * Callbacks ReportPresenter uses to hand a server response or a failure to the screen.
 */
package com.cymevio.renhe.feature.topics.report;

import com.cymevio.renhe.feature.base.MvpView;
import com.cymevio.renhe.model.Response;

interface ReportView extends MvpView {
    void onSuccess(Response response);

    void onFail();
}
