/*
 * First step for a user with no phone number: enter a number, request an SMS code, and have the
 * server check the code before moving on. After a code is sent, the send button counts down for 60
 * seconds and is disabled; editing the number cancels the countdown. A successful check replaces
 * this fragment with SetPasswordFragment in the same container, passing on the number and code.
 * Every request shows and hides the host activity's loader, so this fragment only works inside
 * EditPhoneActivity.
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
import com.cymevio.renhe.network.RestClient;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SetPhoneFragment extends BaseFragment {

    public static SetPhoneFragment newInstance() {
        return new SetPhoneFragment();
    }

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etCode;
    @BindView(R.id.tv_verify)
    TextView tvSend;

    private static final int COUNT_DOWN = 60;

    private Disposable countDownDisposable;

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_phone;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Editing the number disposes any running countdown, whose doOnDispose hook resets the
        // button; the initial emission on subscription finds no countdown and does nothing.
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

    @OnClick(R.id.tv_verify)
    void sendCode() {
        String phone = etPhone.getText().toString().trim();

        // The check is length only, so any 11 characters after trimming are sent to the server.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            toast("请输入正确的手机号");
        } else {
            ((EditPhoneActivity) getActivity()).showLoader();

            RestClient.getInstance().getUserService()
                    .sendCode(phone)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        ((EditPhoneActivity) getActivity()).hideLoader();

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

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((EditPhoneActivity) getActivity()).hideKeyboard();
            doNext();
            handled = true;
        }
        return handled;
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            toast("验证码不能为空");
        } else {
            ((EditPhoneActivity) getActivity()).showLoader();

            final String phone = etPhone.getText().toString().trim();
            final String code = etCode.getText().toString().trim();
            // The number is read again here, so it may differ from the one the code was sent to;
            // the server's check of the pair decides.
            RestClient.getInstance().getUserService()
                    .validateCode(phone, code)
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        ((EditPhoneActivity) getActivity()).hideLoader();

                        // Replacing rather than adding the fragment is what lets
                        // EditPhoneActivity's back handling map SetPasswordFragment back to a new
                        // SetPhoneFragment, which starts with empty fields.
                        if (response.success) {
                            getFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fl_phone,
                                            SetPasswordFragment.newInstance(phone, code))
                                    .commit();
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
        // Emits 0 to 60 once a second, mapped to 60 down to 0 for the label, then completes and
        // re-enables the button; disabling happens on subscribe, so the button is off from the
        // first tick.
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
     * Shared end state for both completion and disposal, so the button always comes back enabled
     * with the retry label.
     */
    private void enableSendCodeBtn() {
        tvSend.setText("重新获取");
        tvSend.setEnabled(true);
    }
}
