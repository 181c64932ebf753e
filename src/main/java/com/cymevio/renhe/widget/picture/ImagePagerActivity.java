/*
 * Reads a PictureConfig from the launching intent and builds a ViewPager adapter that creates one
 * ImageView per URL and loads it through ImageLoader. A page listener keeps the counter text in
 * step. The download click fetches the current page's URL with OkHttp on an IO thread, streams it
 * into a file under the config's folder, and reports the outcome in a toast on the main thread.
 */
package com.cymevio.renhe.widget.picture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.imageloader.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Full-screen pager over the config's image URLs, starting at its position. Shows "n/total" and a
 * save button when the config asks for them. Saving writes the shown image's file into the
 * config's download folder on external storage.
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Intent key shared by startActivity and onCreate.
     */
    private static final String EXTRA_CONFIG = "extra_picture_config";

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_image_index)
    TextView tvIndex;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    private PictureConfig config;
    private List<String> urls;

    /**
     * The config travels as a Serializable extra, so its list of URLs is copied into the intent.
     */
    public static void startActivity(Activity activity, PictureConfig config) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate expects the extra; without it, config is null and the next line throws.
        config = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        urls = config.getListData();

        tvIndex.setVisibility(config.isShowNumber() ? View.VISIBLE : View.GONE);
        tvDownload.setVisibility(config.isNeedDownload() ? View.VISIBLE : View.GONE);

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // false jumps without a scroll animation; ViewPager clamps a position outside the list to
        // the nearest page.
        viewPager.setCurrentItem(config.getPosition(), false);
        // Staying on page 0 fires no onPageSelected, so the counter is set here as well.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Pages are counted from one: position 2 of 5 URLs shows "3/5".
        tvIndex.setText((position + 1) + "/" + urls.size());
    }

    @OnClick(R.id.tv_download)
    void download() {
        // Reads the page that is showing at the moment of the click.
        final String url = urls.get(viewPager.getCurrentItem());
        // downloadPath is a folder name relative to the root of external storage.
        final File dir = new File(Environment.getExternalStorageDirectory(), config.getDownloadPath());
        // save runs on an IO thread and the toast on the main thread; any exception, HTTP or disk,
        // ends in the failure toast.
        Observable.fromCallable(() -> save(url, dir))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> toast("图片已保存到 " + file.getPath()),
                        throwable -> toast("图片保存失败"));
    }

    /**
     * Fetches the image's bytes as served and writes them unchanged. The file is named after the
     * URL's last path segment, so saving the same image again overwrites it.
     */
    private File save(String url, File dir) throws IOException {
        // mkdirs also creates missing parent folders; the code stops only when the folder still
        // does not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + ".jpg";
        }
        File file = new File(dir, name);
        // execute blocks until the response headers arrive, which is why save runs off the main
        // thread.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-2xx status throws before any file is opened.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                // The file is closed even when a read or write fails midway.
                out.close();
            }
        } finally {
            // Closing the response releases its connection on both the success path and the
            // failure path.
            response.close();
        }
        return file;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page for each URL.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // fit waits for the view's size, and centerInside scales the whole image to fit inside
            // it without cropping.
            ImageRequest request = ImageLoader.getInstance().load(urls.get(position)).fit().centerInside();
            // placeHolder() refuses 0, which is what a config built without one holds.
            if (config.getPlaceHolder() != 0) {
                request.placeHolder(config.getPlaceHolder());
            }
            request.into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
