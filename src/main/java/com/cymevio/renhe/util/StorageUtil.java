/*
 * Empties the app's internal and external cache directories by deleting their contents depth
 * first.
 */
package com.cymevio.renhe.util;

import android.content.Context;

import java.io.File;

public class StorageUtil {

    private StorageUtil() {
    }

    /**
     * Deletes everything inside the app's internal and external cache directories. The
     * directories themselves stay.
     */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        // getExternalCacheDir can return null, for example when external storage is absent, so
        // that case is skipped.
        if (dir == null) {
            return;
        }
        // listFiles returns null when the path is not a readable directory.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first because delete cannot remove a non-empty one; a
                // failed delete is ignored.
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
