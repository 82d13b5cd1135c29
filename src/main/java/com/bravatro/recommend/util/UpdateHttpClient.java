package com.bravatro.recommend.util;

import com.alibaba.fastjson.JSON;

import com.bravatro.recommend.analytics.crypto.RequestEncryptor;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.utils.httpUtil.DownloadCallback;
import com.bravatro.recommend.utils.httpUtil.DownloadUtil;
import com.vector.update_app.a_2;

import g.g0;

import java.io.File;
import java.util.Map;

public class UpdateHttpClient implements a_2 {
    @Override
    public void h(String s, Map<String, String> map, a_2.a_3 callback) {
        // userId is written into the caller's map before it is serialised, so the caller sees the
        // added entry afterwards.
        map.put("userId", UserSession.getInstance().getUserId());
        d.f.a.l.c_2 post = d.f.a.a_2.m(s);
        post.s(ApiHelper.buildHeaders());
        // The body is the whole map as JSON passed through RequestEncryptor, not the map's entries
        // as separate fields.
        post.B(RequestEncryptor.encrypt(JSON.toJSONString(map)));
        post.d(new d.f.a.d.d_2() {
            @Override
            public void onError(d.f.a.k.d_2<String> response) {
                super.onError(response);
                // Every failure reports the same fixed message, and no detail from the response is
                // forwarded.
                String error = "异常";
                callback.onError(error);
            }

            @Override
            public void onSuccess(d.f.a.k.d_2<String> response) {
                callback.a(response.a());
            }
        });
    }


    @Override
    public void n(String s, Map<String, String> map, a_2.a_3 callback) {
        d.f.a.l.b_2 get = d.f.a.a_2.b(s);
        get.s(ApiHelper.buildHeaders());
        get.x(map);
        get.d(new d.f.a.d.d_2() {
            @Override
            public void onError(d.f.a.k.d_2<String> response) {
                super.onError(response);
                String error = "异常";
                callback.onError(error);
            }

            @Override
            public void onSuccess(d.f.a.k.d_2<String> response) {
                callback.a(response.a());
            }
        });
    }

    @Override
    public void o(String url, String path, String fileName, a_2.b_2 fileCallback) {
        // The target is path + separator + fileName; the same path is wrapped in a File on
        // success.
        final String filePath = path + File.separator + fileName;
        // The callback is notified before the download is started.
        fileCallback.c();
        DownloadUtil.download(url, filePath, new DownloadCallback() {
            // This reports downLoadSize against size through AppUtils.divideDoubles; for example,
            // 512 of 1024 bytes gives 0.5, which is passed as a float.
            @Override
            public void onProgress(long size, long downLoadSize) {
                // 获取百分比(可根据该百分比设置进度条当前位置)
                String progressStr = String.valueOf(AppUtils.divideDoubles(
                        Double.parseDouble(String.valueOf(downLoadSize)), Double.parseDouble(String.valueOf(size)), 2));
                //注意需要转成float
                fileCallback.a(Float.parseFloat(progressStr), size);
            }

            @Override
            public void onError(Throwable throwable) {
                String error = "异常";
                fileCallback.onError(error);
            }

            @Override
            public void onSuccess(g0 response) {
                fileCallback.b(new File(filePath));
            }
        });
    }


}
