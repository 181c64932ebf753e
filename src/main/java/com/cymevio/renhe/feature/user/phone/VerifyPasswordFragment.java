/*
 * Checks the current password before the bound phone can be changed. It logs in again with the
 * signed-in user's phone number and the typed password, either when next is tapped or when the
 * keyboard's done action fires. It shows the host's loader during the request and hides it on
 * success, refusal or error. On success it stores the new login and replaces itself with
 * ResetPhoneFragment, passing the password on; a refusal or a network error only shows a toast.
 * The host activity is cast to EditPhoneActivity throughout, so the fragment works only inside it.
 */
package com.cymevio.renhe.feature.user.phone;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.auth.LoginInfo;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.EncryptUtil;
import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * First step of changing the bound phone: the current password is checked by logging in with the
 * stored phone number, then ResetPhoneFragment takes over with that password. Hosted by
 * EditPhoneActivity of this package.
 */
public class VerifyPasswordFragment extends BaseFragment {
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Takes no arguments; the phone number is read from the signed-in user when next is pressed.
     */
    public static VerifyPasswordFragment newInstance() {
        return new VerifyPasswordFragment();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_phone_verify;
    }

    @Override
    public void onResume() {
        // The title is set on each resume, so it is shown again when this step returns to the
        // foreground.
        super.onResume();
        ((EditPhoneActivity) getActivity()).setTitle("修改绑定");
    }

    @OnEditorAction(R.id.et_password)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the done action is handled; for any other action false is returned, so the text
        // view's default handling goes ahead.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((EditPhoneActivity) getActivity()).hideKeyboard();
            // Done hides the keyboard and then runs the same check as tapping next.
            onNext();
            handled = true;
        }
        return handled;
    }

    @OnClick(R.id.tv_next)
    void onNext() {
        // The number comes from the stored user, not from an input field.
        final String phone = UserManager.getInstance().getUser().phoneNumber;
        final String password = etPassword.getText().toString().trim();
        // Surrounding spaces are trimmed from the password first, so a password of only spaces
        // counts as empty and no request is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            toast("用户名或密码不能为空");
            return;
        }
        ((EditPhoneActivity) getActivity()).showLoader();
        // The push registration id is sent as the device token with the login.
        final String deviceToken = PushAgent.getInstance(getContext()).getRegistrationId();
        // The password is passed through EncryptUtil.encrypt before sending, and the request runs
        // on the io scheduler. bindToLifecycle ends the subscription with the fragment's
        // lifecycle, and results are delivered on the main thread so views can be touched.
        RestClient.getInstance().getUserService().phoneLogin(deviceToken, phone, EncryptUtil.encrypt(password))
                .subscribeOn(Schedulers.io())
                .compose(this.<Response<LoginInfo>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ((EditPhoneActivity) getActivity()).hideLoader();
                    // A request that completes but is refused by the server comes here with
                    // success false and only shows the server's message.
                    if (response.success) {
                        // The fresh login replaces the session, then the new phone is asked for.
                        UserManager.getInstance().setLogin(response.tag);
                        // The plain password, not the encrypted one, is handed on, and this step
                        // is replaced inside fl_phone.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.fl_phone, ResetPhoneFragment.newInstance(password))
                                .commit();
                    } else {
                        // The server's message is shown as is.
                        toast(response.message);
                    }
                }, throwable -> {
                    ((EditPhoneActivity) getActivity()).hideLoader();
                    // Transport errors show a fixed network message, and the user stays on this
                    // step.
                    toast(R.string.error_message_network);
                });
    }
}
