/*
 * Starts a user-info authorization request through the login SDK and names DYEntryActivity as the
 * local screen that receives the result.
 */
package com.bravatro.recommend.dyapi;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

public class DouyinAuth {

    public static void authorize(Activity activity){
        com.bytedance.sdk.open.douyin.api.DouYinOpenApi douyinApi = DouYinOpenApiFactory.create(activity);
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info"; // 用户信息
        // Must match DYEntryActivity's fully qualified class name, or the result has nowhere to
        // go.
        request.callerLocalEntry = "com.bravatro.recommend.dyapi.DYEntryActivity";
        douyinApi.authorize(request);
    }
}
