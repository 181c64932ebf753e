/*
 * Runs doDownload on a VideoActivity only when the storage-write permission is held; otherwise it
 * requests the permission and resumes from the result. The activity must call doDownloadWithCheck
 * and forward its permission results here.
 */
package com.cymevio.renhe.feature.topics.create;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VideoActivityPermissionsDispatcher {
    /**
     * Any other request code is ignored.
     */
    private static final int REQUEST_DODOWNLOAD = 1;

    private static final String[] PERMISSION_DODOWNLOAD = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};


    private VideoActivityPermissionsDispatcher() {
    }

    static void doDownloadWithCheck(VideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DODOWNLOAD)) {
            target.doDownload();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DODOWNLOAD, REQUEST_DODOWNLOAD);
        }
    }

    static void onRequestPermissionsResult(VideoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DODOWNLOAD:
                // A denial does nothing and shows no message.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.doDownload();
                }
                break;
            default:
                break;
        }
    }
}
