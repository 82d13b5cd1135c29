// Stand-in for TUIKit's TUICore (com.tencent.qcloud.tuicore, not served by any registry): holds the application
// context for the TUIKit stand-ins; TUILogin.login and the chat screen set it.
package com.tencent.qcloud.tuicore;

import android.content.Context;

public class ServiceInitializer {
    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null && context != null) appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
