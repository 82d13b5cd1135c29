/*
 * Turns a clicked push payload into navigation and then reports the click. PAGETYPE selects a
 * native page, a mini-program page opened with a query value taken from the URL, a web page, or
 * the main tab as a fallback. Type 7 first goes through the session's login gate and may call the
 * sign-info request, which picks between the sign guide and the sign manager. After routing, the
 * payload and its URL query pairs are merged into one JSON event. All methods are static and share
 * no state.
 */
package com.bravatro.recommend.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.JPushRes;
import com.bravatro.recommend.base.entities.response.SignInfoRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;

import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushRouter {
    /**
     * 根据推送的 PAGETYPE 跳转到对应页面，并上报推送点击事件
     */
    public static void route(Context context, JPushRes jpushRes) {
        // A null payload or an empty PAGETYPE returns before the tracking step, so no click event
        // is sent.
        if (jpushRes == null || TextUtils.isEmpty(jpushRes.PAGETYPE)) {
            return;
        }
        String paramValue;
        // Values with no case of their own, such as "6" or "13", fall to default and open main tab
        // 0.
        switch (jpushRes.PAGETYPE) {
            case "1":
                ActivityRouter.openScore(context);
                break;
            case "2":
            case "3":
            case "9":
            case "10":
                // Types 2, 3, 9 and 10 share the cooperation detail applet. Here paramValue holds only
                // the id query value, and the applet opens only if it is non-empty.
                paramValue = AppUtils.getQueryParam(jpushRes.URL, "id");
                if (!TextUtils.isEmpty(paramValue)) {
                    FinClipLauncher.launchApplet(context, "subPackage/cooperations/detail/index", "id=" + paramValue);
                }
                break;
            case "4":
                // The applet opens only when the URL carries a non-empty sampleCode. Otherwise
                // nothing is opened, but tracking still runs.
                paramValue = AppUtils.getQueryParam(jpushRes.URL, "sampleCode");
                if (!TextUtils.isEmpty(paramValue)) {
                    FinClipLauncher.launchApplet(context, "subPackage/sample/sampleDetail/index", "sampleCode=" + paramValue);
                }
                break;
            case "5":
                ActivityRouter.openWalletPage(context);
                break;
            case "7":
                // The sign check runs inside the callback passed to runOrLogin. An already signed
                // user goes straight to the manager. Otherwise the decision waits for the network
                // reply.
                UserSession.getInstance().runOrLogin(context, () -> {
                    if (UserSession.getInstance().getUserInfo().isSign) {
                        ActivityRouter.openSignManager(context);
                    } else {
                        fetchSignInfo(context);
                    }
                });
                break;
            case "8":
                // Same pattern as above, using the taskId query value.
                paramValue = AppUtils.getQueryParam(jpushRes.URL, "taskId");
                if (!TextUtils.isEmpty(paramValue)) {
                    FinClipLauncher.launchApplet(context, "subPackage/tasks/taskDetail/index", "taskId=" + paramValue);
                }
                break;
            case "11":
                // The URL is passed unchecked, unlike type 12 below.
                ActivityRouter.openWebPage(context, null, jpushRes.URL, false);
                break;
            case "12":
                if (!TextUtils.isEmpty(jpushRes.URL)) {
                    // Here the whole URL is the applet page path, and it is passed with no query.
                    FinClipLauncher.launchApplet(context, jpushRes.URL, null);
                }
                break;
            default:
                ActivityRouter.openMainTab(context, 0);
                break;
        }
        try {
            // The payload is serialized first, so URL pairs added below sit beside its own fields.
            JSONObject jsonObject = new JSONObject(ApiHelper.toJsonBody(jpushRes));
            if (!TextUtils.isEmpty(jpushRes.URL) && jpushRes.URL.contains("?")) {
                // For "…?id=7&from=a", param is "id=7&from=a", which adds id "7" and from "a".
                // Items such as "x" or "x=" have no value after splitting and are skipped.
                // accumulate turns a repeated key into an array.
                String param = AppUtils.substringAfterLast(jpushRes.URL, "?");
                if (param.contains("&")) {
                    String params[] = param.split("&");
                    for (int i = 0; i < params.length; i++) {//循环取出
                        if (params[i].contains("=") && params[i].split("=").length > 1) {
                            jsonObject.accumulate(params[i].split("=")[0], params[i].split("=")[1]);
                        }
                    }
                } else {
                    if (param.contains("=") && param.split("=").length > 1) {
                        jsonObject.accumulate(param.split("=")[0], param.split("=")[1]);
                    }
                }
            }
            // Written last, so it overrides any "content" key that came from the payload or the
            // URL.
            jsonObject.put("content", "jpush_clicked");
            EventTracker.track("TRACK_REPEAT", null, jsonObject);
        } catch (JSONException e) {
            // A JSON failure only skips the event, because navigation has already happened.
            e.printStackTrace();
        }
    }

    private static void fetchSignInfo(Context context) {
        // A GET to the sign-info endpoint with the shared API headers.
        Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/sign/sign-info"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.GetRequest) request).execute(new ApiCallback<SignInfoRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<SignInfoRes> response) {
                super.onError(response);
                // Runs for request failures, after the base callback's own handling.
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<SignInfoRes> response) {
                SignInfoRes signInfoRes = response.body();
                // A null body, or a successful reply with a null result, leads to no navigation
                // and no toast.
                if (signInfoRes != null) {
                    if (signInfoRes.success) {
                        SignInfoRes.ResultBean result = signInfoRes.result;
                        if (result != null) {
                            // Only sign_1_List present, with the other four lists null, opens the
                            // guide. Any other mix, including all five lists null, opens the
                            // manager.
                            if (result.sign_1_List != null
                                    && result.sign_2_List == null
                                    && result.sign_3_List == null
                                    && result.sign_5_List == null
                                    && result.sign_6_List == null) {

                                ActivityRouter.openSignGuide(context, null);
                            } else {

                                ActivityRouter.openSignManager(context);
                            }
                        }
                    } else {
                        // errorMessage wins over errorMsg. If both are empty, the toast shows an
                        // empty message.
                        String msg = "";
                        if (!TextUtils.isEmpty(signInfoRes.errorMessage)) {
                            msg = signInfoRes.errorMessage;
                        } else if (!TextUtils.isEmpty(signInfoRes.errorMsg)) {
                            msg = signInfoRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                    }
                }
            }
        });
    }
}
