package com.cymevio.renhe.network.interceptor;

import android.content.Context;

import com.cymevio.renhe.util.NetworkUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network connection, GET requests are answered from the client's disk cache only
 * (stale entries up to a week old are accepted); with no cached copy OkHttp answers 504. Online,
 * requests pass unchanged.
 */
public class OfflineResponseCacheInterceptor implements Interceptor {

    private static final int MAX_STALE_DAYS = 7;

    private final Context context;

    public OfflineResponseCacheInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("GET".equals(request.method()) && !NetworkUtil.isConnected(context)) {
            request = request.newBuilder()
                    .cacheControl(new CacheControl.Builder()
                            .onlyIfCached()
                            .maxStale(MAX_STALE_DAYS, TimeUnit.DAYS)
                            .build())
                    .build();
        }
        return chain.proceed(request);
    }
}
