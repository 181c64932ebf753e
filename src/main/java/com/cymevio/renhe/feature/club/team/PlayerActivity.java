/*
 * Shows a player's profile page in a WebView, with toolbar actions to share the page and to follow
 * or unfollow the player. The Player arrives as an intent extra from `start`, and `onCreate` loads
 * the page. Each `onResume` re-reads the user's follow list for the current year to set
 * `hasFocused` and the follow icon. `doFocus` goes through login, then calls focus or unFocus
 * depending on `hasFocused`, and flips the flag only when the server reports success.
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
import com.cymevio.renhe.feature.club.ShareDialog;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.club.Player;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.AppUtils;
import com.cymevio.renhe.widget.TopBar;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.Calendar;

public class PlayerActivity extends BaseActivity {

  @BindView(R.id.wv_content)
  WebView wvContent;

  @BindView(R.id.toolbar)
  TopBar toolbar;

  private static final String EXTRA_PLAYER = "extra_player";
  private static final String CONTENT_URL = "%s?deviceToken=%s&userName=%s&userId=%s&nhid=%s";
  private static final String CONTENT_URL_SP = "%s&deviceToken=%s&userName=%s&userId=%s&nhid=%s";
  private static final String SHARE_URL = "%s?nhid=%s&useid=%s";
  private static final String SHARE_URL_SP = "%s&nhid=%s&useid=%s";

  private Player player;
  /**
   * Device-clock year as text; it scopes the follow list that `checkFocus` queries.
   */
  private String currentYear;
  /**
   * False until `checkFocus` or `doFocus` updates it; it decides whether the next tap follows or
   * unfollows.
   */
  private boolean hasFocused;

  public static void start(Context context, Player player) {
    Intent starter = new Intent(context, PlayerActivity.class);
    starter.putExtra(EXTRA_PLAYER, player);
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

    Calendar calendar = Calendar.getInstance();
    currentYear = String.valueOf(calendar.get(Calendar.YEAR));

    player = (Player) getIntent().getSerializableExtra(EXTRA_PLAYER);
    if (player != null) {
      WebSettings settings = wvContent.getSettings();
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      settings.setJavaScriptEnabled(true);
      settings.setLoadWithOverviewMode(true);
      wvContent.setBackgroundColor(0); // 设置背景色
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      }
      wvContent.loadUrl(transUrl("https://renheapp.example/player.html?playerid=" + player.playerId));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rechecking on every resume makes the icon reflect the server's follow list whenever the
    // screen returns to the foreground.
    checkFocus();
  }

  private void setToolbar() {
    toolbar.setTitleText("球员信息");
    toolbar.setBackAction(v -> onBackPressed());
    toolbar.setIvAction0(R.drawable.ic_common_share, v -> toShare());
    // The follow action starts with the unfollowed icon until `checkFocus` answers.
    toolbar.setIvAction1(R.drawable.ic_player_unfocus, v -> doFocus());
  }

  private void toShare() {
    MobclickAgent.onEvent(this, "share_player_info");
    // The title is a fixed prefix plus the player's name, and the text joins position, number,
    // country and height. The link comes from `transShareUrl`, so it carries the user id rather
    // than the device token.
    share(ShareDialog.ShareType.SOCIAL, "北京人和足球俱乐部球员" + player.playerName,
        "位置:" + player.position + " 号码：" + player.playerNumber + " 国家/地区：" + player.country + " 身高：" + player.height,
        transShareUrl("https://renheapp.example/player.html?playerid=" + player.playerId), player.playerAvaterMini);
  }

  private void doFocus() {
    // The follow request is built inside the callback given to `login`, so it depends on
    // `UserManager` running that callback.
    UserManager.getInstance().login(this, () -> {
      // `just` captures `hasFocused` at tap time: true leads to `unFocus`, false to `focus`. The
      // `observeOn(io)` before `flatMap` moves the network call off the main thread.
      Observable.just(hasFocused)
          .compose(bindToLifecycle())
          .observeOn(Schedulers.io())
          .flatMap(focused -> focused
              ? RestClient.getInstance().getClubService()
              .unFocus(UserManager.getInstance().getId(), player.playerId)
              : RestClient.getInstance().getClubService()
          .focus(UserManager.getInstance().getId(), player.playerId))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> {
            if (response.success) {
              // The flag flips only on success. For example, with `hasFocused` false a successful
              // focus call sets it true, swaps in the followed icon and shows the success toast. A
              // failed response leaves flag and icon unchanged and shows the server's message.
              hasFocused = !hasFocused;
              if (toolbar != null) {
                // The click action is registered again together with the new icon, so later taps
                // still reach `doFocus`.
                toolbar.setIvAction1(
                    hasFocused ? R.drawable.ic_player_focused : R.drawable.ic_player_unfocus,
                    v -> doFocus());
              }
              toast(hasFocused ? "关注成功" : "取消关注成功");
            } else {
              toast(response.message);
            }
          }, throwable -> toast(R.string.error_message_network));
    });
  }

  /**
   * Runs only for logged-in users; otherwise `hasFocused` keeps its current value. The follow list
   * is flattened into single players, and `contains` emits one boolean, true when any entry equals
   * this player by `equals`. For example, a list of players A and B with this player being B
   * yields true.
   */
  private void checkFocus() {
    if (UserManager.getInstance().isLogin()) {
      RestClient.getInstance()
          .getClubService()
          .getFocusList(UserManager.getInstance().getId(), currentYear)
          .flatMap(listResponse -> Observable.fromIterable(listResponse.tag))
          .contains(player)
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(focused -> {
            hasFocused = focused;
            if (toolbar != null) {
              toolbar.setIvAction1(
                  hasFocused ? R.drawable.ic_player_focused : R.drawable.ic_player_unfocus,
                  v -> doFocus());
            }
          }, Throwable::printStackTrace);
    }
  }

  /**
   * Same query layout as the coach page: "&" when the URL already has "?", otherwise "?", with
   * `getId()` filling both `userId` and `nhid`.
   */
  private String transUrl(String url) {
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

  /**
   * A null id becomes "", so the link gets empty `nhid=` and `useid=` values rather than "null".
   * The separator is chosen by the same "?" check as in `transUrl`.
   */
  private String transShareUrl(String url) {
    String userId = UserManager.getInstance().getId() == null ? ""
        : UserManager.getInstance().getId();
    return url.contains("?")
        ? String.format(SHARE_URL_SP, url, userId, userId)
        : String.format(SHARE_URL, url, userId, userId);
  }
}
