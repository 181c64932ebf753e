/*
 * Uploads one caller-built multipart file part by POST; the reply is parsed directly into
 * UploadedImage, without the model Response wrapper.
 */
package com.cymevio.renhe.network.apiservice;

import com.cymevio.renhe.model.image.UploadedImage;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ImageService {

    @Multipart
    @POST("filebase/upload")
    Observable<UploadedImage> uploadImage(@Part MultipartBody.Part file);
}
