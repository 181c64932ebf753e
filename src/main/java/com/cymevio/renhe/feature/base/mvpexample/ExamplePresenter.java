/*
 * Presenter that calls the example test endpoint and reports the result to its ExampleView.
 */
package com.cymevio.renhe.feature.base.mvpexample;

import com.cymevio.renhe.feature.base.MvpPresenter;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.Logger;

class ExamplePresenter extends MvpPresenter<ExampleView> {

    ExamplePresenter(ExampleView view) {
        super(view);
    }

    void testExample() {
        // bindToLifecycle ties the subscription to the presenter's lifecycle.
        RestClient.getInstance().exampleService()
                .test()
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // A response whose success flag is false produces no callback at all; only
                    // errors reach onFail.
                    if (response.success) {
                        getView().onSuccess();
                    }
                }, throwable -> {
                    // The error is logged before the view is told.
                    Logger.w(throwable);
                    getView().onFail();
                });
    }

}
