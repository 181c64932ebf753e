/*
 * Edits the user's signature. onCreate fills the text field from the user held by UserManager, and
 * typing refreshes a remaining-characters tip. The next button sends the trimmed text with the
 * user id and token to the user service's update call. The request is subscribed on the io
 * scheduler, observed on the main thread and bound to the activity lifecycle. Only a successful
 * response writes the signature into the stored user, saves it locally and closes the screen.
 * Otherwise a toast shows the server message, or the network error string for a thrown error.
 */
package com.cymevio.renhe.feature.user.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.network.RestClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditSignActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    public static void start(Context context) {
        Intent starter = new Intent(context, EditSignActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_edit_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
        etContent.setText(UserManager.getInstance().getUser().signature);
        // Puts the cursor after the prefilled signature.
        etContent.setSelection(etContent.getText().length());
    }

    private void setToolbar() {
        tvTitle.setText("个性签名");
        tvNext.setVisibility(View.VISIBLE);
        enableTranslucentStatusBar(toolbar);
    }


    @OnTextChanged(R.id.et_content)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Tip counts down from 20. For example, 8 characters typed shows 12.
        tvTip.setText("剩余" + (20 - s.toString().length()) + "个字");
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        // The trimmed value is both sent and, on success, stored, so the local copy matches what
        // the server received.
        String signature = etContent.getText().toString().trim();

        JsonObject param = new JsonObject();
        param.addProperty("id", UserManager.getInstance().getId());
        param.addProperty("signature", signature);

        RestClient.getInstance().getUserService()
                .update(UserManager.getInstance().getToken(), param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success) {
                        toast("个性签名修改成功");
                        // The cached user changes only after the server confirms. A failed update
                        // leaves the old signature in place.
                        UserManager.getInstance().getUser().signature = signature;
                        UserManager.getInstance().saveToLocal();
                        onBackPressed();
                    } else {
                        toast(response.message);
                    }
                }, throwable -> toast(R.string.error_message_network));
    }
}
