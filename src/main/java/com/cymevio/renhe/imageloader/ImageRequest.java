/*
 * Collects the options for one image load and applies them to Picasso only when into is called.
 * Each constructor sets one source. into picks the resource id first, then a non-empty url, then
 * the uri, and falls back to the placeholder or a default drawable. A zero id, zero size or false
 * flag means "not set", and that option is skipped.
 */
package com.cymevio.renhe.imageloader;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cymevio.renhe.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ImageRequest {

  private String url;
  private Uri uri;
  private int resourceId;
  private int placeholderResId;
  private int targetW;
  private int targetH;
  private Transformation transformation;
  private boolean fit;
  private boolean centerCrop;
  private boolean centerInside;

  ImageRequest(final Uri uri) {
    this.uri = uri;
  }

  ImageRequest(final String url) {
    this.url = url;
  }

  ImageRequest(@DrawableRes int resourceId) {
    this.resourceId = resourceId;
  }

  public ImageRequest resize(final int width, final int height) {
    targetW = width;
    targetH = height;
    return this;
  }

  public ImageRequest placeHolder(@DrawableRes int placeHolderResId) {
    // Zero is rejected because into treats a zero placeholder id as "none".
    if (placeHolderResId == 0) {
      throw new IllegalArgumentException("Placeholder image resource invalid.");
    }
    placeholderResId = placeHolderResId;

    return this;
  }

  public ImageRequest transform(@NonNull Transformation transformation) {
    this.transformation = transformation;
    return this;
  }

  public ImageRequest fit() {
    this.fit = true;
    return this;
  }

  public ImageRequest centerCrop() {
    this.centerCrop = true;
    return this;
  }

  public ImageRequest centerInside() {
    this.centerInside = true;
    return this;
  }

  public void into(ImageView imageView) {
    Context context = imageView.getContext();
    RequestCreator requestCreator;
    // A request built from a null or empty url with no placeholder shows holder_logo instead of
    // failing.
    if (resourceId != 0) {
      requestCreator = Picasso.with(context).load(resourceId);
    } else if (!TextUtils.isEmpty(url)) {
      requestCreator = Picasso.with(context).load(url);
    } else if (uri != null) {
      requestCreator = Picasso.with(context).load(uri);
    } else if (placeholderResId != 0) {
      requestCreator = Picasso.with(context).load(placeholderResId);
    } else {
      requestCreator = Picasso.with(context).load(R.drawable.holder_logo);
    }
    // Setting a size is what lets QiniuReqTransformer rewrite the request, since it ignores
    // unsized requests.
    if (targetW != 0 || targetH != 0) {
      requestCreator.resize(targetW, targetH);
    }
    if (placeholderResId != 0) {
      requestCreator.placeholder(placeholderResId);
    }
    if (transformation != null) {
      requestCreator.transform(transformation);
    }
    // Picasso throws at into when fit is combined with resize, so callers should use one or the
    // other.
    if (fit) {
      requestCreator.fit();
    }
    // If both flags are set, centerCrop wins and centerInside is ignored.
    if (centerCrop) {
      requestCreator.centerCrop();
    } else if (centerInside) {
      requestCreator.centerInside();
    }
    requestCreator.into(imageView);
  }
}
