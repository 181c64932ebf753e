package com.cymevio.renhe.util;

import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The EXIF orientation code of the image (ExifInterface.ORIENTATION_*), not degrees.
     * ORIENTATION_NORMAL when the file has no such tag or cannot be read.
     */
    public static int getImageOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
