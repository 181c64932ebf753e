/*
 * Builds one shared Retrofit instance and hands out API service proxies over it. init(Context)
 * must run before any service getter or exampleService, since retrofit is assigned only there; it
 * combines an OkHttp client with a disk cache, timeouts and three interceptors, a Gson converter
 * and two RxJava call adapters. Each getter returns a new proxy from retrofit.create, so every
 * service shares one base URL, client, cache and adapter chain, while exampleService wraps the
 * same Retrofit in a MockRetrofit.
 */
package com.cymevio.renhe.network;

import android.content.Context;

import com.cymevio.renhe.R;

import com.cymevio.renhe.network.apiservice.AppService;
import com.cymevio.renhe.network.apiservice.CircleService;
import com.cymevio.renhe.network.apiservice.ClubService;
import com.cymevio.renhe.network.apiservice.DataService;
import com.cymevio.renhe.network.apiservice.ExampleService;
import com.cymevio.renhe.network.apiservice.ImageService;
import com.cymevio.renhe.network.apiservice.MatchService;
import com.cymevio.renhe.network.apiservice.MockExampleService;
import com.cymevio.renhe.network.apiservice.NewsService;
import com.cymevio.renhe.network.apiservice.TopicService;
import com.cymevio.renhe.network.apiservice.UserService;
import com.cymevio.renhe.network.calladapter.ObserveOnMainCallAdapterFactory;
import com.cymevio.renhe.network.interceptor.HeadersInterceptor;
import com.cymevio.renhe.network.interceptor.OfflineResponseCacheInterceptor;
import com.cymevio.renhe.network.interceptor.RetryInterceptor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.mock.MockRetrofit;
import retrofit2.mock.NetworkBehavior;

/**
 * A singleton HTTP client utility class.
 */
public final class RestClient {

    private static RestClient instance;
    /**
     * Null until init runs, and every service getter dereferences it.
     */
    private Retrofit retrofit;
    private static final String HTTP_DISK_CACHE_DIR = "HttpCache";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the most OkHttp keeps in the HttpCache directory.
     */
    private static final long HTTP_DISK_CACHE_SIZE = 20 * 1024 * 1024;
    /**
     * Applied to both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_IN_SECOND = 15;

    private RestClient() {
    }

    public static RestClient getInstance() {
        if (instance == null)
            instance = new RestClient();

        return instance;
    }

    public void init(Context context) {
        // Retrofit asks call adapter factories in the order they were added, so the ObserveOnMain
        // factory, given the main-thread scheduler, gets the first chance. The RxJava2 factory
        // built with Schedulers.io() subscribes calls on the io scheduler. Retrofit's baseUrl
        // throws if the URL has a path that does not end in '/'. Calling init again replaces
        // retrofit, but proxies already handed out keep the old instance.
        retrofit = new Retrofit.Builder()
                .baseUrl(getServerUrl(context))
                .client(okHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ObserveOnMainCallAdapterFactory.create(AndroidSchedulers.mainThread()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    private OkHttpClient okHttpClient(Context context) {
        File cacheDirectory = new File(context.getCacheDir(), HTTP_DISK_CACHE_DIR);
        Cache diskCache = new Cache(cacheDirectory, HTTP_DISK_CACHE_SIZE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_IN_SECOND, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_IN_SECOND, TimeUnit.SECONDS);
        builder.cache(diskCache);
        // Application interceptors run in the order added: headers first, then the offline cache
        // interceptor, then the retry interceptor. Each one wraps the ones after it, so later
        // interceptors see the earlier ones' changes.
        builder.addInterceptor(new HeadersInterceptor());
        builder.addInterceptor(new OfflineResponseCacheInterceptor(context));
        builder.addInterceptor(new RetryInterceptor(2));
        return builder.build();
    }

    public ExampleService exampleService() {
        return new MockExampleService(mockRetrofit());
    }

    /**
     * A new MockRetrofit is built from the current retrofit on each exampleService call. The delay
     * is set to 5 seconds and the failure rate to 10 percent.
     */
    private MockRetrofit mockRetrofit() {
        NetworkBehavior behavior = NetworkBehavior.create();
        behavior.setDelay(5L, TimeUnit.SECONDS);
        behavior.setFailurePercent(10);
        return new MockRetrofit.Builder(retrofit)
                .networkBehavior(behavior)
                .build();
    }

    /**
     * Static so the URL can be read without init; it comes from the server_url string resource.
     */
    public static String getServerUrl(Context context) {
        return context.getString(R.string.server_url);
    }

    /*--------------------------------------
                      服务
    ---------------------------------------*/

    // 应用自身服务
    public AppService getAppService() {
        // Throws NullPointerException if init has not run, since retrofit is still null.
        return retrofit.create(AppService.class);
    }

    // 足球资讯服务
    public NewsService getNewsService() {
        return retrofit.create(NewsService.class);
    }

    // 赛况服务
    public MatchService getMatchService() {
        return retrofit.create(MatchService.class);
    }

    // 数据服务
    public DataService getDataService() {
        return retrofit.create(DataService.class);
    }

    // 用户服务
    public UserService getUserService() {
        return retrofit.create(UserService.class);
    }

    // 我的俱乐部服务
    public ClubService getClubService() {
        return retrofit.create(ClubService.class);
    }

    // 圈子上传图片服务
    public ImageService getImgService() {
        return retrofit.create(ImageService.class);
    }

    // 圈子服务
    public TopicService getTopicService() {
        return retrofit.create(TopicService.class);
    }

    // 圈子服务
    public CircleService getCircleService() {
        return retrofit.create(CircleService.class);
    }

}
