/*
 * Paged topic image list, in which page holds the paging counters and data the image records.
 */
package com.cymevio.renhe.model.topic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicImages {

    public PageBean page;
    public List<DataBean> data;

    public static class PageBean {
        /**
         * total-row : 21
         * total-page : 2
         * page-num : 1
         * page-row : 20
         * page-hasnext : true
         */

        @SerializedName("total-row")
        public int totalrow;
        @SerializedName("total-page")
        public int totalpage;
        @SerializedName("page-num")
        public int pagenum;
        @SerializedName("page-row")
        public int pagerow;
        @SerializedName("page-hasnext")
        public boolean pagehasnext;
    }

    public static class DataBean {
        public int fileId;
        public String type;
        public String title;
        public String fileUrl;
        public String thumbUrl;
        public int topicId;
        public String authorId;
        public int isDeleted;
        public String createdAt;
        public String updatedAt;
    }
}
