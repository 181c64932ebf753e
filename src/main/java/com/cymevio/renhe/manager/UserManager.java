/*
 * Process-wide holder of the signed-in session: user, token, push flag and a cached topic draft,
 * saved through Prefser in the private SharedPreferences file "user". init must run before
 * anything that reads or writes preferences, because getPrefser builds them from the stored
 * context. login either calls the listener at once or opens LoginActivity and keeps the listener.
 * setLogin later stores the id and token, saves them, and starts a background profile refresh. It
 * then calls and drops the listener. logout clears memory and the whole preference file, then
 * posts LogoutEvent on EventBus. The admin list lives only in memory.
 */
package com.cymevio.renhe.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.github.pwittchen.prefser.library.rx2.Prefser;
import com.cymevio.renhe.eventbus.LogoutEvent;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.model.auth.LoginInfo;
import com.cymevio.renhe.model.circle.Admin;
import com.cymevio.renhe.model.user.User;
import com.cymevio.renhe.network.RestClient;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class UserManager {

  private static final String PREFERENCE_NAME = "user";
  private static final String PREF_USER = "pref_user";
  private static final String PREF_TOKEN = "pref_token";
  private static final String PREF_PUSH = "pref_push";
  private static final String PREF_TOPIC_CACHE = "pref_topic_cache";

  /**
   * A static field holding a Context is flagged by lint; init stores only the application context.
   */
  @SuppressLint("StaticFieldLeak") private static UserManager instance;

  private Context context;
  private Prefser prefser;
  private User user;
  private String token;
  private LoginListener loginListener;
  public boolean pushEnabled;
  private String cachedTopic;
  private List<Admin> adminList;

  private UserManager() {
  }

  public static UserManager getInstance() {
    if (instance == null) {
      instance = new UserManager();
    }
    return instance;
  }

  public void init(Context context) {
    this.context = context.getApplicationContext();
    user = getPrefser().get(PREF_USER, User.class, null);
    token = getPrefser().get(PREF_TOKEN, String.class, "");
    // Defaults when nothing is stored: no user, empty token, push on, empty topic.
    pushEnabled = getPrefser().get(PREF_PUSH, Boolean.class, true);
    cachedTopic = getPrefser().get(PREF_TOPIC_CACHE, String.class, "");
  }

  public boolean isLogin() {
    // Counts as logged in only with a non-empty token, a user and a non-empty user id.
    return !TextUtils.isEmpty(token) && user != null && !TextUtils.isEmpty(user.id);
  }

  public void login(@NonNull Context context, @Nullable LoginListener loginListener) {
    if (isLogin()) {
      if (loginListener != null) {
        loginListener.onLogin();
      }
    } else {
      // Only one pending listener is kept, so a second call before login completes replaces the
      // first.
      this.loginListener = loginListener;
      LoginActivity.start(context);
    }
  }

  public void setLogin(LoginInfo loginInfo) {
    if (user == null) {
      user = new User();
    }
    // An existing user object keeps its other fields; only the id changes until the server refresh
    // replaces the whole user.
    user.id = loginInfo.unionuserid;
    token = loginInfo.token;
    saveToLocal();
    updateUserFromServer();

    if (loginListener != null) {
      loginListener.onLogin();
      // Cleared so the listener fires at most once.
      loginListener = null;
    }
  }

  public void logout() {
    user = null;
    token = null;
    pushEnabled = true;
    cachedTopic = "";
    // Removes every key in the file, including the topic cache and push flag.
    getPrefser().clear();

    EventBus.getDefault().post(new LogoutEvent());
  }

  public void saveToLocal() {
    getPrefser().put(PREF_USER, user);
    getPrefser().put(PREF_TOKEN, token);
    // The topic cache is not written here; cacheTopic and clearTopicCache persist it on their own.
    getPrefser().put(PREF_PUSH, pushEnabled);
  }

  public String getToken() {
    return token;
  }

  public String getId() {
    return user != null && user.id != null ? user.id : "";
  }

  public User getUser() {
    return user;
  }

  public String getUserName() {
    return user != null && user.nickName != null ? user.nickName : "";
  }

  public void updateUser(User user) {
    this.user = user;
    saveToLocal();
  }

  /**
   * Expects a user to be present already; only the phone number is copied from the argument.
   */
  public void setPhoneNum(User user) {
    this.user.phoneNumber = user.phoneNumber;
    saveToLocal();
  }

  private void updateUserFromServer() {
    // The token is captured here so the response can be checked against the token current when it
    // arrives.
    String requested = getToken();
    RestClient.getInstance()
        .getUserService()
        .userInfoByToken(requested)
        .subscribeOn(Schedulers.io())
        .subscribe(response -> {
          // Kept only while the session that asked is still the current one (no logout since).
          if (response.success && response.tag != null && TextUtils.equals(requested, token)) {
            // The callback runs on the io scheduler, so the user field is replaced off the main
            // thread.
            user = response.tag;
            saveToLocal();
          }
        }, Throwable::printStackTrace);
  }

  public void cacheTopic(String topicContent) {
    cachedTopic = topicContent;
    getPrefser().put(PREF_TOPIC_CACHE, cachedTopic);
  }

  public void clearTopicCache() {
    cachedTopic = "";
    getPrefser().put(PREF_TOPIC_CACHE, cachedTopic);
  }

  public String getCachedTopic() {
    return cachedTopic;
  }

  private Prefser getPrefser() {
    if (prefser == null) {
      prefser = new Prefser(context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE));
    }
    return prefser;
  }

  public void recycle() {
    // Drops a pending login listener so it is not called after its screen is gone.
    loginListener = null;
  }

  public interface LoginListener {
    void onLogin();
  }

  public boolean isAdminOfCircle(String userID) {
    // Matching depends on Admin.equals for an Admin built from just the id; before saveAdminList,
    // this returns false.
    return adminList != null && adminList.contains(new Admin(userID));
  }

  public void saveAdminList(List<Admin> list) {
    // The list reference is kept as given and is not persisted, so it is lost when the process
    // ends.
    this.adminList = list;
  }
}
