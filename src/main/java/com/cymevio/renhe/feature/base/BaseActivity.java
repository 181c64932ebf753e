package com.cymevio.renhe.feature.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cymevio.renhe.feature.club.ShareDialog;
import com.cymevio.renhe.util.DensityUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout from setLayoutResId() and binds its views before the subclass's onCreate goes on.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * The activity's progress dialog, shown while a request runs.
     */
    protected ProgressDialog dialog;

    protected abstract int setLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResId());
        ButterKnife.bind(this);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void share(ShareDialog.ShareType shareType, String title, String summary, String actionUrl, String thumbUrl) {
        ShareDialog.newInstance(shareType, title, summary, actionUrl, thumbUrl)
                .show(getSupportFragmentManager(), "share");
    }

    /**
     * Draws the window under the status bar and moves the given bar down by its height.
     */
    public void enableTranslucentStatusBar(View toolbar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + DensityUtil.getStatusBarHeight(this),
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }
}
