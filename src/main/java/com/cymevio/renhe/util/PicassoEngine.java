package com.cymevio.renhe.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Image engine handed to the EasyPhotos album: it loads with Picasso.
 */
public class PicassoEngine implements ImageEngine {

    private static PicassoEngine instance;

    private PicassoEngine() {
    }

    public static PicassoEngine getInstance() {
        if (instance == null) {
            instance = new PicassoEngine();
        }
        return instance;
    }

    /**
     * photoPath is a file path or a URI (content://, file://, http...). The photo is scaled to the
     * view and cropped to fill it.
     */
    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {
        Picasso picasso = Picasso.with(context);
        if (photoPath != null && photoPath.startsWith("/")) {
            picasso.load(new File(photoPath)).fit().centerCrop().into(imageView);
        } else {
            picasso.load(photoPath == null ? null : Uri.parse(photoPath)).fit().centerCrop().into(imageView);
        }
    }
}
