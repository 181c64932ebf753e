/*
 * Uploads one file as a multipart form POST to the server's filebase/upload path, forwarding
 * progress from CountingFileRequestBody to an OnUploadListener until cancel detaches it.
 */
package com.cymevio.renhe.network.progress;

import com.cymevio.renhe.App;
import com.cymevio.renhe.network.RestClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ProgressiveFileUploader {

    private static final String UPLOAD_PATH = "filebase/upload";
    private static final int TIME_OUT_IN_SECOND = 15;

    private OnUploadListener mOnUploadListener;
    private final OkHttpClient mOkHttpClient;
    private File mFile;
    private String mContentType;

    public ProgressiveFileUploader(File file, String contentType, OnUploadListener listener) {
        if (null == file) {
            throw new NullPointerException("File is null!");
        }
        mFile = file;
        mContentType = contentType;
        mOnUploadListener = listener;
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT_IN_SECOND, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_IN_SECOND, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Blocks until the response arrives, so it must run off the Android main thread; it returns
     * the response body text, or null when the call throws an IOException.
     */
    public String uploadSync() {
        CountingFileRequestBody requestBody = new CountingFileRequestBody(mFile, mContentType, new CountingFileRequestBody.ProgressListener() {
            @Override
            public void transferred(long bytesWritten, long contentLength, int percent) {
                if (null != mOnUploadListener) {
                    mOnUploadListener.transferred(bytesWritten, contentLength, percent);
                }
            }
        });
        // The file goes in a form part named file with the fixed filename fileName.
        RequestBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "fileName", requestBody)
                .build();
        Request request = new Request.Builder()
                .url(RestClient.getServerUrl(App.getInstance()) + UPLOAD_PATH)
                .post(multipartBody)
                .build();
        String serverResponse = null;
        try {
            serverResponse = mOkHttpClient.newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    /**
     * Only clears the listener, so later progress reports are dropped while the request itself
     * keeps running.
     */
    public void cancel() {
        mOnUploadListener = null;
    }

}
