/*
 * Shows a coach's detail page in a WebView. `start` puts the Coach into the intent as a
 * serializable extra, and `onCreate` reads it back, configures the WebView and loads a URL built
 * from the coach id. `transUrl` appends the current user's identifiers to that URL. If the extra
 * is missing, only the toolbar is set up and no page is loaded.
 */
package com.cymevio.renhe.feature.club.team;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.club.Coach;
import com.cymevio.renhe.util.AppUtils;
import com.cymevio.renhe.widget.TopBar;

import java.net.URLEncoder;

public class CoachActivity extends BaseActivity {

  @BindView(R.id.wv_content)
  WebView wvContent;

  @BindView(R.id.toolbar)
  TopBar toolbar;

  private static final String EXTRA_COACH = "extra_coach";
  private static final String CONTENT_URL = "%s?deviceToken=%s&userName=%s&userId=%s&nhid=%s";
  private static final String CONTENT_URL_SP = "%s&deviceToken=%s&userName=%s&userId=%s&nhid=%s";
  private static final String SHARE_URL = "%s?nhid=%s&useid=%s";
  private static final String SHARE_URL_SP = "%s&nhid=%s&useid=%s";

  public static void start(Context context, Coach coach) {
    Intent starter = new Intent(context, CoachActivity.class);
    starter.putExtra(EXTRA_COACH, coach);
    context.startActivity(starter);
  }

  @Override
  protected int setLayoutResId() {
    return R.layout.activity_player;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setToolbar();

    // The cast expects the extra written by `start`; a null result skips all WebView setup and
    // loading.
    Coach coach = (Coach) getIntent().getSerializableExtra(EXTRA_COACH);
    if (coach != null) {
      WebSettings settings = wvContent.getSettings();
      // `LOAD_NO_CACHE` makes every opening fetch the page from the network instead of reusing a
      // cached copy.
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      settings.setJavaScriptEnabled(true);
      settings.setLoadWithOverviewMode(true);
      wvContent.setBackgroundColor(0); // 设置背景色
      // `setMixedContentMode` exists only from Lollipop on, hence the guard; `NEVER_ALLOW` stops
      // the https page from loading plain http subresources.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      }
      wvContent.loadUrl(transUrl("https://renheapp.example/coachmessage.html?coachid=" + coach.coachId));
    }
  }

  private void setToolbar() {
    toolbar.setTitleText("教练信息");
    toolbar.setBackAction(v -> onBackPressed());
  }

  /**
   * Picks the separator by whether the URL already has a query. For example,
   * "…coachmessage.html?coachid=12" contains "?", so `CONTENT_URL_SP` gives
   * "…?coachid=12&deviceToken=<mac>&userName=<name>&userId=<id>&nhid=<id>". A URL without "?"
   * starts the query with "?deviceToken=" instead. `userId` and `nhid` both receive `getId()`.
   */
  private String transUrl(String url) {
    // Concatenating with "" turns a null name into the text "null" before encoding, so `encode`
    // always receives a string.
    String userName = URLEncoder.encode(UserManager.getInstance().getUserName() + "");
    String contentUrl;
    if (url.contains("?")) {
      contentUrl = String.format(CONTENT_URL_SP, url,
          AppUtils.getMacAddress(),
          userName,
          UserManager.getInstance().getId(),
          UserManager.getInstance().getId());
    } else {
      contentUrl = String.format(CONTENT_URL, url,
          AppUtils.getMacAddress(),
          userName,
          UserManager.getInstance().getId(),
          UserManager.getInstance().getId());
    }
    return contentUrl;
  }
}
