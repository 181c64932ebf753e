/*
 * Runs PosterDialog.doDownload only when write access to external storage is held, and requests
 * that access first when it is not. The answer comes back through the fragment's
 * onRequestPermissionsResult and is matched on request code 0.
 */
package com.cymevio.renhe.feature.club.poster;

import permissions.dispatcher.PermissionUtils;

final class PosterDialogPermissionsDispatcher {
    private static final int REQUEST_DODOWNLOAD = 0;

    private static final String[] PERMISSION_DODOWNLOAD = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private PosterDialogPermissionsDispatcher() {
    }

    static void doDownloadWithCheck(PosterDialog target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DODOWNLOAD)) {
            target.doDownload();
        } else {
            // Requesting through the fragment, not the activity, sends the answer back to
            // PosterDialog.onRequestPermissionsResult. A denial leads to no call at all.
            target.requestPermissions(PERMISSION_DODOWNLOAD, REQUEST_DODOWNLOAD);
        }
    }

    static void onRequestPermissionsResult(PosterDialog target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DODOWNLOAD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.doDownload();
                }
                break;
            default:
                break;
        }
    }
}
