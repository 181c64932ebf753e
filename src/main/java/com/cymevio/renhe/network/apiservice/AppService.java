/*
 * Declares the app-level calls: a GET for the start picture and a POST that sends a JSON body to
 * validate the version, each emitting the model Response.
 */
package com.cymevio.renhe.network.apiservice;

import com.google.gson.JsonObject;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.app.AdsImage;
import com.cymevio.renhe.model.app.Version;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AppService {

    @GET("newsserver/start-picture")
    Observable<Response<AdsImage>> getAdsImage();

    /**
     * 检查更新
     * @return
     */
    @POST("common-user/users/validateversion")
    Observable<Response<Version>> checkVersion(@Body JsonObject body);
}
