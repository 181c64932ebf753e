/*
 * One page of a paged news list, holding the paging counters and flags next to the page's items.
 */
package com.cymevio.renhe.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsListData {
    public boolean needPage;
    public int totalItemNumber;
    public int totalPageNumber;
    public boolean hasPrev;
    public int prev;
    public boolean hasNext;
    public int next;
    public int pageNo;
    public int pageSize;
    /**
     * Gson fills data from the JSON key list, so renaming this field in Java leaves the wire key
     * unchanged.
     */
    @SerializedName("list")
    public List<News> data;
}
