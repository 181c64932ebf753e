package com.cymevio.renhe.model.image;

import android.text.TextUtils;

/**
 * Reply of the image upload endpoint; key is the stored image's address.
 */
public class UploadedImage {
    public String key;

    /**
     * True when the upload produced a key.
     */
    public boolean requestSuccess() {
        return !TextUtils.isEmpty(key);
    }
}
