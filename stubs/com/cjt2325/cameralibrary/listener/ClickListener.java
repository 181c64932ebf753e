// Stand-in for the CJT2325 CameraView library (com.cjt2325.cameralibrary), a device camera that is not served:
// only the members this app calls. It opens no camera; a test hands it a capture as the device would.
package com.cjt2325.cameralibrary.listener;

/** A tap on one of the camera view's buttons. */
public interface ClickListener {
    void onClick();
}
