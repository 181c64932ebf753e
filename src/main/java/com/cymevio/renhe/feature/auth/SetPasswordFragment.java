/*
 * Collects and confirms a new password, then either registers the account or resets its password
 * through the user service, depending on the operation type fixed at creation. newInstance packs
 * the type, phone and code into arguments. onCreate reads the type, and onViewCreated reads the
 * phone and code. Tapping next and pressing done on the confirm field both run the same validation
 * in doNext. A valid password is encrypted and sent with the push registration id, the phone and
 * the code. A successful reset returns to the login screen, and a successful registration stores
 * the login and closes the activity.
 */
package com.cymevio.renhe.feature.auth;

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

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.auth.LoginInfo;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.EncryptUtil;
import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

/**
 * Password step of the login flow. OPER_TYPE_REGISTER registers, and any other value resets the
 * password, using the phone and verification code passed from the previous step.
 */
public class SetPasswordFragment extends BaseFragment {
    private static final String ARGS_OPER_TYPE = "oper_type"; // 0-填写密码 1-重置密码
    private static final String ARGS_PHONE = "args_phone";
    private static final String ARGS_CODE = "args_code";

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm)
    EditText etConfirm;

    /**
     * onCreate overwrites this from the arguments, where Bundle.getInt falls back to 0 if the key
     * is missing.
     */
    private int operType = LoginFragment.OPER_TYPE_REGISTER;
    private String phone, code;

    public static SetPasswordFragment newInstance(int operType, String phone, String code) {
        Bundle args = new Bundle();
        args.putInt(ARGS_OPER_TYPE, operType);
        // Stored with putCharSequence and read back with getString in onViewCreated. This returns
        // the value because the argument passed in is a String.
        args.putCharSequence(ARGS_PHONE, phone);
        args.putCharSequence(ARGS_CODE, code);
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the fragment's view is created, so operType is already set by the
        // time the view is built.
        operType = getArguments().getInt(ARGS_OPER_TYPE);
    }

    @Override
    protected int setLayoutResId() {
        // Only OPER_TYPE_REGISTER picks the set-password layout. Any other value shows the reset
        // layout.
        return operType == LoginFragment.OPER_TYPE_REGISTER ? R.layout.fragment_login_set_password : R.layout.fragment_login_reset_password;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in fields so register and resetPassword can send them unchanged alongside the
        // encrypted password.
        phone = getArguments().getString(ARGS_PHONE);
        code = getArguments().getString(ARGS_CODE);
    }

    /**
     * Sets the activity title on every resume, using the same operType test as the layout choice.
     * getActivity is cast to LoginActivity, so the fragment must be hosted there.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) getActivity()).setTitle(operType == LoginFragment.OPER_TYPE_REGISTER ? "填写密码" : "重置密码");
    }

    /**
     * Returns true only for IME_ACTION_DONE, so other editor actions keep their default handling.
     * Done hides the keyboard and then runs the same path as tapping next.
     */
    @OnEditorAction(R.id.et_confirm)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((LoginActivity) getActivity()).hideKeyboard();
            doNext();
            handled = true;
        }
        return handled;
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        // Both entries are trimmed before comparing, so "abc123 " and "abc123" count as a match,
        // and the trimmed value is what gets validated and sent.
        String password = etPassword.getText().toString().trim();
        String confirmPwd = etConfirm.getText().toString().trim();
        // The mismatch check runs first, so a mismatched pair shows the mismatch message even when
        // an entry would also fail the pattern. Pattern.matches then requires the whole trimmed
        // password to match the regex_password resource, not just part of it.
        if (!TextUtils.equals(password, confirmPwd))
            toast("密码不一致, 请核对!");
        else if (!Pattern.matches(getString(R.string.regex_password), password))
            toast("密码必须为6-16位字母或数字!");
        else {
            // Any operType other than OPER_TYPE_REGISTER is treated as a reset.
            if (operType == LoginFragment.OPER_TYPE_REGISTER) {
                register(password);
            } else {
                resetPassword(password);
            }
        }
    }

    /**
     * Shows the loader and sends the reset request on the io scheduler. The reply is handled on
     * the main thread, with bindToLifecycle composed into the chain. The success callback and the
     * error callback both hide the loader first.
     */
    private void resetPassword(String password) {
        ((LoginActivity) getActivity()).showLoader();
        // The push registration id is sent as the device token in both the reset and the register
        // requests.
        String deviceToken = PushAgent.getInstance(getContext()).getRegistrationId();
        RestClient.getInstance().getUserService().resetPassword(deviceToken, phone, EncryptUtil.encrypt(password), code)
                  .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                  .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    ((LoginActivity) getActivity()).hideLoader();
                    // On success the login fragment replaces this one in fl_login. On failure the
                    // server's message is shown and the user stays here to retry.
                    if (response.success) {
                        toast("重置成功, 请您使用新密码登录!");
                        getFragmentManager().beginTransaction().replace(R.id.fl_login, LoginFragment.newInstance()).commit();
                    } else
                        toast(response.message);
                },
                throwable -> {
                    ((LoginActivity) getActivity()).hideLoader();
                    // Any error from the request ends here with the same generic network message.
                    toast(R.string.error_message_network);
                });
    }

    /**
     * Uses the same request pipeline as resetPassword. A success hands response.tag to
     * setLoginStatus, which still checks that payload before treating the user as logged in.
     */
    private void register(String password) {
        ((LoginActivity) getActivity()).showLoader();
        String deviceToken = PushAgent.getInstance(getContext()).getRegistrationId();
        RestClient.getInstance().getUserService().register(deviceToken, phone, EncryptUtil.encrypt(password), code)
                  .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                  .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    ((LoginActivity) getActivity()).hideLoader();
                    if (response.success)
                        setLoginStatus(response.tag);
                    else
                        toast(response.message);
                },
                throwable -> {
                    ((LoginActivity) getActivity()).hideLoader();
                    toast(R.string.error_message_network);
                });
    }

    private void setLoginStatus(LoginInfo loginInfo) {
        // A success flag alone is not enough. The login info must be non-null with a non-empty
        // token and unionuserid. Otherwise a failure toast is shown and the activity stays open.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.token) && !TextUtils.isEmpty(loginInfo.unionuserid)) {
            toast("注册成功!");
            UserManager.getInstance().setLogin(loginInfo);
            getActivity().finish();
            // Calling overridePendingTransition(0, 0) right after finish turns off the closing
            // animation.
            getActivity().overridePendingTransition(0, 0);
        } else
            toast("注册失败，请稍后再试");
    }

    public int getOperType() {
        return operType;
    }
}
