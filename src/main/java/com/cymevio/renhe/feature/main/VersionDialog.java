/*
 * Shows a full-screen dialog describing an available app version, then downloads and installs its
 * APK. setData must be called before the view is created, because onViewCreated and the button
 * handlers read the stored Version; with a null Version the text stays unset and the next button
 * only dismisses. The next button starts a DownloadManager with this dialog as listener. Its
 * progress, completion and failure callbacks update that same button, and completion stores a URI
 * in apkUri so a later tap installs instead of downloading again. When isTooOld is set, Back
 * cannot dismiss the dialog and the cancel button finishes the activity.
 */
package com.cymevio.renhe.feature.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.model.app.Version;
import com.cymevio.renhe.network.progress.DownloadManager;
import com.cymevio.renhe.util.StorageUtil;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.io.File;

public class VersionDialog extends RxDialogFragment implements DownloadManager.DownloadListener {

    public static VersionDialog newInstance() {
        return new VersionDialog();
    }

    @BindView(R.id.tv_cancel)
    Button btnCancel;
    @BindView(R.id.tv_next)
    Button btnNext;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private Version version;
    private Uri apkUri;
    private DownloadManager downloadManager;

    public VersionDialog setData(Version version) {
        this.version = version;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window.requestFeature must be called before content is added, which is why it happens
        // here before the view exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Returning true consumes Back, which keeps a forced update on screen. Any other key, or
        // Back when the update is optional, falls through to default handling.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
                if (version != null && version.isTooOld) {
                    return true;
                }
            }
            return false;
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_version, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (version != null) {
            tvVersion.setText("版本：" + version.version + " 大小：" + version.size);
            if (version.isTooOld) {
                tvContent.setText(version.forceUpdateTip);
                btnCancel.setText("关闭应用");
            } else {
                tvContent.setText(version.latestVersionInfo);
                btnCancel.setText("稍后再说");
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Filling the window and clearing the default background leaves all visible framing to
            // the inflated layout.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        // Stops this dialog from being the download listener before its views are torn down.
        if (downloadManager != null) {
            downloadManager.setDownloadListener(null);
        }
        super.onDestroyView();
    }

    @OnClick(R.id.tv_cancel)
    void toCancel() {
        // For a forced update, cancelling closes the host activity instead of just the dialog.
        if (version != null && version.isTooOld) {
            getActivity().finish();
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.tv_next)
    void toDownload() {
        if (version == null) {
            dismiss();
        } else if (apkUri != null) {
            installApk();
        } else {
            // Disabled while downloading so repeated taps don't start parallel downloads;
            // onComplete and onFail re-enable it.
            btnNext.setClickable(false);
            downloadApk(version.version, version.url);
        }
    }


    private void installApk() {
        if (apkUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start from this context, and the read grant lets it open
            // a FileProvider content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");//必须设置，否则解析不出来
            startActivity(intent);
        }
    }

    private void downloadApk(String version, String url) {
        StorageUtil.clearCache(getActivity().getApplicationContext());
        // Without mounted external storage there is no external cache directory to write to, so
        // failure is reported straight away.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The name embeds the version; for example, version 2.1 gives renhe_2.1.apk in the
            // app's external cache directory.
            File downloadedFile = new File(getActivity().getExternalCacheDir(), "renhe_" + version + ".apk");
            downloadManager = new DownloadManager(getActivity().getApplicationContext());
            downloadManager.setDownloadListener(this);
            downloadManager.download(url, downloadedFile, null, null, "application/vnd.android.package-archive");
        } else {
            onFail();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (btnNext != null) {
            btnNext.setText("已下载: " + progress + "%");
        }
    }

    @Override
    public void onComplete(@NonNull File downloadedFile) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            apkUri = Uri.fromFile(downloadedFile);
        } else {
            apkUri = FileProvider.getUriForFile(getActivity(), "com.cymevio.renhe.fileprovider", downloadedFile);
        }
        installApk();
        if (btnNext != null) {
            btnNext.setText("立即安装");
            btnNext.setClickable(true);
        }
    }

    @Override
    public void onFail() {
        if (btnNext != null) {
            btnNext.setText("重新下载");
            btnNext.setClickable(true);
        }
        Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
    }
}
