/*
 * Keeps one shared OkHttpClient and hands out Retrofit services with Gson conversion and RxJava 2
 * call adapters. Each service gets a client derived from the shared one, with an interceptor that
 * sets that service's headers. The shared client's own interceptor runs first and may send the
 * request to another server. init must run first; it supplies the context ToastUtils uses and the
 * address createApi uses. A shared set of live subscriptions is filled and emptied by
 * CommonObserver and disposed by cancelAll.
 */
package com.dorrevik.httplibrary.utils;

import android.app.Application;
import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：getSInstance().baseUrl(..).addHeaders(..).createSApi(Service.class) 建出 Retrofit 服务，
 * createApi(Service.class) 用 init 时给的默认地址。系统属性 lishou.server 设置时，所有请求改发到该地址，
 * 方法、路径、参数和请求体不变。
 */
public class RxHttpUtils {

    /** 设置后所有请求发往此服务器，例如 http://127.0.0.1:8089/ */
    public static final String SERVER_PROPERTY = "lishou.server";

    /**
     * Created lazily, under the class lock, in getSInstance.
     */
    private static RxHttpUtils sInstance;
    private static Context sContext;
    private static String sDefaultBaseUrl;
    /**
     * Shared by every request. clear disposes each member, and the set stays usable afterwards.
     */
    private static final CompositeDisposable sDisposables = new CompositeDisposable();

    private final OkHttpClient mClient;
    /**
     * Set by baseUrl and kept between createSApi calls. It must be set before createSApi and must
     * end in a slash, as Retrofit requires.
     */
    private String mBaseUrl;
    /**
     * Pending headers for the next createSApi call, emptied by that call.
     */
    private final Map<String, Object> mHeaders = new HashMap<>();

    private RxHttpUtils() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Every request from every service passes through here before its headers
                        // are set.
                        return chain.proceed(redirect(chain.request()));
                    }
                })
                .build();
    }

    /**
     * 在 Application 中调用：保存上下文，并设置 createApi 所用的默认地址
     */
    public static void init(Application application, String defaultBaseUrl) {
        sContext = application.getApplicationContext();
        sDefaultBaseUrl = defaultBaseUrl;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Synchronized, so two threads asking at once still share one instance.
     */
    public static synchronized RxHttpUtils getSInstance() {
        if (sInstance == null) {
            sInstance = new RxHttpUtils();
        }
        return sInstance;
    }

    public RxHttpUtils baseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public RxHttpUtils addHeaders(Map<String, Object> headers) {
        mHeaders.putAll(headers);
        return this;
    }

    public <S> S createSApi(Class<S> service) {
        // Copied and then cleared, so these headers reach only this service, and later addHeaders
        // calls do not change it.
        Map<String, Object> headers = new HashMap<>(mHeaders);
        mHeaders.clear();
        return create(mBaseUrl, headers, service);
    }

    /**
     * 用默认地址、不带请求头建出服务
     */
    public static <S> S createApi(Class<S> service) {
        // Leaves the pending base address and headers of the chained form untouched.
        return getSInstance().create(sDefaultBaseUrl, new HashMap<String, Object>(), service);
    }

    /**
     * 取消所有未完成的请求
     */
    public static void cancelAll() {
        sDisposables.clear();
    }

    public static void addDisposable(Disposable disposable) {
        sDisposables.add(disposable);
    }

    public static void removeDisposable(Disposable disposable) {
        sDisposables.delete(disposable);
    }

    private <S> S create(String baseUrl, final Map<String, Object> headers, Class<S> service) {
        // newBuilder keeps the shared client's timeouts, interceptor, connection pool and
        // dispatcher. The header interceptor is added after the redirect one, so it runs second.
        OkHttpClient client = mClient.newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        for (Map.Entry<String, Object> header : headers.entrySet()) {
                            // header replaces any header of the same name already on the request;
                            // each value becomes text through String.valueOf.
                            builder.header(header.getKey(), String.valueOf(header.getValue()));
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    private static Request redirect(Request request) {
        // The property is read on every request, so setting or clearing it takes effect on the
        // next call without rebuilding any service.
        String server = System.getProperty(SERVER_PROPERTY);
        // An unset, empty or unparsable value leaves the request unchanged.
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) {
            return request;
        }
        // Only scheme, host and port come from the property; path, query, method, headers and body
        // stay as they were. A property with scheme http and no port gives port 80.
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
