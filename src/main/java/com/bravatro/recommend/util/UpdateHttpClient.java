/*
 * Gives the update library's HttpManager its network calls: a GET with query parameters, an
 * encrypted JSON POST, and a file download. GET and POST both go through OkGo with the headers
 * from ApiHelper.buildHeaders, and both pass the raw response body string to the library's
 * callback. Any failure reaches the callback only as a fixed message, with no status or body.
 * Downloads go through DownloadUtil, which reports progress as a ratio and, on success, the
 * written file.
 */
package com.bravatro.recommend.util;

import com.alibaba.fastjson.JSON;

import com.bravatro.recommend.crypto.RsaEncryptor;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.utils.httpUtil.DownloadCallback;
import com.bravatro.recommend.utils.httpUtil.DownloadUtil;
import com.vector.update_app.HttpManager;

import okhttp3.Response;

import java.io.File;
import java.util.Map;

public class UpdateHttpClient implements HttpManager {
    @Override
    public void asyncPost(String url, Map<String, String> map, HttpManager.Callback callback) {
        // This writes userId into the caller's map before serialising. The map passed in is
        // changed, and the id replaces any userId already in it.
        map.put("userId", UserSession.getInstance().getUserId());
        com.lzy.okgo.request.PostRequest post = com.lzy.okgo.OkGo.post(url);
        post.headers(ApiHelper.buildHeaders());
        // The body is the whole map as JSON passed through RsaEncryptor, not the map's entries
        // as separate fields.
        post.upJson(RsaEncryptor.encrypt(JSON.toJSONString(map)));
        post.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                String error = "异常";
                callback.onError(error);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                callback.onResponse(response.body());
            }
        });
    }


    @Override
    public void asyncGet(String url, Map<String, String> map, HttpManager.Callback callback) {
        com.lzy.okgo.request.GetRequest get = com.lzy.okgo.OkGo.get(url);
        get.headers(ApiHelper.buildHeaders());
        // Unlike asyncPost, this adds no userId and encrypts nothing; the map goes out as plain
        // query parameters.
        get.params(map);
        get.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                String error = "异常";
                callback.onError(error);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                callback.onResponse(response.body());
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, HttpManager.FileCallback fileCallback) {
        // For example, path "/data/app" and fileName "u.apk" give "/data/app/u.apk". A path that
        // already ends in a separator gets it doubled.
        final String filePath = path + File.separator + fileName;
        // onBefore runs on the caller's thread before the download is even started.
        fileCallback.onBefore();
        DownloadUtil.download(url, filePath, new DownloadCallback() {
            @Override
            public void onProgress(long size, long downLoadSize) {
                // 获取百分比(可根据该百分比设置进度条当前位置)
                String progressStr = String.valueOf(AppUtils.divideDoubles(
                        Double.parseDouble(String.valueOf(downLoadSize)), Double.parseDouble(String.valueOf(size)), 2));
                //注意需要转成float
                fileCallback.onProgress(Float.parseFloat(progressStr), size);
            }

            @Override
            public void onError(Throwable throwable) {
                String error = "异常";
                fileCallback.onError(error);
            }

            @Override
            public void onSuccess(Response response) {
                // The callback gets a File for the path computed above, not anything read from the
                // response.
                fileCallback.onResponse(new File(filePath));
            }
        });
    }


}
