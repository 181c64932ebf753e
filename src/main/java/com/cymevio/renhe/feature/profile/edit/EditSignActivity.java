/*
 * Screen for editing the user's personal signature. The field starts with the stored signature. A
 * tip below it counts down the characters left out of 20 as the user types. The toolbar action
 * sends the trimmed text to the user service and, on success, saves it into the local user before
 * going back.
 */
package com.cymevio.renhe.feature.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.TopBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditSignActivity extends BaseActivity {
    @BindView(R.id.toolbar) TopBar toolbar;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.tv_tip) TextView tvTip;

    public static void start(Context context) {
        Intent starter = new Intent(context, EditSignActivity.class);
        context.startActivity(starter);
    }

    @Override protected int setLayoutResId() {
        return R.layout.activity_edit_sign;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackAction(v -> onBackPressed());
        toolbar.setTvAction("完成", v -> doNext());

        // The views are bound by now, so this setText already runs onTextChanged and fills in the
        // tip.
        etContent.setText(UserManager.getInstance().getUser().signature);
        etContent.setSelection(etContent.getText().length());
    }

    @OnTextChanged(R.id.et_content)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // The remaining count is 20 minus the current length; for example, 12 characters shows 8.
        tvTip.setText("剩余" + (20 - s.toString().length())+ "个字");
    }

    void doNext() {
        // The trimmed text is what gets sent and, on success, stored locally.
        String signature = etContent.getText().toString().trim();
        JsonObject param = new JsonObject();
        param.addProperty("id", UserManager.getInstance().getId());
        param.addProperty("signature", signature);
        RestClient.getInstance().getUserService().update(UserManager.getInstance().getToken(), param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On failure the server's message is toasted and the screen stays open; a
                    // network error shows the generic error string.
                    if (response.success) {
                        toast("个性签名修改成功");
                        UserManager.getInstance().getUser().signature = signature;
                        UserManager.getInstance().saveToLocal();
                        onBackPressed();
                    } else {
                        toast(response.message);
                    }
                }, throwable -> toast(R.string.error_message_network));
    }
}
