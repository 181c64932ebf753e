/*
 * Collects a phone and password, or starts a WEIXIN SSO login, and sends either to the user
 * service; a complete LoginInfo is stored and LoginActivity is closed. Both network paths run on
 * the io scheduler, are bound to the fragment lifecycle and report back on the main thread. Each
 * wraps its call between showLoader and hideLoader on the host activity. The register and forget
 * links swap in SendSmsFragment with an operation type constant that picks that fragment's layout
 * and title. Every getActivity cast assumes the host is LoginActivity.
 */
package com.cymevio.renhe.feature.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.gson.Gson;
import com.liulishuo.share.SsoLoginManager;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.auth.LoginInfo;
import com.cymevio.renhe.model.auth.WxResp;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.EncryptUtil;
import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginFragment extends BaseFragment {

  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.tv_next)
  TextView next;

  /**
   * Operation types passed to SendSmsFragment and on to SetPasswordFragment. 0 selects the
   * registration layout and any other value the forgot-password one.
   */
  public static final int OPER_TYPE_REGISTER = 0;
  public static final int OPER_TYPE_RESET = 1;

  public static LoginFragment newInstance() {
    return new LoginFragment();
  }

  @Override
  protected int setLayoutResId() {
    return R.layout.fragment_login;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Next is enabled only when both fields have text. The password is trimmed here but the
        // new phone text is not, so a phone of only spaces enables the button, and phoneLogin then
        // rejects it with a toast.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(charSequence)) {
          next.setEnabled(false);
        } else {
          next.setEnabled(true);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    etPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Mirror of the phone watcher: it reads the trimmed phone and checks the new password text
        // untrimmed.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(charSequence)) {
          next.setEnabled(false);
        } else {
          next.setEnabled(true);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  @Override
  public void onResume() {
    // The title is set on every resume, so it comes back after another step has changed it.
    super.onResume();
    ((LoginActivity) getActivity()).setTitle("登录");
  }

  @OnEditorAction(R.id.et_password)
  boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Done on the password keyboard runs the same path as tapping next. Returning true consumes
    // the action, and other actions fall through to default handling.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      ((LoginActivity) getActivity()).hideKeyboard();
      phoneLogin();
      return true;
    }
    return false;
  }

  @OnClick(R.id.tv_next)
  void phoneLogin() {
    String phone = etPhone.getText().toString().trim();
    String password = etPassword.getText().toString().trim();
    // Both values are trimmed first, so input made only of spaces counts as empty.
    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
      toast("用户名或密码不能为空");
      return;
    }
    ((LoginActivity) getActivity()).showLoader();
    // The push registration id goes along with the login as the device token.
    String deviceToken = PushAgent.getInstance(getContext()).getRegistrationId();
    // The password is sent only after EncryptUtil.encrypt. The phone is sent as typed, apart from
    // trimming.
    RestClient.getInstance().getUserService().phoneLogin(deviceToken, phone, EncryptUtil.encrypt
        (password))
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              ((LoginActivity) getActivity()).hideLoader();
              // A successful response carries the LoginInfo in tag, and setLoginStatus still
              // checks it before treating the login as done.
              if (response.success) {
                setLoginStatus(response.tag);
              } else {
                toast(response.message);
              }
            },
            throwable -> {
              ((LoginActivity) getActivity()).hideLoader();
              // Any error from the call shows the generic network message. Both handlers call
              // hideLoader first, so the overlay is cleared whichever one runs.
              toast(R.string.error_message_network);
            }
        );

  }

  @OnClick(R.id.tv_weixin)
  void weixinLogin() {
    toast("正在向微信发起登录请求");
    // Each callback calls super first so the library's own handling runs. An empty responseJson is
    // treated as a network failure; otherwise Gson parses it into WxResp.
    SsoLoginManager.login(getActivity(), "WEIXIN", new SsoLoginManager.LoginListener() {
      @Override
      public void onSuccess(String accessToken, String uId, long expiresTime, @Nullable String responseJson) {
        super.onSuccess(accessToken, uId, expiresTime, responseJson);
        if (TextUtils.isEmpty(responseJson)) {
          toast(R.string.error_message_network);
        } else {
          WxResp wxResp = new Gson().fromJson(responseJson, WxResp.class);
          ssoLogin(wxResp);
        }
      }

      @Override
      public void onError(String message) {
        super.onError(message);
        toast(message);
      }

      @Override
      public void onCancel() {
        // Cancelling only runs the library's default handling and shows no message.
        super.onCancel();
      }
    });
  }

  private void ssoLogin(WxResp wxResp) {
    // A null parse result is reported as a network error, and no request is made.
    if (wxResp == null) {
      toast(R.string.error_message_network);
    } else {
      ((LoginActivity) getActivity()).showLoader();
      String deviceToken = PushAgent.getInstance(getContext()).getRegistrationId();
      // The fixed "1" argument is passed as it stands, along with the openid, unionid and both
      // tokens from the WEIXIN response. The response handling that follows is the same as in
      // phoneLogin.
      RestClient.getInstance().getUserService().ssoLogin(deviceToken, "1", wxResp.openid,
          wxResp.unionid, wxResp.access_token, wxResp.refresh_token)
          .subscribeOn(Schedulers.io())
          .compose(bindToLifecycle())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              response -> {
                ((LoginActivity) getActivity()).hideLoader();
                if (response.success) {
                  setLoginStatus(response.tag);
                } else {
                  toast(response.message);
                }
              },
              throwable -> {
                ((LoginActivity) getActivity()).hideLoader();
                toast(R.string.error_message_network);
              }
          );
    }

  }

  private void setLoginStatus(LoginInfo loginInfo) {
    // Login counts as complete only with a non-null info that holds both a non-empty token and a
    // non-empty unionuserid. Anything less shows the failure toast and keeps the user on the form.
    if (null == loginInfo || TextUtils.isEmpty(loginInfo.token) || TextUtils
        .isEmpty(loginInfo.unionuserid)) {
      toast("登录失败，请稍后再试");
    } else {
      toast("登录成功");
      // The info is saved before the activity finishes. Passing 0, 0 to overridePendingTransition
      // drops the close animation.
      UserManager.getInstance().setLogin(loginInfo);
      getActivity().finish();
      getActivity().overridePendingTransition(0, 0);
    }

  }

  @OnClick(R.id.tv_register)
  void register() {
    // No back stack entry is added, so LoginActivity.onBackPressed is what brings the login form
    // back.
    getFragmentManager().beginTransaction().replace(R.id.fl_login, SendSmsFragment.newInstance
        (OPER_TYPE_REGISTER)).commit();
  }

  @OnClick(R.id.tv_forget)
  void forget() {
    getFragmentManager().beginTransaction().replace(R.id.fl_login, SendSmsFragment.newInstance
        (OPER_TYPE_RESET)).commit();
  }

}
