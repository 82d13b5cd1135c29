// Stand-in for OkGo's com.lzy.okgo.request.PutRequest (not served): PUT with a body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        return requestBuilder(baseUrl()).put(requestBody).build();
    }
}
