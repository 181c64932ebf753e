/*
 * Changes an existing phone number: it sends an SMS code to the new number, then submits the
 * number, the code and the password passed in by the caller. The send button shows a 60-second
 * countdown after a code is sent, and editing the phone field cancels it. All requests show the
 * host activity's loader and hide it again on both success and error, which is why the fragment
 * must be attached to EditPhoneActivity. On success the new number is written into the locally
 * stored user and the whole activity closes.
 */
package com.cymevio.renhe.feature.profile.phone;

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
     * Key for the plain password given to newInstance; it is only encrypted when the change
     * request is sent.
     */
    public static final String ARGS_PASSWORD = "args_password";
    public static ResetPhoneFragment newInstance(String password) {
        Bundle args = new Bundle();
        args.putString(ARGS_PASSWORD, password);
        ResetPhoneFragment fragment = new ResetPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etCode;
    @BindView(R.id.tv_verify)
    TextView tvSend;

    private static final int COUNT_DOWN = 60;

    private Disposable countDownDisposable;
    private String password;

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_phone;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Read here rather than in a field initialiser because arguments are only reachable once
        // the fragment exists; a missing key yields null.
        password = getArguments().getString(ARGS_PASSWORD);

        // Any edit of the phone number disposes the running countdown, and the doOnDispose hook in
        // countDown then re-enables the send button, so a code can be requested again for the new
        // number.
        RxTextView.textChanges(etPhone)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(charSequence -> {
                    // The first emission happens on subscription while no countdown exists, so it
                    // does nothing.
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

    @OnClick(R.id.tv_verify)
    void sendCode() {
        String phone = etPhone.getText().toString().trim();

        // Only the length is checked: any 11 characters after trimming pass, with no check that
        // they are digits.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            toast("请输入正确的手机号");
        } else {
            ((EditPhoneActivity) getActivity()).showLoader();

            RestClient.getInstance().getUserService()
                    .sendCode(phone)
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        ((EditPhoneActivity) getActivity()).hideLoader();

                        // The countdown starts only after the server accepts the request, and
                        // focus moves to the code field so the user can type it straight away.
                        if (response.success) {
                            etCode.requestFocus();
                            toast(response.message);
                            countDown();
                        } else {
                            toast(response.message);
                        }
                    }, throwable -> {
                        ((EditPhoneActivity) getActivity()).hideLoader();
                        toast(R.string.error_message_network);
                    });
        }
    }

    @OnEditorAction(R.id.et_verify_code)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        // Pressing Done on the code field behaves like tapping Next; returning true stops the
        // keyboard's default handling of the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((EditPhoneActivity) getActivity()).hideKeyboard();
            doNext();
            handled = true;
        }
        return handled;
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        // Only emptiness of the code is checked locally; the phone number is not rechecked, and
        // the server decides whether code and number match.
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            toast("验证码不能为空");
        } else {
            ((EditPhoneActivity) getActivity()).showLoader();

            final String phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            // Sends the session token, the new number as typed now, the password from the
            // arguments in encrypted form, and the code.
            RestClient.getInstance().getUserService()
                    .resetPhone(UserManager.getInstance().getToken(), phone,
                            EncryptUtil.encrypt(password), code)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        ((EditPhoneActivity) getActivity()).hideLoader();

                        // The local user copy is updated and persisted before finishing, so
                        // EditPhoneActivity will open on the password step next time.
                        if (response.success) {
                            toast("您的手机号绑定成功!");
                            UserManager.getInstance().getUser().phoneNumber = phone;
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
    }

    private void countDown() {
        // interval emits 0, 1, 2 and so on, one per second starting at once; takeUntil lets
        // through 0 to 60 and then completes, and map turns them into 60 down to 0, so the label
        // runs from "60秒" to "0秒" over about a minute before enableSendCodeBtn runs on completion.
        countDownDisposable = Observable.interval(0, 1L, TimeUnit.SECONDS)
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
     * Called both when the countdown completes and when it is disposed, by a phone edit or by the
     * lifecycle binding.
     */
    private void enableSendCodeBtn() {
        tvSend.setText("重新获取");
        tvSend.setEnabled(true);
    }
}
