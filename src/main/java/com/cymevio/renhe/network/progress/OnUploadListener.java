/*
 * Callback for upload progress with bytes sent, total size and whole-number percent.
 */
package com.cymevio.renhe.network.progress;

public interface OnUploadListener {
    void transferred(long bytesWritten, long contentLength, int percent);
}
