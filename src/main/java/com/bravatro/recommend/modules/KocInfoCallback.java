/*
 * Handles the reply to a user-info request. A successful reply with a result stores the user in
 * UserSession, posts event code 1003, optionally asks the owning MainActivity to refresh, and
 * registers the user with EventTracker. A successful reply without a result logs the session out.
 * A failed reply shows the server's error text as a toast.
 */
package com.bravatro.recommend.modules;

import android.text.TextUtils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.KocInfoRes;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;

import org.json.JSONException;
import org.json.JSONObject;

class KocInfoCallback extends ApiCallback<KocInfoRes> {
    final MainActivity activity;
    /**
     * When true, onSuccess also calls activity.refreshUserState(false), after the session has been
     * updated.
     */
    final boolean needRefresh;
    KocInfoCallback(MainActivity mainActivity, boolean needRefresh) {
        this.activity=mainActivity;
        this.needRefresh=needRefresh;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<KocInfoRes> response) {
        KocInfoRes resp = response.body();
        // A null body is ignored: the session is not changed and no toast is shown.
        if (resp != null) {
            if (resp.success) {
                // A success flag with a null result is treated as having no signed-in user, so the
                // session is cleared.
                if (resp.result != null) {
                    UserSession.getInstance().setUserInfo(resp.result);
                    EventPoster.postCode(1003);
                    if(needRefresh){
                        activity.refreshUserState(false);
                    }
                    try {
                        // The user object is turned into JSON text and parsed back into a
                        // JSONObject; a parse failure only prints the stack trace and skips
                        // setUser.
                        EventTracker.setUser(String.valueOf(resp.result.id),new JSONObject(ApiHelper.toJsonBody(resp.result)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    UserSession.getInstance().logout();
                }
            }else {
                // errorMessage is preferred over errorMsg; if both are empty, no toast appears.
                String msg = "";
                if (!TextUtils.isEmpty(resp.errorMessage)) {
                    msg = resp.errorMessage;
                } else if (!TextUtils.isEmpty(resp.errorMsg)) {
                    msg = resp.errorMsg;
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                }
            }
        }
    }

}
