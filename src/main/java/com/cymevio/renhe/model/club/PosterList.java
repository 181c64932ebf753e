/*
 * Serializable paged response of posters: paging counters plus list, whose elements map a group
 * label to the posters under that label. Poster holds the metadata of one picture: its size text,
 * big and small sources, download count, year and month, and timestamps.
 */
package com.cymevio.renhe.model.club;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PosterList implements Serializable {

    /**
     * totalPageNumber : 41
     * list : [{"09月28日":[{"mark":"","downloadCount":314,"pictureSize":"6.27M","id":"24-11450111","createTime":1727488505000,"updateTime":1727488505000,"year":2024,"online":true,"month":9}]}]
     * totalItemNumber : 410
     * pageNo : 0
     * pageSize : 10
     * hasPrev : false
     * prev : -1
     * hasNext : true
     * next : 1
     * needPage : true
     */

    public int totalPageNumber;
    /**
     * In the sample above, totalItemNumber 410 with pageSize 10 gives totalPageNumber 41.
     */
    public int totalItemNumber;
    public int pageNo;
    public int pageSize;
    public boolean hasPrev;
    /**
     * On the first page, where pageNo is 0, the sample has hasPrev false with prev -1 and next 1,
     * so -1 stands for no earlier page.
     */
    public int prev;
    public boolean hasNext;
    public int next;
    public boolean needPage;
    /**
     * To reach the posters, walk the list and then each map's entries; each value is the poster
     * list for its key, and the map type allows several keys in one map.
     */
    public List<Map<String, List<Poster>>> list;

    public static class Poster implements Serializable {
        /**
         * mark :
         * downloadCount : 314
         * pictureSize : 6.27M
         * id : 24-11450111
         * createTime : 1727488505000
         * updateTime : 1727488505000
         * year : 2024
         * online : true
         * month : 9
         */

        public String mark;
        public int downloadCount;
        public String pictureSize;
        public String bigPictureSrc;
        public String id;
        /**
         * The timestamps are long because 13-digit values like the sample's overflow int.
         */
        public long createTime;
        public long updateTime;
        public String smallPictureSrc;
        public int year;
        public boolean online;
        public int month;
    }
}
