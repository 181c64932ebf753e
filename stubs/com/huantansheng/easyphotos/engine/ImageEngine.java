// Stand-in for the EasyPhotos album picker (com.huantansheng.easyphotos), which is not served: only the members
// this app calls.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

/** How the album loads a photo into a view; the app supplies it (util.PicassoEngine). */
public interface ImageEngine {
    void loadPhoto(Context context, String photoPath, ImageView imageView);
}
