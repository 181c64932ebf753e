/*
 * Immutable settings object for ImagePagerActivity. The nested Builder collects the values, and
 * build copies them into a new instance through the private constructor. Serializable lets the
 * whole object, list included, travel as a single intent extra.
 */
package com.cymevio.renhe.widget.picture;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What ImagePagerActivity shows: the image URLs, the one to start at, whether to show the
 * "n/total" counter and a download button, the folder name downloads go to, and the placeholder
 * drawable. Serializable so it can travel in an Intent.
 */
public class PictureConfig implements Serializable {

    /**
     * Holds the builder's list itself, not a copy, so later changes to that list before
     * serialisation show here.
     */
    private ArrayList<String> listData;
    /**
     * Index of the first page shown; the pager clamps it to the list's range.
     */
    private int position;
    /**
     * Folder under external storage where the pager saves downloads.
     */
    private String downloadPath;
    private boolean showNumber;
    private boolean needDownload;
    /**
     * Drawable resource id; 0 means none, and the pager then sets no placeholder.
     */
    private int placeHolder;

    private PictureConfig(Builder builder) {
        listData = builder.listData;
        position = builder.position;
        downloadPath = builder.downloadPath;
        showNumber = builder.showNumber;
        needDownload = builder.needDownload;
        placeHolder = builder.placeHolder;
    }

    public ArrayList<String> getListData() {
        return listData;
    }

    public int getPosition() {
        return position;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public boolean isShowNumber() {
        return showNumber;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public static class Builder {
        /**
         * Starts as an empty list, so a config built without setListData shows no pages rather
         * than a null list.
         */
        private ArrayList<String> listData = new ArrayList<>();
        private int position;
        private String downloadPath;
        private boolean showNumber;
        private boolean needDownload;
        private int placeHolder;

        public Builder setListData(ArrayList<String> listData) {
            // Passing null here replaces the empty default, and the pager's list calls would then
            // throw.
            this.listData = listData;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean showNumber) {
            this.showNumber = showNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        /**
         * Sets the placeholder drawable.
         */
        public Builder setPlaceHolder(int placeHolder) {
            // A resource id such as R.drawable.x; leaving it at 0 skips the placeholder.
            this.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            // Each call makes a new config from the builder's current values, so one builder can
            // produce several configs.
            return new PictureConfig(this);
        }
    }
}
