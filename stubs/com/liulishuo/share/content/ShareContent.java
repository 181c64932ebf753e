// Stand-in for ShareLoginLib (com.liulishuo.share), WeChat/Weibo sign-in and sharing, a vendor service that
// can't run here: only the members this app calls.
package com.liulishuo.share.content;

/** What is shared. */
public interface ShareContent {
    String getTitle();

    String getSummary();

    String getURL();
}
