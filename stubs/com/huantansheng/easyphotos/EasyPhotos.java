// Stand-in for the EasyPhotos album picker (com.huantansheng.easyphotos), which is not served: only the members
// this app calls.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Opens the album picker. The picker is the device's part: start() asks for it with
 * startActivityForResult(ACTION_PICK_PHOTOS, requestCode), and the answer comes back to the
 * activity's onActivityResult carrying RESULT_PHOTOS (ArrayList of Photo) and RESULT_PATHS
 * (ArrayList of String), the whole selection.
 */
public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";

    /** Action of the picker request. Its extras are the EXTRA_* settings below. */
    public static final String ACTION_PICK_PHOTOS = "com.huantansheng.easyphotos.action.PICK_PHOTOS";
    public static final String EXTRA_FILE_PROVIDER_AUTHORITY = "keyOfEasyPhotosFileProviderAuthority";
    public static final String EXTRA_PUZZLE_MENU = "keyOfEasyPhotosPuzzleMenu";
    public static final String EXTRA_GIF = "keyOfEasyPhotosGif";
    public static final String EXTRA_COUNT = "keyOfEasyPhotosCount";
    public static final String EXTRA_SELECTED_PHOTOS = "keyOfEasyPhotosSelectedPhotos";

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }

    /** The picker settings; start() sends them with the request. */
    public static class AlbumBuilder {
        private final Activity activity;
        private final Intent intent = new Intent(ACTION_PICK_PHOTOS);

        AlbumBuilder(Activity activity) {
            this.activity = activity;
        }

        public AlbumBuilder setFileProviderAuthority(String authority) {
            intent.putExtra(EXTRA_FILE_PROVIDER_AUTHORITY, authority);
            return this;
        }

        public AlbumBuilder setPuzzleMenu(boolean show) {
            intent.putExtra(EXTRA_PUZZLE_MENU, show);
            return this;
        }

        public AlbumBuilder setGif(boolean show) {
            intent.putExtra(EXTRA_GIF, show);
            return this;
        }

        /** Most photos that may be selected. */
        public AlbumBuilder setCount(int count) {
            intent.putExtra(EXTRA_COUNT, count);
            return this;
        }

        /** Photos shown as already selected when the picker opens. */
        public AlbumBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
            intent.putParcelableArrayListExtra(EXTRA_SELECTED_PHOTOS, new ArrayList<>(selectedPhotos));
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
