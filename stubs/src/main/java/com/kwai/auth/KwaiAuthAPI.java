// Stand-in for the Kwai OpenSDK's KwaiAuthAPI (not served). Sign-in is a vendor service that is
// not rebuilt: no Kwai app is installed here, so every request is answered on the main thread
// with onFailed(state, -1005, ...), the code the app reads as "app not installed". The last
// request is kept for a look.
package com.kwai.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

public class KwaiAuthAPI {
    public static final int ERROR_APP_NOT_INSTALLED = -1005;
    private static KwaiAuthAPI instance;
    private KwaiAuthRequest lastRequest;

    public static synchronized KwaiAuthAPI getInstance() {
        if (instance == null) instance = new KwaiAuthAPI();
        return instance;
    }

    public KwaiAuthRequest getLastRequest() {
        return lastRequest;
    }

    public void sendRequest(Activity activity, final KwaiAuthRequest request, final ILoginListener listener) {
        lastRequest = request;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(request.getState(), ERROR_APP_NOT_INSTALLED, "the Kwai app is not installed");
            }
        });
    }
}
