// Stand-in for the CJT2325 CameraView library (com.cjt2325.cameralibrary), a device camera that is not served:
// only the members this app calls. It opens no camera; a test hands it a capture as the device would.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

/** Told when a photo is taken or a video recorded. */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
