/*
 * Serializable image with a type and a selected flag, plus fileUrl and thumbUrl strings read
 * through NullIfEmptyStrAdapter.
 */
package com.cymevio.renhe.model.circle;

import com.google.gson.annotations.JsonAdapter;
import com.cymevio.renhe.util.NullIfEmptyStrAdapter;

import java.io.Serializable;

public class Image implements Serializable{

    public String type;

    @JsonAdapter(NullIfEmptyStrAdapter.class)
    public String fileUrl;

    @JsonAdapter(NullIfEmptyStrAdapter.class)
    public String thumbUrl;

    public boolean selected;
}
