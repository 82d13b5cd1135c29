package com.syvonix.lib.applet.api;

import android.content.Context;

import com.syvonix.lib.applet.interfaces.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A module whose APIs answer at once: invoke(event, param) returns the result as a JSON string.
 * Called asynchronously, it hands that same result to the callback.
 */
public abstract class SyncApi extends BaseApi {

    public SyncApi(Context context) {
        super(context);
    }

    public abstract String invoke(String event, JSONObject param);

    @Override
    public void invoke(String event, JSONObject param, ICallback callback) {
        String result = invoke(event, param);
        if (result == null) {
            callback.onFail(getFailureRes(event, null));
            return;
        }
        try {
            callback.onSuccess(new JSONObject(result));
        } catch (JSONException e) {
            callback.onFail(getFailureRes(event, e.getMessage()));
        }
    }

    public JSONObject getSuccessRes(String event) {
        return ApiResultsKt.apiOk(event);
    }

    public JSONObject getFailureRes(String event, String message) {
        return ApiResultsKt.apiFail(event, message);
    }
}
