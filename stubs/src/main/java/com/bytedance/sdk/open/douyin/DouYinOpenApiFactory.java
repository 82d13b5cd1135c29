// Stand-in for the Douyin OpenSDK's DouYinOpenApiFactory (not served). Sign-in is a vendor service
// that is not rebuilt: there is no Douyin app here, so authorize() answers at once, at the
// caller's entry activity, that the user cancelled (errorCode -2); the started intent records the
// request's scope.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    public static DouYinOpenApi create(final Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean authorize(Authorization.Request request) {
                Authorization.Response response = new Authorization.Response();
                response.errorCode = -2;
                response.errorMsg = "cancelled: the Douyin app is not installed";
                response.grantedPermissions = request.scope;
                activity.startActivity(response.toIntent(new Intent().setClassName(activity, request.callerLocalEntry)));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                Authorization.Response response = Authorization.Response.fromIntent(intent);
                if (response == null) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                handler.onResp(response);
                return true;
            }
        };
    }
}
