/*
 * Final step for a user who had no phone number: choose a password and bind the verified number to
 * the account. The number and SMS code arrive as arguments from SetPhoneFragment, which has
 * already had the server validate them. The entered password is checked locally for match and
 * format, encrypted, and sent with the number and code; on success the stored user gets the new
 * number and the activity closes.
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

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.EncryptUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

public class SetPasswordFragment extends BaseFragment {

    private static final String ARGS_PHONE = "args_phone";
    private static final String ARGS_CODE = "args_code";
    public static SetPasswordFragment newInstance(String phone, String code) {
        Bundle args = new Bundle();
        // Stored as CharSequence and read back with getString, which works here because the values
        // put in are Strings.
        args.putCharSequence(ARGS_PHONE, phone);
        args.putCharSequence(ARGS_CODE, code);
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm)
    EditText etConfirm;

    private String phone;
    private String code;

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_phone_password;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        phone = getArguments().getString(ARGS_PHONE);
        code = getArguments().getString(ARGS_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((EditPhoneActivity) getActivity()).setTitle("绑定手机");
    }

    @OnEditorAction(R.id.et_confirm)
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
        String password = etPassword.getText().toString().trim();
        String confirmPwd = etConfirm.getText().toString().trim();
        // The match check runs first, so two empty fields pass it and are then rejected by the
        // pattern check.
        if (!TextUtils.equals(password, confirmPwd)) {
            toast("密码不一致, 请核对!");
        } else if (!Pattern.matches(getString(R.string.regex_password), password)) {
            toast("密码必须为6-16位字母或数字!");
        } else {
            ((EditPhoneActivity) getActivity()).showLoader();

            // Uses the number and code captured from the previous step, not fresh input, and sends
            // the password only in encrypted form.
            RestClient.getInstance().getUserService()
                    .bindPhone(UserManager.getInstance().getToken(), phone,
                            EncryptUtil.encrypt(password), code)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        ((EditPhoneActivity) getActivity()).hideLoader();

                        // Updating and saving the local user before finishing keeps later screens
                        // consistent with the new binding.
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
}
