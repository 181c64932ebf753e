/*
 * Plain holder for one poster or ad entry, in which every field, publishTime and sort included, is
 * a string.
 */
package com.cymevio.renhe.model.news;

/**
 *Description：海报和广告model
 */
public class NewsAd {
    public String id;
    public String publishTime;
    public String title;
    public String logo;
    public String links;
    public String sort;
}
