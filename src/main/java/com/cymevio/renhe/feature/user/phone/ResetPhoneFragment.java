/*
 * Handles the step that changes an already bound phone number. It receives the password confirmed
 * on the previous screen through its arguments and asks the server to text a code to the new
 * number. It then submits the token, the new number, the encrypted password and the code. After a
 * code is sent, a 60-second countdown disables the send button, and any edit of the phone field
 * cancels the countdown. On success the new number is written into the cached user and saved
 * before the activity finishes.
 */
package com.cymevio.renhe.feature.user.phone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.EncryptUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ResetPhoneFragment extends BaseFragment {
    /**
     * Argument key written by newInstance and read in onViewCreated, so the fragment must be
     * created through newInstance.
     */
    public static final String ARGS_PASSWORD = "args_password";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etCode;
    /**
     * Length of the resend countdown, in seconds.
     */
    private static final int COUNT_DOWN = 60;
    @BindView(R.id.tv_verify)
    TextView tvSend;
    private String password; // 修改手机号，需要发送服务器入口密码
    /**
     * Holds the running countdown; it is cleared when the phone number is edited so the user can
     * request a code for the new number.
     */
    private Disposable countDownDisposable;

    public static ResetPhoneFragment newInstance(String password) {
        Bundle args = new Bundle();
        args.putString(ARGS_PASSWORD, password);
        ResetPhoneFragment fragment = new ResetPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_phone;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getArguments() is non-null only when the fragment was built by newInstance.
        password = getArguments().getString(ARGS_PASSWORD);

        // textChanges emits the current text on subscribe, when no countdown exists yet. Later
        // edits dispose a running countdown, which fires its doOnDispose and re-enables the send
        // button.
        RxTextView.textChanges(etPhone)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(charSequence -> {
                    if (countDownDisposable != null) {
                        countDownDisposable.dispose();
                        countDownDisposable = null;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((EditPhoneActivity) getActivity()).setTitle("绑定手机");
    }

    // 验证中心获取验证码
    @OnClick(R.id.tv_verify)
    void sendCode() {
        String phone = etPhone.getText().toString().trim();
        // Only emptiness and length are checked, so a 10-character entry is rejected and any
        // 11-character entry passes.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            toast("请输入正确的手机号");
            return;
        }

        ((EditPhoneActivity)getActivity()).showLoader();
        // The request runs on the io scheduler and its callbacks run on the main thread;
        // bindToLifecycle ends the subscription at the matching lifecycle event.
        RestClient.getInstance().getUserService().sendCode(phone)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Response response) -> {
                    ((EditPhoneActivity)getActivity()).hideLoader();
                    // The countdown starts only when the server reports success; on failure the
                    // button stays enabled for another try.
                    if (response.success) {
                        etCode.requestFocus();
                        toast(response.message);
                        countDown();
                    } else {
                        toast(response.message);
                    }
                }, throwable -> {
                    ((EditPhoneActivity)getActivity()).hideLoader();
                    toast(R.string.error_message_network);
                });
    }

    @OnEditorAction(R.id.et_verify_code)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean processed = false;
        // Only the Done action is handled; other actions return false so the keyboard's default
        // handling proceeds.
        if (actionId == EditorInfo.IME_ACTION_DONE) { // 下一步
            ((EditPhoneActivity)getActivity()).hideKeyboard();
            doNext();
            processed = true;
        }
        return processed;
    }

    // 绑定手机号
    @OnClick(R.id.tv_next)
    void doNext() {
        // 判断验证码是否为空
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            toast("验证码不能为空");
            return;
        }

        // 验证码合法
        ((EditPhoneActivity)getActivity()).showLoader();
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The password from the arguments is passed through EncryptUtil.encrypt before sending,
        // while the phone and code are sent trimmed as typed.
        RestClient.getInstance().getUserService()
                .resetPhone(UserManager.getInstance().getToken(), phone, EncryptUtil.encrypt(password), code)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Response response) -> {
                    ((EditPhoneActivity) getActivity()).hideLoader();
                    if (response.success) {
                        toast("您的手机号绑定成功!");
                        // 保存到内存
                        UserManager.getInstance().getUser().phoneNumber = phone;
                        // Saved after the in-memory update so the local copy matches;
                        // EditPhoneActivity reads this field next time to choose its first screen.
                        UserManager.getInstance().saveToLocal();
                        getActivity().finish();
                    } else {
                        toast(response.message);
                    }
                }, throwable -> {
                    ((EditPhoneActivity) getActivity()).hideLoader();
                    toast(R.string.error_message_network);
                });
    }

    private void countDown() {
        // interval emits 0, 1, 2… each second and map turns these into 60, 59, 58…. takeUntil
        // passes the item that meets its condition, so the label runs from 60秒 down to 0秒 over 61
        // ticks before completing.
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
     * Runs both when the countdown completes and when it is disposed after a phone edit, so the
     * button never stays disabled.
     */
    final void enableSendCodeBtn() {
        tvSend.setText("重新获取");
        tvSend.setEnabled(true);
    }
}
