// Stand-in for the Douyin OpenSDK's Authorization (not served): the sign-in request and its
// answer. An answer travels to the caller's entry activity as intent extras (toIntent/fromIntent),
// as it would coming back from the Douyin app; a test can start the entry activity with one.
package com.bytedance.sdk.open.aweme.authorize.model;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    /** getType() of an authorization answer. */
    public static final int TYPE_AUTH_RESPONSE = 2;
    private static final String EXTRA_TYPE = "douyin.type";
    private static final String EXTRA_ERROR_CODE = "douyin.errorCode";
    private static final String EXTRA_ERROR_MSG = "douyin.errorMsg";
    private static final String EXTRA_AUTH_CODE = "douyin.authCode";
    private static final String EXTRA_SCOPE = "douyin.scope";

    public static class Request extends BaseReq {
        public String scope;
        public String callerLocalEntry;
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String grantedPermissions;

        @Override
        public int getType() {
            return TYPE_AUTH_RESPONSE;
        }

        public Intent toIntent(Intent intent) {
            return intent.putExtra(EXTRA_TYPE, TYPE_AUTH_RESPONSE)
                    .putExtra(EXTRA_ERROR_CODE, errorCode)
                    .putExtra(EXTRA_ERROR_MSG, errorMsg)
                    .putExtra(EXTRA_AUTH_CODE, authCode)
                    .putExtra(EXTRA_SCOPE, grantedPermissions);
        }

        /** The answer carried by the intent, or null when it carries none. */
        public static Response fromIntent(Intent intent) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != TYPE_AUTH_RESPONSE) return null;
            Response response = new Response();
            response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            response.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
            response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
            response.grantedPermissions = intent.getStringExtra(EXTRA_SCOPE);
            return response;
        }
    }
}
