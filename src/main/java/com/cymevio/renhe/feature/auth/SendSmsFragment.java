/*
 * Runs the second step of sign-up or password reset. It checks a phone number, asks the user
 * service to send an SMS code, and once the code is verified replaces itself with
 * SetPasswordFragment, passing the operation type, phone and code. operType, read from the
 * arguments, selects the layout, the title and how the phone check result is read. Both send-code
 * and next first call validatePhone and flip its result for reset, then chain to sendCode or
 * validateCode. After a code is sent, a 60 second countdown locks the send button, and any change
 * to the phone text cancels it.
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
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Optional;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.Tools;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 登录注册页第二页
 */
public class SendSmsFragment extends BaseFragment {

  /**
   * Seconds the send button stays locked after a code goes out.
   */
  private static final int COUNT_DOWN = 60;
  private static final String ARGS_OPER_TYPE = "oper_type";

  /**
   * The running countdown, or null when none is running. Disposing it re-enables the send button
   * through doOnDispose.
   */
  private Disposable countDownDisposable;

  @BindView(R.id.tv_verify)
  TextView tvSend;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_verify_code)
  EditText etCode;
  @BindView(R.id.tv_next)
  TextView next;
  @Nullable
  @BindView(R.id.tv_agreement_selector)
  CheckedTextView tvAgreementSelector;

  /**
   * onCreate overwrites it from the arguments.
   */
  private int operType = LoginFragment.OPER_TYPE_REGISTER;

  /**
   * Create instances only through here: onCreate reads the operation type from the arguments and
   * fails if they are absent.
   */
  public static SendSmsFragment newInstance(int operType) {
    Bundle args = new Bundle();
    args.putInt(ARGS_OPER_TYPE, operType);
    SendSmsFragment fragment = new SendSmsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    operType = getArguments().getInt(ARGS_OPER_TYPE);
  }

  @Override
  protected int setLayoutResId() {
    // Runs while the view is created, after onCreate has set operType. Register picks the
    // registration layout and any other type the forgot-password one.
    return operType == LoginFragment.OPER_TYPE_REGISTER ? R.layout.fragment_login_register : R.layout.fragment_login_forget_password;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Editing the phone cancels a running countdown, and doOnDispose then resets the button to its
    // retry text. The first emission arrives at subscribe time, when no countdown runs, and does
    // nothing.
    RxTextView.textChanges(etPhone)
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(charSequence -> {
          if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
          }
        });

    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String code = etCode.getText().toString().trim();
        // The send button needs only a phone, while next needs both phone and code. The phone is
        // checked untrimmed and the code trimmed.
        if (TextUtils.isEmpty(charSequence)) {
          tvSend.setEnabled(false);
        } else {
          tvSend.setEnabled(true);
        }
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(charSequence)) {
          next.setEnabled(false);
        } else {
          next.setEnabled(true);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    etCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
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
    super.onResume();
    ((LoginActivity) getActivity()).setTitle(operType == LoginFragment.OPER_TYPE_REGISTER ? "注册" :
        "忘记密码");
  }

  @OnClick(R.id.tv_verify)
  void sendCode() {
    String phone = etPhone.getText().toString().trim();
    // The phone must be exactly 11 characters after trimming. Anything else is rejected before any
    // request is made.
    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
      toast("请输入正确的手机号");
      return;
    }
    ((LoginActivity) getActivity()).showLoader();
    RestClient.getInstance().getUserService().validatePhone(phone)
        .map(response -> {
          // For reset the success flag is inverted. A number that validatePhone accepts is
          // rejected with the not-registered message, and one it rejects goes on with an empty
          // message. Registration keeps the result as it is.
          if (operType == LoginFragment.OPER_TYPE_RESET) {
            response.success = !response.success;
            response.message = response.success ? "" : "手机未注册";
          }
          return response;
        })
        .flatMap(response -> {
          // sendCode runs only after a passing check. A failing check is passed on unchanged so
          // that the subscriber shows its message.
          if (response.success) {
            return RestClient.getInstance().getUserService().sendCode(phone);
          }
          return Observable.just(response);
        })
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              ((LoginActivity) getActivity()).hideLoader();
              if (response.success) {
                // On success the button is locked, focus moves to the code field, the server
                // message is shown and the countdown starts.
                tvSend.setEnabled(false);
                etCode.requestFocus();
                toast(response.message);
                countDown();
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

  @OnEditorAction(R.id.et_verify_code)
  boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      ((LoginActivity) getActivity()).hideKeyboard();
      doNext();
      return true;
    }
    return false;
  }

  @OnClick(R.id.tv_next)
  void doNext() {
    // A tick on the agreement is required only when the selector exists in the layout. The phone
    // is not length-checked here, only by validatePhone.
    if (tvAgreementSelector != null && !tvAgreementSelector.isChecked()) {
      toast("请阅读注册协议!");
      return;
    }
    String code = etCode.getText().toString().trim();
    if (TextUtils.isEmpty(code)) {
      toast("验证码不能为空");
      return;
    }

    ((LoginActivity) getActivity()).showLoader();

    String phone = etPhone.getText().toString().trim();

    // Runs the same check and inversion as sendCode, then validateCode, so a failed phone check
    // never reaches validateCode.
    RestClient.getInstance().getUserService().validatePhone(phone)
        .map(response -> {
          if (operType == LoginFragment.OPER_TYPE_RESET) {
            response.success = !response.success;
            response.message = response.success ? "" : "手机未注册";
          }
          return response;
        })
        .flatMap(response -> {
          if (response.success) {
            return RestClient.getInstance().getUserService().validateCode(phone, code);
          }
          return Observable.just(response);
        })
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              ((LoginActivity) getActivity()).hideLoader();
              if (response.success) {
                // The phone and code are handed on to the password step. No back stack entry is
                // added, so LoginActivity.onBackPressed handles the way back.
                getFragmentManager().beginTransaction().replace(R.id.fl_login,
                    SetPasswordFragment.newInstance(operType, phone, code)).commit();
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

  /**
   * 跳转web页查看用户注册协议.
   */
  @Optional
  @OnClick(R.id.tv_agreement_link)
  void toAgreement() {
    // The agreement page opens only when Tools.noInternet reports a connection; otherwise the tap
    // does nothing.
    if (!Tools.noInternet(getActivity())) {
      HtmlActivity.start(getActivity(), "注册协议", "https://sports-app.example/logindeal.html");
    }
  }

  /**
   * 选中/取消选中用户注册协议.
   */
  @Optional
  @OnClick(R.id.tv_agreement_selector)
  void switchAgreement() {
    // Both the handler and the field are optional, so a layout without the selector simply has
    // nothing to toggle.
    if (tvAgreementSelector != null) {
      tvAgreementSelector.toggle();
    }
  }


  private void countDown() {
    // The interval emits 0, 1, 2 and so on, starting at once. takeUntil passes tick 60 and then
    // completes, so the label counts from 60秒 down to 0秒 over 61 ticks. Completion or disposal
    // then resets the button.
    countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
        .takeUntil(aLong -> aLong >= COUNT_DOWN)
        .map(aLong -> COUNT_DOWN - aLong)
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> tvSend.setEnabled(false))
        .doOnDispose(this::enableSendCodeBtn)
        .doOnComplete(this::enableSendCodeBtn)
        .subscribe(aLong -> tvSend.setText(String.format("%s秒", aLong)));
  }

  /**
   * Shared end state for both completion and cancellation: the retry text, with the button
   * enabled.
   */
  private void enableSendCodeBtn() {
    tvSend.setText("重新获取");
    tvSend.setEnabled(true);
  }



}
