package com.syvonix.lib.applet.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.syvonix.lib.applet.interfaces.ICallback;

import org.json.JSONObject;

/**
 * A module of mini-program APIs: it names the events it answers (apis) and answers each call
 * through the call's callback. ApisManager registers modules and dispatches calls to them.
 * (Java, so that Kotlin modules may override with nullable or non-null parameters, as they do.)
 */
public abstract class BaseApi {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseApi(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public abstract String[] apis();

    public abstract void invoke(String event, JSONObject param, ICallback callback);

    public void onActivityResult(int requestCode, int resultCode, Intent data, ICallback callback) {
    }

    public void onDestroy() {
    }
}
