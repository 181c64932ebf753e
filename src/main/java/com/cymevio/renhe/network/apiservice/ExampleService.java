/*
 * Declares one GET /test call, served by MockExampleService through RestClient.exampleService.
 */
package com.cymevio.renhe.network.apiservice;

import com.cymevio.renhe.model.Response;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ExampleService {

    @GET("/test")
    Observable<Response<Object>> test();
}
