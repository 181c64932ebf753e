/*
 * Screen for changing the user's nickname. The field starts with the stored name, and every edit
 * passes through inputFilter, which strips anything outside ASCII letters, digits and the basic
 * CJK ideograph range. The toolbar action runs doNext, which checks the length and sends the name
 * to the user service. On success it updates and saves the locally held user, then leaves the
 * screen.
 */
package com.cymevio.renhe.feature.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.Tools;
import com.cymevio.renhe.widget.TopBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class EditNameActivity extends BaseActivity {
    @BindView(R.id.toolbar) TopBar toolbar;
    @BindView(R.id.et_name) EditText etName;

    public static void start(Context context) {
        Intent starter = new Intent(context, EditNameActivity.class);
        context.startActivity(starter);
    }

    @Override protected int setLayoutResId() {
        return R.layout.activity_edit_name;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackAction(v -> onBackPressed());
        toolbar.setTvAction("完成", v -> doNext());

        // The views are already bound here, since the toolbar was just used, so this setText also
        // runs onTextChanged and filters the stored name.
        etName.setText(UserManager.getInstance().getUserName());
        // Puts the cursor at the end of the text.
        etName.setSelection(etName.getText().length());
    }

    @OnClick(R.id.v_clear)
    void clearInput() {
        etName.setText("");
    }

    @OnTextChanged(R.id.et_name)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        String origin = etName.getText().toString();
        String filterText = inputFilter(etName.getText().toString());
        // Replacing the text re-enters this method, but the second pass finds nothing to strip, so
        // it stops after one rewrite; for example, typing "ab c!" becomes "abc".
        if (!origin.equals(filterText)) {
            etName.setText(filterText);
            etName.setSelection(filterText.length());
        }
    }

    /**
     * On each touch-down, hands the event and the focused view to Tools.hideKeyboard before normal
     * dispatch continues.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                View view = getCurrentFocus();
                Tools.hideKeyboard(ev, view, this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 修改昵称
     */
    private void doNext() {
        String nickName = etName.getText().toString().trim();
        // Length is counted in chars after trimming. Only 3 to 8 passes; 2 or 9 chars just shows a
        // toast.
        if (TextUtils.isEmpty(nickName) || nickName.length() < 3 || nickName.length() > 8) {
            toast("昵称长度限制为3~8个汉字");
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("id", UserManager.getInstance().getId());
        param.addProperty("nickName", nickName);
        RestClient.getInstance().getUserService().update(UserManager.getInstance().getToken(), param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success) {
                        toast("昵称修改成功");
                        UserManager.getInstance().getUser().nickName = nickName;
                        // The local user also records changeNickNameTimes as "1" and is persisted
                        // by saveToLocal before the screen closes.
                        UserManager.getInstance().getUser().changeNickNameTimes = "1";
                        UserManager.getInstance().saveToLocal();
                        onBackPressed();
                    } else {
                        // A refusal from the server shows its message; a network failure shows the
                        // generic error string.
                        toast(response.message);
                    }
                }, throwable -> toast(R.string.error_message_network));
    }
    // 允许的字符
    private String inputFilter(String nickName) throws PatternSyntaxException {
        // Matches any single char that is not an ASCII letter, an ASCII digit or in
        // U+4E00..U+9FA5. Each match is removed and the result is trimmed.
        String regEx  = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(nickName);
        return m.replaceAll("").trim();
    }

}
