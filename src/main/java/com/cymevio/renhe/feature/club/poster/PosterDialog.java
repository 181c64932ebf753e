package com.cymevio.renhe.feature.club.poster;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.setting.LogoutDialog;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.club.PosterList;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 海报对话框
 */

@RuntimePermissions
public class PosterDialog extends RxDialogFragment {

    /**
     * Bundle key under which newInstance stores the poster and onViewCreated reads it back.
     */
    private static final String ARGS_POSTER = "args_poster";

    /**
     * The poster is passed as a Serializable argument, not through a constructor, so a fragment
     * recreated by the framework gets the same poster back.
     */
    public static PosterDialog newInstance(PosterList.Poster poster) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_POSTER, poster);
        PosterDialog fragment = new PosterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_poster)
    PhotoView ivPoster;
    @BindView(R.id.tv_poster)
    TextView tvPoster;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    private PosterList.Poster poster;
    /**
     * Set to true by each progress report and cleared by onFail or onComplete. Every write goes
     * through runOnUiThread, so the flag is read and written only on the UI thread.
     */
    private boolean isDownloading;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The back key is routed to onBack and consumed by returning true, so the default
        // dismissal never runs and a download in progress keeps the dialog open.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            boolean result = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBack();
                result = true;
            }
            return result;
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_poster, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // These settings make the window cover the whole screen, pinned to the top, with a
            // transparent background instead of the default dialog frame.
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        // While a download is being reported, closing is refused with a toast; otherwise the
        // dialog is dismissed directly.
        if (isDownloading) {
            Toast.makeText(getActivity(), "正在下载海报", Toast.LENGTH_SHORT).show();
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        poster = (PosterList.Poster) getArguments().getSerializable(ARGS_POSTER);
        if (poster != null) {
            tvPoster.setText(poster.mark);
            tvSize.setText(poster.pictureSize);
            ImageLoader.getInstance().load(poster.smallPictureSrc)
                    .placeHolder(R.drawable.holder_logo_rect)
                    .fit().centerInside()
                    .into(ivPoster);
        }

    }

    @OnClick(R.id.tv_download)
    public void toDownload() {
        if (isDownloading) {
            Toast.makeText(getActivity().getApplicationContext(), "正在下载", Toast.LENGTH_SHORT).show();
        } else if (poster != null && !TextUtils.isEmpty(poster.bigPictureSrc)) {
            // The permission check starts only from this confirmation listener, and doDownload is
            // reached only through it or through a granted permission result.
            LogoutDialog.newInstance()
                    .setText(getString(R.string.poster_tip))
                    .setListener(() -> PosterDialogPermissionsDispatcher.doDownloadWithCheck(PosterDialog.this))
                    .show(getChildFragmentManager(), "Download");

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes to the dispatcher, which calls doDownload only when request code 0 comes
        // back with every permission granted.
        PosterDialogPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void doDownload() {
        // MEDIA_MOUNTED means shared storage is mounted read-write, so a read-only or missing
        // volume gets a toast instead of a download.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "无外部存储，无法存储图片", Toast.LENGTH_SHORT).show();
        } else {
            // The large picture's URL goes through encode first, so characters outside the 0–255
            // range reach OkHttp already percent-escaped.
            startDownload(encode(poster.bigPictureSrc));
        }
    }

    private void startDownload(final String urlStr) {
        // The thread only builds the client and enqueues the call. The I/O and the callbacks run
        // on OkHttp's own threads, so each UI update is posted with runOnUiThread and skipped once
        // the fragment has no activity.
        new Thread(() -> {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(urlStr).build();

            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> onFail());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    long sum = 0;

                    try {
                        // total is the response's Content-Length, used only as the divisor for the
                        // progress percentage.
                        long total = response.body().contentLength();
                        is = response.body().byteStream();
                        // An error status brings the server's error page, not the picture.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        // The result of mkdirs is not checked. If the folder still cannot be used,
                        // opening the FileOutputStream throws and the catch below posts onFail.
                        if (!downloadDir.exists()) {
                            downloadDir.mkdirs();
                        }
                        // The file name comes from poster.mark (the poster id when the mark is
                        // empty), and an existing file with the same name is overwritten. The
                        // canonical path check rejects names that would resolve outside Pictures.
                        File file = new File(downloadDir, (TextUtils.isEmpty(poster.mark) ? poster.id : poster.mark) + ".jpg");
                        // Example: a mark of "../x" gives a canonical path in the parent of
                        // Pictures, which lacks the Pictures prefix, so the download fails before
                        // any byte is written.
                        if (!isInDirectory(downloadDir, file)) {
                            throw new IOException("Invalid poster file name");
                        }
                        fos = new FileOutputStream(file);

                        // Each chunk of up to 2048 bytes is written and then reported. With total
                        // 4096 and 1024 bytes read so far, the posted progress is 25.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // sum keeps changing, so the lambda needs this final copy of the count
                            // at the time the chunk was written.
                            final long finalSum = sum;
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> onProgress((int) (finalSum * 1.0f / total * 100)));
                            }
                        }
                        fos.flush();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> onComplete(file));
                        }
                    } catch (Exception e) {
                        // Any failure here, including the HTTP status check and the path check
                        // above, ends in onFail. onFail clears isDownloading and turns the button
                        // into a retry.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> onFail());
                        }
                    } finally {
                        // Both streams are closed quietly, so an error while closing cannot
                        // replace the result that has already been posted.
                        if (is != null) try {
                            is.close();
                        } catch (IOException e) {
                        }
                        if (fos != null) try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            });
        }).start();

    }

    /**
     * Runs on the UI thread once per chunk. Because it also sets isDownloading, the flag turns
     * true only once bytes start arriving. tvDownload is checked because unbinding sets it to
     * null.
     */
    public void onProgress(int progress) {
        isDownloading = true;
        if (tvDownload != null) {
            tvDownload.setText(String.format("正在下载 %s%%", progress));
        }
    }

    /**
     * Clearing the flag lets back and download work again.
     */
    public void onFail() {
        isDownloading = false;
        if (tvDownload != null) {
            tvDownload.setText("重试下载");
        }
    }

    public void onComplete(@NonNull File file) {
        // The flag is cleared before anything else, so the dialog can be closed as soon as the
        // file is saved.
        isDownloading = false;
        Toast.makeText(getContext().getApplicationContext(), "下载成功", Toast.LENGTH_SHORT).show();
        if (tvDownload != null) {
            tvDownload.setText("下载完成");
            // Loads the saved full-size file from disk into the PhotoView, replacing the small
            // preview that onViewCreated loaded.
            Picasso.with(getActivity())
                    .load(file)
                    .placeholder(R.drawable.holder_logo_rect)
                    .fit().centerInside()
                    .into(ivPoster);
            // Asks the media scanner to index the new file so that it appears in the gallery. The
            // scanner reads a file path, so the file's own URI is sent on every version.
            Uri uri = Uri.fromFile(file);
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }

    }

    /**
     * The separator appended to the directory path stops a sibling such as Pictures2/x.jpg from
     * matching the Pictures prefix. Canonical paths resolve ".." segments and symbolic links
     * before the two paths are compared.
     */
    private static boolean isInDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * The scheme, host, slashes, spaces and any existing percent escapes all stay below 256, so
     * they pass through unchanged. Each other char is escaped on its own with URLEncoder, so a CJK
     * character in the path becomes a percent-escaped sequence.
     */
    private String encode(String url) {
        // 只编码码值不小于256的字符，url中的英文部分保持原样
        StringBuilder retBuf = new StringBuilder(url.length() * 3);
        for (char c : url.toCharArray()) {
            if (c < 256) {
                retBuf.append(c);
            } else {
                retBuf.append(URLEncoder.encode(String.valueOf(c)));
            }
        }
        return retBuf.toString();
    }
}
