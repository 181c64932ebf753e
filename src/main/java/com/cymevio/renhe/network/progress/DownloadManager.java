package com.cymevio.renhe.network.progress;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file with OkHttp on a background thread. Progress and the result are
 * delivered on the main thread to the listener set at that moment, so clearing the listener stops
 * further callbacks.
 */
public class DownloadManager {

    private static final int TIMEOUT_IN_SECOND = 15;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    @Nullable
    private volatile DownloadListener downloadListener;

    public DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        this.client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_IN_SECOND, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_IN_SECOND, TimeUnit.SECONDS)
                .build();
    }

    public void setDownloadListener(@Nullable DownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Starts the download and returns at once.
     *
     * @param url      the file to fetch
     * @param dest     where it is written; replaced if it exists, deleted again if the download fails
     * @param headers  extra request headers, or null for none
     * @param md5      the expected MD5 of the file as hex, or null to skip the check; a mismatch
     *                 counts as a failure
     * @param mimeType the file's type; a downloaded image, video or audio file is handed to the
     *                 media scanner so it shows in the gallery
     */
    public void download(final String url, final File dest, @Nullable final Map<String, String> headers,
                         @Nullable final String md5, final String mimeType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (fetch(url, dest, headers, md5)) {
                    if (mimeType != null && (mimeType.startsWith("image/") || mimeType.startsWith("video/")
                            || mimeType.startsWith("audio/"))) {
                        MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()},
                                new String[]{mimeType}, null);
                    }
                    deliverComplete(dest);
                } else {
                    dest.delete();
                    deliverFail();
                }
            }
        }, "DownloadManager").start();
    }

    private boolean fetch(String url, File dest, @Nullable Map<String, String> headers, @Nullable String md5) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException | NullPointerException e) {
            return false;
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        MessageDigest digest = null;
        if (md5 != null) {
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                return false;
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(dest)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    if (digest != null) {
                        digest.update(buffer, 0, read);
                    }
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            deliverProgress(percent);
                        }
                    }
                }
            }
            if (lastPercent != 100) {
                // Unknown length: report the end once.
                deliverProgress(100);
            }
        } catch (IOException e) {
            return false;
        }
        if (digest != null) {
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString().equalsIgnoreCase(md5);
        }
        return true;
    }

    private void deliverProgress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }
        });
    }

    private void deliverComplete(final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.onComplete(file);
                }
            }
        });
    }

    private void deliverFail() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    public interface DownloadListener {
        /**
         * @param percent 0 to 100
         */
        void onProgress(int percent);

        void onComplete(@NonNull File file);

        void onFail();
    }
}
