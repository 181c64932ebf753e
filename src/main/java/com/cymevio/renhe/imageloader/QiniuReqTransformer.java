/*
 * Sends sized http or https requests for hosts whose name contains "qiniu" to a URL built by Morph
 * from the original address and the target size. It then clears Picasso's own resize on that
 * request.
 */
package com.cymevio.renhe.imageloader;

import android.net.Uri;
import android.os.Build;

import com.mankind.morph.Morph;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

class QiniuReqTransformer implements Picasso.RequestTransformer {

  @Override
  public Request transformRequest(final Request request) {
    // Resource loads and requests with no target size pass through unchanged.
    if (request.resourceId != 0 || !request.hasSize()) {
      return request;
    }
    final Uri uri = request.uri;
    final String scheme = uri.getScheme();
    if ("https".equals(scheme) || "http".equals(scheme)) {
      final String host = uri.getHost();
      if (host != null && host.contains("qiniu")) {
        // Any '?' counts as already transformed, so a URL that already carries a query string is
        // left as is.
        boolean isTransformed = uri.toString()
            .contains("?");
        if (!isTransformed) {
          // WEBP on API 18 and above, PNG below.
          Morph.ImageFormat imageFormat =
              Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? Morph.ImageFormat.WEBP : Morph.ImageFormat.PNG;
          String transformedUri = Morph.buildImage(uri.toString())
              .autoOrient()
              .resize(request.targetWidth, request.targetHeight)
              .imageFormat(imageFormat)
              .strip()
              .toUrl();
          final Request.Builder builder = request.buildUpon();
          builder.setUri(Uri.parse(transformedUri));
          // The size is now part of the URL, so the local resize is cleared.
          builder.clearResize();
          return builder.build();
        }
      }
    }
    return request;
  }
}
