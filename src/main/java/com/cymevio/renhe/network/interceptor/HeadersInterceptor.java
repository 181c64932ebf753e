package com.cymevio.renhe.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every API call shares: the app asks for JSON. Headers an endpoint sets itself
 * (token, paging) are left as they are.
 */
public class HeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Accept") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header("Accept", "application/json")
                .build());
    }
}
