/*
 * First step of phone binding: it asks for an SMS code for the entered number, runs a 60-second
 * resend countdown, and checks the entered code before swapping in SetPasswordFragment with the
 * phone and code. countDownDisposable is shared by countDown, which sets it, and the phone-field
 * watcher, which disposes it on any text change so the send button becomes usable for a new
 * number. Network calls run on io threads, deliver on the main thread, and show and hide the host
 * activity's loader around each request.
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
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.network.RestClient;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SetPhoneFragment extends BaseFragment {

    /**
     * Number of seconds the send button stays disabled after a code is sent.
     */
    private static final int COUNT_DOWN = 60;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etCode;
    @BindView(R.id.tv_verify)
    TextView tvSend;

    /**
     * The running countdown, or null when none is active.
     */
    private Disposable countDownDisposable;

    public static SetPhoneFragment newInstance() {
        return new SetPhoneFragment();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_phone;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // textChanges also emits the current text on subscribe; at that point no countdown exists,
        // so nothing happens. Disposing a countdown fires its doOnDispose, which re-enables the
        // send button.
        RxTextView.textChanges(etPhone)
                .compose(this.<CharSequence>bindUntilEvent(FragmentEvent.DESTROY))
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
        final String phone = etPhone.getText().toString().trim();
        // Only the length is checked: any 11 characters pass, and the server decides whether the
        // number is valid.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            toast("请输入正确的手机号");
        } else {
            ((EditPhoneActivity) getActivity()).showLoader();
            RestClient.getInstance().getUserService().sendCode(phone)
                    .compose(this.<Response>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        ((EditPhoneActivity) getActivity()).hideLoader();
                        if (response.success) {
                            // Moves focus to the code field so the user can type the SMS code
                            // right away.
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
        final String code = etCode.getText().toString().trim();
        // Only emptiness is checked here; the server decides whether the code is correct.
        if (TextUtils.isEmpty(code)) {
            toast("验证码不能为空");
            return;
        }
        ((EditPhoneActivity) getActivity()).showLoader();
        // The phone is read again when the user submits, so the number currently in the field is
        // sent.
        final String phone = etPhone.getText().toString().trim();
        RestClient.getInstance().getUserService().validateCode(phone, code)
                .subscribeOn(Schedulers.io()).compose(this.<Response>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ((EditPhoneActivity) getActivity()).hideLoader();
                    if (response.success) {
                        // replace without addToBackStack, so Back does not return to this step.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.fl_phone, SetPasswordFragment.newInstance(phone, code))
                                .commit();
                    } else {
                        toast(response.message);
                    }
                }, throwable -> {
                    ((EditPhoneActivity) getActivity()).hideLoader();
                    toast(R.string.error_message_network);
                });
    }

    /**
     * count down
     */
    private void countDown() {
        // interval emits 0, 1, 2… each second from now. takeUntil passes the first value that is
        // at least 60 and then completes, and map turns 0…60 into 60…0. That gives 61 labels,
        // "60秒" down to "0秒", over 60 seconds.
        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .takeUntil(aLong -> aLong >= COUNT_DOWN)
                .map(aLong -> COUNT_DOWN - aLong)
                .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> tvSend.setEnabled(false))
                .doOnDispose(() -> enableSendCodeBtn())
                .doOnComplete(() -> enableSendCodeBtn())
                .subscribe(aLong -> tvSend.setText(String.format("%s秒", aLong)));
    }

    /**
     * Resets the label to the resend text and enables the button again.
     */
    final void enableSendCodeBtn() {
        tvSend.setText("重新获取");
        tvSend.setEnabled(true);
    }

}
