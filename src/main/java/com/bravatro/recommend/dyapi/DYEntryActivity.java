package com.bravatro.recommend.dyapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.b.b.b_2;
import com.bytedance.sdk.open.douyin.d_2;
import com.bravatro.recommend.R;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.EventPoster;

public class DYEntryActivity extends Activity implements com.bytedance.sdk.open.aweme.b.a.a_2 {

    com.bytedance.sdk.open.douyin.e.a_2 douyinApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douyinApi = d_2.a(this);
        douyinApi.c(getIntent(), this);
    }

    @Override
    public void c(com.bytedance.sdk.open.aweme.b.b.a_2 request) {
    }

    @Override
    public void a(b_2 response) {
        // 2: authorization response
        if (response.getType() == 2) {
            Authorization.Response authResponse = (Authorization.Response) response;
            if (response.isSuccess()) {
                EventPoster.post(1022, response);
            } else {
                ToastUtils.show(R.string.login_error, "授权失败！" + authResponse.errorCode + " : " + authResponse.errorMsg);
            }
        }
        finish();
    }

    @Override
    public void b(Intent intent) {
        ToastUtils.show(null, "Intent出错");
        finish();
    }
}
