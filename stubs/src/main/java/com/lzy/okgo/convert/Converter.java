// Stand-in for OkGo's com.lzy.okgo.convert.Converter (not served): turns the raw OkHttp response
// into the callback's body type; called on OkHttp's background thread.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
