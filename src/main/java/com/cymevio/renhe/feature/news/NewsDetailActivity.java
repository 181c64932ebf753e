/*
 * Shows one news article or ad link in a WebView, with a title bar and a share button. start packs
 * the item and the title into the intent. onCreate uses the item's link directly or, when it has
 * none, first fetches the full item by id and then builds the page. Before loading, the link gets
 * device and user parameters appended. Links tapped inside the page that point to the article's
 * own host get the same treatment, while links to other hosts load unchanged.
 */
package com.cymevio.renhe.feature.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.club.ShareDialog;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.news.News;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.AppUtils;
import com.cymevio.renhe.widget.TopBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;

public class NewsDetailActivity extends BaseActivity {
    public static final String EXTRA_NEWS = "extra_news";
    public static final String EXTRA_NEWS_TITLE = "extra_title";
    /**
     * Both templates append the same device and user parameters. The plain one starts a new query
     * with a question mark, and the SP one extends an existing query with an ampersand.
     */
    private static final String CONTENT_URL = "%s?deviceToken=%s&userName=%s&userId=%s&nhid=%s";
    private static final String CONTENT_URL_SP = "%s&deviceToken=%s&userName=%s&userId=%s&nhid=%s";
    /**
     * The share templates make the same question-mark versus ampersand split; transShareUrl fills
     * both of their parameters with the user id.
     */
    private static final String SHARE_URL = "%s?nhid=%s&useid=%s";
    private static final String SHARE_URL_SP = "%s&nhid=%s&useid=%s";
    @BindView(R.id.pb)
    ProgressBar bar;
    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.wb)
    WebView webView;
    private News news;

    public static void start(Context context, News news, String title) {
        Intent starter = new Intent(context, NewsDetailActivity.class);
        starter.putExtra(EXTRA_NEWS, news);
        starter.putExtra(EXTRA_NEWS_TITLE, title);
        // The new-task flag lets callers start this screen from a context that is not an activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        news = (News) getIntent().getSerializableExtra(EXTRA_NEWS);
        // An item that already has a link is shown at once. Otherwise the detail is fetched on an
        // IO thread and delivered on the main thread, and the loaded item replaces the one from
        // the intent before initUI runs. A failed fetch is only printed, so the page is never
        // loaded.
        if (!TextUtils.isEmpty(news.links)) initUI();
        else RestClient.getInstance()
                .getNewsService()
                .getNewsDetail(news.id)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsResp -> {
                    this.news = newsResp.tag;
                    initUI();
                }, Throwable::printStackTrace);
    }

    private void initUI() {
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Mixed-content mode exists only from Lollipop on, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(transUrl(news.links));
        toolbar.setTitleText(getIntent().getStringExtra(EXTRA_NEWS_TITLE));
        toolbar.setBackAction(v -> onBackPressed());
        toolbar.setIvAction0(R.drawable.ic_common_share, v -> share(ShareDialog.ShareType.NEWS, news.title, news.abstracts, transShareUrl(news.links), news.logo));
    }


    private String transUrl(String newsUrl) {
        // The user name is URL-encoded because it goes into a query string. The user id fills both
        // the userId and the nhid parameters. A link ending in a?x=1 gets the ampersand template,
        // giving a?x=1&deviceToken=…; a link ending in a gets a?deviceToken=….
        String userName = URLEncoder.encode(UserManager.getInstance().getUserName() + "");
        if (newsUrl.contains("?")) {
            newsUrl = String.format(CONTENT_URL_SP, newsUrl, AppUtils.getMacAddress(), userName,
                    UserManager.getInstance().getId(), UserManager.getInstance().getId());
        } else {
            newsUrl = String.format(CONTENT_URL, newsUrl, AppUtils.getMacAddress(), userName,
                    UserManager.getInstance().getId(), UserManager.getInstance().getId());
        }
        return newsUrl;
    }

    private String transShareUrl(String shareUrl) {
        // A missing user id becomes an empty string, so the formatted link carries empty values
        // instead of the text null.
        String id = UserManager.getInstance().getId() == null ? "" : UserManager.getInstance().getId();
        if (shareUrl.contains("?")) {
            shareUrl = String.format(SHARE_URL_SP, shareUrl, id, id);
        } else {
            shareUrl = String.format(SHARE_URL, shareUrl, id, id);
        }
        return shareUrl;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only links whose host matches the article's host receive the device and user
            // parameters; links to other sites load unchanged. The chosen URL is loaded here
            // before the base result is returned.
            String target = isNewsHost(url) ? transUrl(url) : url;
            view.loadUrl(target);
            return super.shouldOverrideUrlLoading(view, target);
        }

        private boolean isNewsHost(String url) {
            String host = Uri.parse(url).getHost();
            String newsHost = news == null || news.links == null ? null : Uri.parse(news.links).getHost();
            // Hosts are compared without regard to case. A URL without a host, or a current item
            // without a link, never counts as a match, because equalsIgnoreCase returns false for
            // null.
            return host != null && host.equalsIgnoreCase(newsHost);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress bar is shown when each page load starts and hidden when it finishes,
            // including loads started from tapped links.
            bar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            bar.setVisibility(View.VISIBLE);
        }
    }
}
