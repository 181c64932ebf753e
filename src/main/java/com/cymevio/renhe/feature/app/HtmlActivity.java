/*
 * Loads a caller-given URL into a WebView with JavaScript on and titles the bar with the caller's
 * text. Back steps through the page history before it leaves the screen.
 */
package com.cymevio.renhe.feature.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.widget.TopBar;

import butterknife.BindView;

/**
 * Shows one web page under a titled bar.
 */
public class HtmlActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";

    /**
     * Title and URL travel as intent extras and are read back in onCreate.
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, HtmlActivity.class);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.wb)
    WebView webView;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_html;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after super.onCreate has set the layout and bound them, so these
        // lines must stay below it.
        toolbar.setTitleText(getIntent().getStringExtra(EXTRA_TITLE));
        toolbar.setBackAction(v -> onBackPressed());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first: after two link taps, two presses return to the first
        // page and a third closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
