// Stand-in for OkGo (com.lzy.okgo.OkGo, not served by any registry): the entry point that makes
// requests; they are sent through the served OkHttp 3 client, results delivered on the main thread.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static OkGo instance;

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(OkGo::toLocalServer)
            .build();
    private Handler delivery;

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    /**
     * While the koc.baseUrl setting names a server on this machine (tests, the start command),
     * requests for the other hosts the code names go to it too, with their path and query.
     */
    private static Response toLocalServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl local = HttpUrl.parse(System.getProperty("koc.baseUrl", ""));
        if (local != null && !local.host().equals(request.url().host())) {
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(local.scheme()).host(local.host()).port(local.port()).build()).build();
        }
        return chain.proceed(request);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** The main-thread handler that callbacks run on. */
    public synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }
}
