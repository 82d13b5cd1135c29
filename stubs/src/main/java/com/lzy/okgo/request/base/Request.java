// Stand-in for OkGo's com.lzy.okgo.request.base.Request (not served): builds one HTTP request
// from url, headers and params, and execute sends it asynchronously through OkHttp 3.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected HttpHeaders headers = new HttpHeaders();
    protected HttpParams params = new HttpParams();
    protected String json;

    public Request(String url) {
        this.url = url;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue(), isReplace);
            }
        }
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** The JSON body; callers set it through Request references too, and requests without a body ignore it. */
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** The body this request sends, or null for none. */
    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody requestBody);

    protected okhttp3.Request.Builder requestBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> entry : headers.getHeadersMap().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    protected HttpUrl baseUrl() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) throw new IllegalArgumentException("unexpected url: " + url);
        return httpUrl;
    }

    /** The url with the text params as its query string (for requests that send no body). */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = baseUrl().newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build();
    }

    /**
     * onStart now, then the call on OkHttp's threads: convertResponse runs there, and onSuccess or
     * onError, then onFinish, run on the main thread. A 404 or 5xx answer goes to onError unconverted.
     * The callback's type is not checked against T: callers chain OkGo.get(url)... without naming T.
     */
    public void execute(Callback<?> anyCallback) {
        final Callback<T> callback = (Callback<T>) anyCallback;
        callback.onStart(this);
        final Handler delivery = OkGo.getInstance().getDelivery();
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(generateRequestBody()));
        } catch (RuntimeException e) {
            deliver(delivery, callback, Response.<T>error(null, null, e), false);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(delivery, callback, Response.<T>error(call, null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    deliver(delivery, callback, Response.<T>error(call, response,
                            new IOException("network error, HTTP " + code)), false);
                    return;
                }
                Response<T> result;
                boolean success;
                try {
                    result = Response.success(callback.convertResponse(response), call, response);
                    success = true;
                } catch (Throwable t) {
                    result = Response.error(call, response, t);
                    success = false;
                }
                deliver(delivery, callback, result, success);
            }
        });
    }

    private static <T> void deliver(Handler delivery, final Callback<T> callback, final Response<T> response, final boolean success) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
