/*
 * Gson-bound news item. Gson fills each public field from the JSON key of the same name, except
 * that logo is read and written through NullIfEmptyStrAdapter. Serializable lets a whole item be
 * passed as one Java-serialized object.
 */
package com.cymevio.renhe.model.news;

import com.google.gson.annotations.JsonAdapter;
import com.cymevio.renhe.util.NullIfEmptyStrAdapter;

import java.io.Serializable;

public class News implements Serializable {
    public String id;
    public String title;
    public String abstracts;
    public String createTime;
    public String updateTime;
    public String modeTypeId;
    public long publishTime;
    public int newsTypeId;
    public String newsTypeName;
    public String readTimes;
    public String commentCount;
    @JsonAdapter(NullIfEmptyStrAdapter.class)
    public String logo;
    public String contents;
    public String sourceId;
    public String sourceName;
    public String canComment;
    public String links;
    public String sections;
    public String upOrder;

}
