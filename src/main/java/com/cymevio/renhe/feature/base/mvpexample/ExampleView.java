/*
 * Callbacks through which ExamplePresenter reports the test request's outcome.
 */
package com.cymevio.renhe.feature.base.mvpexample;

import com.cymevio.renhe.feature.base.MvpView;

interface ExampleView extends MvpView {

    void onSuccess();

    void onFail();

}
