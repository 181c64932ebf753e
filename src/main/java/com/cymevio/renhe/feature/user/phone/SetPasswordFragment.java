/*
 * Collects and confirms a new password once the phone and SMS code have been checked, then binds
 * that phone to the logged-in account. newInstance packs phone and code into the arguments, and
 * onViewCreated reads them back into fields. doNext checks the two inputs, encrypts the password
 * and sends it with the user token, phone and code. On success it stores the new phone number on
 * the cached user, saves it and closes the host activity. The Done key on the confirm field and
 * the next button both lead to doNext.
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

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.EncryptUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

public class SetPasswordFragment extends BaseFragment {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm)
    EditText etConfirm;


    private String phone;
    private String code;

    private static final String ARGS_PHONE = "args_phone";
    private static final String ARGS_CODE = "args_code";

    /**
     * Phone and code travel in the arguments bundle, which Android restores when it re-creates the
     * fragment.
     */
    public static SetPasswordFragment newInstance(String phone, String code) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(ARGS_PHONE, phone);
        bundle.putCharSequence(ARGS_CODE, code);
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_phone_password;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Precondition: the fragment must be built through newInstance; otherwise getArguments()
        // is null and these reads throw.
        phone = getArguments().getString(ARGS_PHONE);
        code = getArguments().getString(ARGS_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((EditPhoneActivity)getActivity()).setTitle("绑定手机");
    }

    @OnEditorAction(R.id.et_confirm)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Done action submits. Returning false for other actions leaves them to the
        // default editor handling.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            ((EditPhoneActivity)getActivity()).hideKeyboard();
            doNext();
            handled = true;
        }
        return handled;
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        final String password = etPassword.getText().toString().trim();
        final String confirmPwd = etConfirm.getText().toString().trim();
        // Both values are trimmed first, so surrounding spaces are ignored. The mismatch check
        // runs before the format check, so a mismatch is reported first.
        if( !TextUtils.equals(password, confirmPwd) ) {
            toast("密码不一致, 请核对!");
            return;
        }
        // Pattern.matches needs the whole password to fit the regex resource. Only one field is
        // tested because both are already known to be equal.
        if(!Pattern.matches(getString(R.string.regex_password), password)) {
            toast("密码必须为6-16位字母或数字!");
            return;
        }
        ((EditPhoneActivity)getActivity()).showLoader();
        // The call is tied to the fragment lifecycle, runs on an io thread and delivers on the
        // main thread, since the callbacks touch views and the activity.
        RestClient.getInstance().getUserService().bindPhone(UserManager.getInstance().getToken(), phone,
                EncryptUtil.encrypt(password), code)
                .compose(this.<Response>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ((EditPhoneActivity)getActivity()).hideLoader();
                    if(response.success) {
                        toast("您的手机号绑定成功!");
                        //update local
                        UserManager.getInstance().getUser().phoneNumber = phone;
                        // Saving makes the new phone number outlast the process, not just the
                        // in-memory user.
                        UserManager.getInstance().saveToLocal();
                        getActivity().finish();
                    } else {
                        toast(response.message);
                    }
                }, throwable -> {
                    ((EditPhoneActivity)getActivity()).hideLoader();
                    // Every error goes here and shows the same generic network message.
                    toast(R.string.error_message_network);
                });
    }

}
