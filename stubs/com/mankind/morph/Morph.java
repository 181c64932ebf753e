// Stand-in for the Morph library (com.mankind.morph), which is not served: only the members this app calls.
package com.mankind.morph;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a Qiniu image-processing URL: the source URL with an "imageMogr2" query listing the
 * operations in the order they were added, e.g.
 * {@code http://host/a.jpg?imageMogr2/auto-orient/thumbnail/200x100/format/webp/strip}.
 */
public class Morph {
    private final String url;
    private final List<String> operations = new ArrayList<>();

    private Morph(String url) {
        this.url = url;
    }

    public static Morph buildImage(String url) {
        return new Morph(url);
    }

    /** Turns the image upright by its EXIF orientation. */
    public Morph autoOrient() {
        operations.add("auto-orient");
        return this;
    }

    /** Scales the image to fit within width x height, keeping its aspect ratio. */
    public Morph resize(int width, int height) {
        operations.add("thumbnail/" + width + "x" + height);
        return this;
    }

    public Morph imageFormat(ImageFormat format) {
        operations.add("format/" + format.value);
        return this;
    }

    /** Drops the image's metadata (EXIF and the like). */
    public Morph strip() {
        operations.add("strip");
        return this;
    }

    public String toUrl() {
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? "&" : "?").append("imageMogr2");
        for (String operation : operations) {
            builder.append('/').append(operation);
        }
        return builder.toString();
    }

    public enum ImageFormat {
        WEBP("webp"), PNG("png");

        final String value;

        ImageFormat(String value) {
            this.value = value;
        }
    }
}
