/*
 * Shrinks an image file into a JPEG in the app cache directory and puts the source's orientation
 * value back onto the result. compress reads the orientation from the source path first, then
 * calls tryToCompress. That method decodes a subsampled bitmap through decodeResizedBitmapFromFile
 * and calculateInSampleSize and writes it at quality 80 to a temp file. compress then writes the
 * orientation tag into the new file. An undecodable source yields null, and an IOException
 * surfaces as the unchecked ImageCompressException.
 */
package com.cymevio.renhe.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cymevio.renhe.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {

  /**
   * Size bounds used only to choose a power-of-two sample size, so the decoded bitmap can still be
   * larger than either bound.
   */
  private static final int MAX_IMAGE_WIDTH = 1080;
  private static final int MAX_IMAGE_HEIGHT = 1920;
  private static final int COMPRESS_QUALITY = 80;

  private ImageCompressor() {
  }

  @Nullable
  public static File compress(@NonNull final Context context,
                              @NonNull final File imageFile) {
    // Read before compressing because Bitmap.compress writes a JPEG without the source's EXIF
    // data, so the tag has to be set again on the output.
    int imageOrientation = BitmapUtils.getImageOrientation(imageFile.getAbsolutePath());
    try {
      File compressedImage = tryToCompress(context, imageFile);
      if (compressedImage != null) {
        ExifInterface exifInterface =
            new ExifInterface(compressedImage.getAbsolutePath());
        exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,
            String.valueOf(imageOrientation));
        exifInterface.saveAttributes();
      }
      return compressedImage;
    } catch (IOException e) {
      // Turns the checked exception into an unchecked one, so callers of compress need no throws
      // clause.
      throw new ImageCompressException(e.getMessage());
    }
  }

  @Nullable
  private static File tryToCompress(final @NonNull Context context,
                                    final @NonNull File image) throws IOException {
    final Bitmap resizedImage =
        decodeResizedBitmapFromFile(image.getAbsolutePath(), MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT);
    // BitmapFactory.decodeFile returns null when the file can't be decoded, and compress then
    // returns that null without touching EXIF.
    if (resizedImage == null) {
      return null;
    }

    final File compressedImage = createTempFile(context, image.getName());
    final FileOutputStream fileOutputStream = new FileOutputStream(compressedImage);
    resizedImage.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY,
        fileOutputStream);
    // Recycled only after the pixels are written, since compress still reads them.
    resizedImage.recycle();
    fileOutputStream.close();

    return compressedImage;
  }

  @NonNull
  private static File createTempFile(@NonNull final Context context,
                                     @NonNull final String imageName) throws IOException {
    File outputDir = context.getCacheDir();
    // The original name becomes the prefix, so "photo.jpg" gives something like
    // "photo.jpg123.tmp"; File.createTempFile rejects prefixes shorter than three characters.
    return File.createTempFile(imageName, ".tmp", outputDir);
  }

  @Nullable
  private static Bitmap decodeResizedBitmapFromFile(final String imageFilePath,
                                                    final int requiredWidth,
                                                    final int requiredHeight) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // First pass fills only outWidth and outHeight without allocating pixels, so the sample size
    // can be chosen before the real decode.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imageFilePath, options);
    options.inSampleSize = calculateInSampleSize(options, requiredWidth,
        requiredHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(imageFilePath, options);
  }

  private static int calculateInSampleSize(final BitmapFactory.Options options,
                                           final int reqWidth,
                                           final int reqHeight) {
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    if (height > reqHeight || width > reqWidth) {
      // Doubles while both dimensions still exceed their bounds; for a 4000x3000 image, 2 gives
      // 2000x1500, where 1500 is not above 1920, so 2 is returned even though 2000 stays above
      // 1080.
      while (height / inSampleSize > reqHeight && width / inSampleSize > reqWidth) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  public static class ImageCompressException extends RuntimeException {

    ImageCompressException(final String message) {
      super(message);
    }
  }
}
