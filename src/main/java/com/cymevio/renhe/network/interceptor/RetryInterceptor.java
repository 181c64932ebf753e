package com.cymevio.renhe.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Repeats a call that fails with an IOException (no connection, timeout, reset), up to
 * maxRetries more times. A reply from the server, whatever its status, is passed on as is.
 */
public class RetryInterceptor implements Interceptor {

    private final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException lastError = null;
        for (int attempt = 0; attempt <= maxRetries; attempt++) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                lastError = e;
                if (chain.call().isCanceled()) {
                    break;
                }
            }
        }
        throw lastError;
    }
}
