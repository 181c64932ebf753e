package com.cymevio.renhe.feature.topics.topic;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Checks READ_EXTERNAL_STORAGE before CircleDetailActivity.selectPhoto and asks for it when
 * missing.
 */
final class CircleDetailActivityPermissionsDispatcher {
    /**
     * 0, 1 and 2 are taken by the other dispatchers; this code must match the one checked in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_SELECTPHOTO = 3;

    private static final String[] PERMISSION_SELECTPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};


    private CircleDetailActivityPermissionsDispatcher() {
    }

    static void selectPhotoWithCheck(CircleDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPHOTO)) {
            target.selectPhoto();
        } else {
            // The user's answer comes back through CircleDetailActivity.onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTPHOTO, REQUEST_SELECTPHOTO);
        }
    }

    static void onRequestPermissionsResult(CircleDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTPHOTO:
                // Opens the album only when the permission was granted; a denial does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectPhoto();
                }
                break;
            default:
                break;
        }
    }
}
