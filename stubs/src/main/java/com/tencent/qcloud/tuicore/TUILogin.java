// Stand-in for TUIKit's TUICore (com.tencent.qcloud.tuicore, not served by any registry): logs the account in to
// and out of the IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The sign-in itself is not rebuilt: any user sig is accepted.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        ServiceInitializer.init(context);
        V2TIMManager.getInstance().login(userId, userSig, relay(callback));
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(relay(callback));
    }

    /** The IM's answer handed on to TUIKit's callback, where one is given. */
    private static V2TIMCallback relay(TUICallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        };
    }

    public static boolean isUserLogined() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }
}
