/*
 * Process-wide entry point for loading images. init builds the global Picasso singleton with an
 * LRU memory cache, an OkHttp3 disk cache and QiniuReqTransformer, and the load overloads hand out
 * ImageRequest builders. init must run first, since clearMemoryCache uses the cache it creates.
 */
package com.cymevio.renhe.imageloader;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Cache;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public final class ImageLoader {

  /**
   * 100 MiB disk cache for downloaded images.
   */
  private static final int IMAGE_DISK_CACHE_SIZE = 100 * 1024 * 1024;

  private static ImageLoader instance;
  private Cache memCache;

  private ImageLoader() {
  }

  public static ImageLoader getInstance() {
    if (instance == null) {
      instance = new ImageLoader();
    }
    return instance;
  }

  public void init(Context context) {
    memCache = new LruCache(context);
    Picasso.Builder builder =
        new Picasso.Builder(context).memoryCache(memCache)
            .downloader(new OkHttp3Downloader(context,
                IMAGE_DISK_CACHE_SIZE))
            .requestTransformer(new QiniuReqTransformer())
            .loggingEnabled(false);
    // Picasso allows the singleton to be set only once, before any Picasso.with call, so init
    // belongs at application start.
    Picasso.setSingletonInstance(builder.build());
  }

  public ImageRequest load(Uri uri) {
    return new ImageRequest(uri);
  }

  public ImageRequest load(String url) {
    return new ImageRequest(url);
  }

  public ImageRequest load(@DrawableRes int resourceId) {
    return new ImageRequest(resourceId);
  }

  public void clearMemoryCache() {
    memCache.clear();
  }
}
