// Stand-in for OkGo's com.lzy.okgo.callback.Callback (not served): the steps of one request as
// Request.execute drives them.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    /** Before the request is sent, on the thread that calls execute. */
    void onStart(Request<T, ? extends Request> request);

    /** On the main thread, with the body that convertResponse returned. */
    void onSuccess(Response<T> response);

    /** On the main thread, when the call fails, the server answers 404 or 5xx, or convertResponse throws. */
    void onError(Response<T> response);

    /** On the main thread, after onSuccess or onError. */
    void onFinish();
}
