/*
 * Screen for changing the signed-in user's nickname. Input is filtered as it is typed, leaving
 * only ASCII letters, digits and CJK ideographs. The next button checks the length, then sends the
 * user id and nickname to the user service's update call with the stored token. On success it
 * updates and saves the local user and goes back. Server refusals and network errors show a toast
 * and leave the screen open.
 */
package com.cymevio.renhe.feature.user.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.network.RestClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_name)
    EditText etName;

    public static void start(Context context) {
        Intent starter = new Intent(context, EditNameActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbar();
    }

    private void setToolbar() {
        tvTitle.setText("昵称");
        tvNext.setVisibility(View.VISIBLE);
        enableTranslucentStatusBar(toolbar);
    }

    @OnClick(R.id.tv_clear)
    void clearInput() {
        etName.setText("");
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        onBackPressed();
    }

    @OnTextChanged(R.id.et_name)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Setting the text fires this callback again. The second pass finds nothing to strip, so
        // the recursion ends after one extra call. The cursor is moved to the end after the
        // replacement; for example, "a b!" becomes "ab".
        String inputName = etName.getText().toString();
        String filtered = inputFilter(etName.getText().toString());
        if (!inputName.equals(filtered)) {
            etName.setText(filtered);
            etName.setSelection(filtered.length());
        }
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        final String nickName = etName.getText().toString().trim();
        // Length is counted in chars, and each allowed char counts as one: "abc" passes, "ab"
        // fails, and a nine-char name fails.
        if (TextUtils.isEmpty(nickName) || nickName.length() < 3 || nickName.length() > 8) {
            toast("昵称长度限制为3~8个汉字");
            return;
        }

        JsonObject param = new JsonObject();
        param.addProperty("id", UserManager.getInstance().getId());
        param.addProperty("nickName", nickName);
        // bindToLifecycle ties the request to the activity's lifecycle. The request runs on the io
        // scheduler, and the result is handled on the main thread.
        RestClient.getInstance().getUserService()
                .update(UserManager.getInstance().getToken(), param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        if (response.success) {
                            toast("昵称修改成功");
                            UserManager.getInstance().getUser().nickName = nickName;
                            // Marks the nickname as changed, storing the string "1".
                            UserManager.getInstance().getUser().changeNickNameTimes = "1";
                            // Persists the edited user so the local copy matches what the server
                            // accepted.
                            UserManager.getInstance().saveToLocal();
                            onBackPressed();
                        } else {
                            toast(response.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the request shows the generic network message, whatever
                        // its cause.
                        toast(R.string.error_message_network);
                    }
                });
    }

    private String inputFilter(String nickName) throws PatternSyntaxException {
        // Matches any char outside A–Z, a–z, 0–9 and U+4E00–U+9FA5, spaces included. replaceAll
        // deletes each match, so "张三_0 1" becomes "张三01".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(nickName);
        return m.replaceAll("").trim();
    }

}
