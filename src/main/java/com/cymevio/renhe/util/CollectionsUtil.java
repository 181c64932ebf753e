package com.cymevio.renhe.util;

import android.support.annotation.Nullable;

import java.util.Collection;

public class CollectionsUtil {

    private CollectionsUtil() {
    }

    /**
     * Null-safe size: a null collection counts as empty.
     */
    public static int size(@Nullable Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
