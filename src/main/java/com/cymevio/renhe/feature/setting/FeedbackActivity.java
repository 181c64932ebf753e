/*
 * Lets the user type feedback and send it to the user service. The counter under the field updates
 * on every text change. doNext posts the trimmed text as a JSON "content" property together with
 * the user's token, and a touch on the container hides the soft keyboard.
 */
package com.cymevio.renhe.feature.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.google.gson.JsonObject;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.TopBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class FeedbackActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, FeedbackActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    TopBar toolbar;

    @BindView(R.id.et_feedback)
    EditText etFeedback;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_setting_feedback;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackAction(v -> onBackPressed());
    }

    @OnTextChanged(R.id.et_feedback)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the raw, untrimmed text against 100; for example, 30 typed characters show 70
        // remaining.
        tvTip.setText("剩余" + (100 - s.toString().length()) + "字");
    }

    @OnClick(2131296844)
    void doNext() {
        final String content = etFeedback.getText().toString().trim();
        // Text that is empty after trimming, such as only spaces, stops here with a toast and no
        // request.
        if (TextUtils.isEmpty(content)) {
            toast("请输入您的意见反馈");
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("content", content);
        RestClient.getInstance()
                .getUserService()
                .sendFeedback(UserManager.getInstance().getToken(), param)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any server reply, success or not, shows a toast and closes the screen; only
                    // a network error keeps the text on screen for another try.
                    toast(response.success ? "意见反馈发送成功" : response.message);
                    onBackPressed();
                }, throwable -> {
                    toast(R.string.error_message_network);
                });
    }

    @OnTouch(R.id.container)
    boolean touchToHideKeyboard() {
        hideKeyboard();
        // Returning false lets the touch carry on to the container's other handling after the
        // keyboard is hidden.
        return false;
    }

    public void hideKeyboard() {
        // Hides the keyboard only when it is reported visible.
        if (KeyboardVisibilityEvent.isKeyboardVisible(this)) {
            UIUtil.hideKeyboard(this);
        }
    }
}
