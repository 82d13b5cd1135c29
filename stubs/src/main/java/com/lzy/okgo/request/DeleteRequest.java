// Stand-in for OkGo's com.lzy.okgo.request.DeleteRequest (not served): DELETE with a body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        return requestBuilder(baseUrl()).delete(requestBody).build();
    }
}
