// Stand-in for the CJT2325 CameraView library (com.cjt2325.cameralibrary), a device camera that is not served:
// only the members this app calls. It opens no camera; a test hands it a capture as the device would.
package com.cjt2325.cameralibrary.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    private static final String TAG = "CJT";
    private static final String DIR_NAME = "JCamera";

    /** Saves bitmap as a JPEG under external storage's JCamera folder; its path, or "" on failure. */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return "";
        }
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap failed", e);
            return "";
        }
    }
}
