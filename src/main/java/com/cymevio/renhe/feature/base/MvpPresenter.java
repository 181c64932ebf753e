/*
 * Holds a presenter's view and ends bound Rx streams on destroy. destroy nulls the view, so
 * getView returns null afterwards. Because the BehaviorSubject replays EVENT_DESTROY, a stream
 * bound after destroy ends as soon as it subscribes.
 */
package com.cymevio.renhe.feature.base;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

public class MvpPresenter<V extends MvpView> {

    private static final Integer EVENT_DESTROY = 1;

    private V view;
    private BehaviorSubject<Integer> lifecycleSubject;

    public MvpPresenter(@NonNull V view) {
        this.lifecycleSubject = BehaviorSubject.create();
        this.view = view;
    }

    protected V getView() {
        return view;
    }

    public void destroy() {
        this.view = null;
        lifecycleSubject.onNext(EVENT_DESTROY);
    }

    protected final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, EVENT_DESTROY);
    }
}
