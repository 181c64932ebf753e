/*
 * Keeps one splash advertising image cached as a JPEG in the app cache directory, with its remote
 * URL and link target stored through PrefUtils. The constructor rebuilds the expected cache file
 * from the last stored URL. download fetches a new image through Picasso when the URL changed or
 * the file is missing, and the Target writes the bitmap out before recording the URL.
 * clearSplashImage removes both the file and the stored values.
 */
package com.cymevio.renhe.network.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.cymevio.renhe.model.app.AdsImage;
import com.cymevio.renhe.util.DensityUtil;
import com.cymevio.renhe.util.PrefUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdsImageManager {
    // 临时保存下载目标的静态变量，防止因为GC而造成Picasso的回调方法无法执行的缺陷
    private static List<Target> targets = new ArrayList<>();
    private String savedImageUrl;
    private String savedImageHref;
    private String remoteImageUrl;
    private Context context;
    private File localFile; // 本地缓存文件
    /**
     * The stored URL is updated only after the bitmap is compressed into localFile, so a failed
     * load keeps the old URL and the next download call tries again.
     */
    private Target fileTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            try {
                //写入到本地cache文件
                FileOutputStream out = new FileOutputStream(localFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                PrefUtils.saveSplashImageUrl(context, remoteImageUrl);
                out.close();
                targets.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            targets.clear();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    public AdsImageManager(Context context) {
        this.context = context.getApplicationContext();
        savedImageUrl = PrefUtils.getLastSplashImageUrl(context);
        savedImageHref = PrefUtils.getLastSplashImageHref(context);
        if (!TextUtils.isEmpty(savedImageUrl)) {
            // The file name is the URL's last segment including its slash, so a URL ending in
            // /ads/a.jpg gives cacheDir/a.jpg; the URL must contain a slash or substring throws.
            localFile = new File(this.context.getCacheDir(), savedImageUrl.substring(savedImageUrl.lastIndexOf("/")));
        }
    }

    public String getSavedImageHref() {
        return savedImageHref;
    }

    public File getLastSavedImageFile() {
        return localFile;
    }

    /**
     * 下载图片
     */
    public void download(AdsImage adsImage) {
        String url = adsImage.startPictureUrl;
        // The link target is stored even when the image URL is empty.
        PrefUtils.saveSplashImageHref(context, adsImage.pictureActionUrl);
        if (!TextUtils.isEmpty(url)) {
            localFile = new File(context.getCacheDir(), url.substring(url.lastIndexOf("/")));
            remoteImageUrl = url;
            String savedImageUrl = PrefUtils.getLastSplashImageUrl(context);
            boolean isImageNotChanged = TextUtils.equals(remoteImageUrl, savedImageUrl);
            // An unchanged URL whose cached file exists with nonzero length skips the network
            // entirely.
            if (!isImageNotChanged || !isSplashImageExist()) {
                // Width is the screen width and height 0 lets Picasso keep the aspect ratio;
                // NO_STORE keeps the full-size bitmap out of Picasso's memory cache.
                Picasso.with(context).load(remoteImageUrl)
                        .resize(DensityUtil.getMobileWidth(context), 0)
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .priority(Picasso.Priority.HIGH).into(fileTarget);
                targets.add(fileTarget);
            }
        }
    }

    public boolean isSplashImageExist() {
        return null != localFile && localFile.exists() && localFile.length() > 0;
    }

    public void clearSplashImage() {
        if (null != localFile) {
            localFile.delete();
            localFile = null;
        }
        PrefUtils.saveSplashImageHref(context, "");
        PrefUtils.saveSplashImageUrl(context, "");
        savedImageUrl = null;
        savedImageHref = null;
    }
}
