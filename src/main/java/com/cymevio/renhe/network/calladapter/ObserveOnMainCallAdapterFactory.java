/*
 * Retrofit asks this factory for a call adapter for each service method, and for the five reactive
 * types it wraps the adapter found after it. The wrapping adapter keeps the delegate's response
 * type and only changes the stream that adapt returns. One scheduler, fixed in create, is shared
 * by every adapter the factory builds.
 */
package com.cymevio.renhe.network.calladapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Registered ahead of the RxJava2 call adapter: it lets the next factory build the call (which
 * subscribes on its own scheduler) and adds observeOn(scheduler) to the resulting Observable,
 * Single, Flowable, Maybe or Completable, so results arrive on that scheduler. Other return types
 * are left to the later factories.
 */
public final class ObserveOnMainCallAdapterFactory extends CallAdapter.Factory {

    private final Scheduler scheduler;

    /**
     * Private, so create is the only way in and a null scheduler is rejected before construction.
     */
    private ObserveOnMainCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static ObserveOnMainCallAdapterFactory create(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return new ObserveOnMainCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if (rawType != Observable.class && rawType != Single.class && rawType != Flowable.class
                && rawType != Maybe.class && rawType != Completable.class) {
            // Returning null declines the type, and Retrofit moves on to the next registered
            // factory.
            return null;
        }
        // Passing this makes Retrofit search only the factories after this one, so it never gets
        // this factory back and loops; the cast holds because the delegate adapts the same return
        // type.
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Object> delegate =
                (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, returnType, annotations);
        return new ObserveOnCallAdapter(delegate, rawType, scheduler);
    }

    private static final class ObserveOnCallAdapter implements CallAdapter<Object, Object> {
        private final CallAdapter<Object, Object> delegate;
        /**
         * Kept from get so adapt can pick the matching observeOn without inspecting the result's
         * class.
         */
        private final Class<?> rawType;
        private final Scheduler scheduler;

        ObserveOnCallAdapter(CallAdapter<Object, Object> delegate, Class<?> rawType, Scheduler scheduler) {
            this.delegate = delegate;
            this.rawType = rawType;
            this.scheduler = scheduler;
        }

        @Override
        public Type responseType() {
            // The body type is whatever the delegate decoded; observeOn does not change it.
            return delegate.responseType();
        }

        @Override
        public Object adapt(Call<Object> call) {
            Object result = delegate.adapt(call);
            if (rawType == Observable.class) {
                return ((Observable<?>) result).observeOn(scheduler);
            } else if (rawType == Single.class) {
                return ((Single<?>) result).observeOn(scheduler);
            } else if (rawType == Flowable.class) {
                return ((Flowable<?>) result).observeOn(scheduler);
            } else if (rawType == Maybe.class) {
                return ((Maybe<?>) result).observeOn(scheduler);
            } else {
                // Completable is the only case left, since get admits just these five types.
                return ((Completable) result).observeOn(scheduler);
            }
        }
    }
}
