/*
 * Guards newTopic behind the camera, audio recording and external storage write permissions. It
 * calls newTopic at once when all are held; otherwise it asks the system for them with request
 * code 2. On the result for that code it calls newTopic only if verifyPermissions accepts the
 * grant results. Results for any other request code are ignored.
 */
package com.cymevio.renhe.feature.topics.list;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("common")
final class TopicsFragmentPermissionsDispatcher {
    private static final int REQUEST_NEWTOPIC = 2;

    private static final String[] PERMISSION_NEWTOPIC = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private TopicsFragmentPermissionsDispatcher() {
    }

    static void newTopicWithCheck(TopicsFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEWTOPIC)) {
            target.newTopic();
        } else {
            target.requestPermissions(PERMISSION_NEWTOPIC, REQUEST_NEWTOPIC);
        }
    }

    static void onRequestPermissionsResult(TopicsFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEWTOPIC:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.newTopic();
                }
                break;
            default:
                break;
        }
    }
}
