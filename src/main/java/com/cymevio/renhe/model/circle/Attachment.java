/*
 * Serializable media entry with local, remote and thumbnail image URLs and video URLs, whose
 * identity is the pair localImgUrl and selectTime.
 */
package com.cymevio.renhe.model.circle;

import java.io.Serializable;

public class Attachment implements Serializable {

    public String localImgUrl;

    public long selectTime;

    public String remoteImgUrl;

    public String remoteThumbnailUrl;

    public String videoUrl;

    public String remoteVideoUrl;

    public String thumbnailUrl;

    public Attachment(String localImgUrl, long selectTime) {
        this.localImgUrl = localImgUrl;
        this.selectTime = selectTime;
    }

    /**
     * Leaves localImgUrl null, so equals and hashCode throw NullPointerException until it is set.
     */
    public Attachment() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Attachment that = (Attachment) o;

        if (selectTime != that.selectTime) return false;
        // Remote, thumbnail and video fields are ignored, so two entries with the same local path
        // and selectTime are equal even if only one has remote URLs.
        return localImgUrl.equals(that.localImgUrl);

    }

    @Override
    public int hashCode() {
        int result = localImgUrl.hashCode();
        // XOR with the upper 32 bits folds both halves of selectTime into the int, as
        // Long.hashCode does, and the 31 multiplier mixes it with the path hash.
        result = 31 * result + (int) (selectTime ^ (selectTime >>> 32));
        return result;
    }
}
