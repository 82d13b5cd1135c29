/*
 * Receives the login SDK's callback intent after an authorization started elsewhere, hands it to
 * the SDK, and turns the result into either an app event or an error toast. The SDK calls back
 * into this activity's handler methods, and every handler that acts ends by closing the activity,
 * so it never stays on screen.
 */
package com.bravatro.recommend.dyapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bravatro.recommend.R;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.EventPoster;

public class DYEntryActivity extends Activity implements com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler {

    com.bytedance.sdk.open.douyin.api.DouYinOpenApi douyinApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douyinApi = DouYinOpenApiFactory.create(this);
        // Parses the launch intent and dispatches the result to onResp, or to onErrorIntent if the
        // intent cannot be read.
        douyinApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(com.bytedance.sdk.open.aweme.common.model.BaseReq request) {
    }

    @Override
    public void onResp(BaseResp response) {
        // 2: authorization response
        if (response.getType() == 2) {
            Authorization.Response authResponse = (Authorization.Response) response;
            if (response.isSuccess()) {
                // The whole response object is posted under event code 1022, so the receiver must
                // cast it back to read the result.
                EventPoster.postCodeWithData(1022, response);
            } else {
                ToastUtils.showIconToast(R.string.login_error, "授权失败！" + authResponse.errorCode + " : " + authResponse.errorMsg);
            }
        }
        // Runs for every response type, so non-authorization responses also close the activity
        // with no other handling.
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        ToastUtils.showIconToast(null, "Intent出错");
        finish();
    }
}
