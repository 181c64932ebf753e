package com.cymevio.renhe.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The app's pull-to-refresh container: ultra-ptr's frame layout with its classic header (arrow,
 * text and last-update time).
 */
public class NsgPtrLayout extends PtrClassicFrameLayout {

    public NsgPtrLayout(Context context) {
        super(context);
    }

    public NsgPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NsgPtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
