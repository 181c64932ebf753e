// Stand-in for ShareLoginLib (com.liulishuo.share), WeChat/Weibo sign-in and sharing, a vendor service that
// can't run here: only the members this app calls.
package com.liulishuo.share.content;

/** A web page to share: title, summary, its address and the address of its thumbnail. */
public class ShareContentWebPage implements ShareContent {
    private final String title;
    private final String summary;
    private final String url;
    private final String thumbUrl;

    public ShareContentWebPage(String title, String summary, String url, String thumbUrl) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getURL() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
