// Stand-in for the Douyin OpenSDK's DouYinOpenApi (not served).
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

public interface DouYinOpenApi {
    /** Asks for sign-in; the answer reaches request.callerLocalEntry. */
    boolean authorize(Authorization.Request request);

    /** Hands the answer in the entry activity's intent to the handler; false if it holds none. */
    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
