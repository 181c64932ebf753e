/*
 * Re-checks the signed-in user's password before the bound phone number is changed. The Next
 * button and the keyboard's Done action both run onNext, which sends the stored phone number, the
 * encrypted password and the push registration id to the phone login service. On success the new
 * login data is saved and the fl_phone container is swapped for ResetPhoneFragment. Every activity
 * call casts the host to EditPhoneActivity, so this fragment must only be attached to that
 * activity.
 */
package com.cymevio.renhe.feature.profile.phone;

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
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.EncryptUtil;
import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VerifyPasswordFragment extends BaseFragment {

    public static VerifyPasswordFragment newInstance() {
        return new VerifyPasswordFragment();
    }

    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_phone_verify;
    }

    @Override
    public void onResume() {
        // Set on each resume so the host title is right again when the user comes back to this
        // step.
        super.onResume();
        ((EditPhoneActivity) getActivity()).setTitle("修改绑定");
    }

    @OnEditorAction(R.id.et_password)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Done is handled and returning true consumes it; any other action returns false so
        // the EditText keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((EditPhoneActivity) getActivity()).hideKeyboard();
            onNext();
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_next)
    void onNext() {
        final String phone = UserManager.getInstance().getUser().phoneNumber;
        final String password = etPassword.getText().toString().trim();
        // Checked after trimming, so a password made only of spaces counts as empty and no request
        // is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            toast("用户名或密码不能为空");
        } else {
            ((EditPhoneActivity) getActivity()).showLoader();
            final String deviceToken = PushAgent.getInstance(getContext()).getRegistrationId();
            // bindToLifecycle ties the request to this fragment, so the stream ends with the
            // fragment's lifecycle instead of delivering to a detached screen.
            RestClient.getInstance().getUserService().phoneLogin(deviceToken, phone, EncryptUtil.encrypt(password))
                    .subscribeOn(Schedulers.io())
                    .compose(this.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                                ((EditPhoneActivity) getActivity()).hideLoader();
                                // The loader is hidden first in both this handler and the error
                                // handler, so it never stays up after a reply or a failure.
                                if (response.success) {
                                    UserManager.getInstance().setLogin(response.tag);
                                    // The trimmed plain password, not the encrypted one, is handed
                                    // to ResetPhoneFragment for the next step.
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.fl_phone, ResetPhoneFragment.newInstance(password))
                                            .commit();
                                } else {
                                    toast(response.message);
                                }
                            },
                            throwable -> {
                                ((EditPhoneActivity) getActivity()).hideLoader();
                                toast(R.string.error_message_network);
                            });
        }
    }
}
