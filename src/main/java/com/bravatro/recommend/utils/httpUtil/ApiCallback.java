/*
 * Turns an OkGo HTTP response into the caller's type T, then checks the result for tracking and
 * session handling. convertResponse takes the target type from a constructor argument or from the
 * subclass's generic parameter, and hands parsing to ResponseConverter. After parsing, it posts
 * code 8888 on the RxBus for non-200 statuses and for server errors containing a particular
 * phrase. Failed results with certain error codes log the user out or open a logoff screen.
 * onError posts the same 8888 event for failed requests.
 */
package com.bravatro.recommend.utils.httpUtil;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.TrackResponse;
import com.bravatro.recommend.modules.minePage.activity.LogoffSuccessActivity;
import com.bravatro.recommend.session.ActivityLifecycleMonitor;

import okhttp3.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

 public abstract class ApiCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {
    /**
     * When type is null, this class is used for parsing, and the tracking and error-code checks
     * below are skipped.
     */
    private Class<T> clazz;
    private Type type;

    public ApiCallback()
    {
    }

    public ApiCallback(Class<T> clazz)
    {
        this.clazz = clazz;
    }

    public ApiCallback(Type type)
    {
        this.type = type;
    }


    //拦截后台code
    @Override
    public T convertResponse(Response response) throws Throwable {
        // With the no-argument constructor, both fields are null, so the subclass must declare a
        // concrete type argument, e.g. new ApiCallback<HttpResult<Foo>>(){} yields
        // HttpResult<Foo>, which is then cached in type for later calls.
        if(type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
            else {
                ResponseConverter<T> convert = new ResponseConverter<>(clazz);
                // Returning here means responses parsed by class never reach the tracking or
                // session handling below.
                return convert.convertResponse(response);
            }
        }
        ResponseConverter<T> convert = new ResponseConverter<>(type);
        // When T is HttpResult with an errorCode other than "0", the converter throws here, so the
        // checks below never see that result.
        T t = convert.convertResponse(response);

        TrackResponse trackResponse = new TrackResponse();
        trackResponse.response = response;
        if (response.code()!=200){
            EventPoster.postCodeWithData(8888,trackResponse);
        } else {
            // The event-name list and NPS URLs are excluded from both the phrase tracking and the
            // session handling.
            if(!KocApplication.eventNameListUrl.equals(response.request().url().toString())
                    && !KocApplication.npsUrl.equals(response.request().url().toString())) {
                Gson gson = new Gson();
                // T is serialized back to JSON and read as HttpResultRes, so any result whose JSON
                // carries the success and error fields is inspected the same way.
                HttpResultRes res = gson.fromJson(ApiHelper.toJsonBody(t), HttpResultRes.class);
                if (res != null) {
                    trackResponse.httpResult = res;
                    String errorMessage = "";
                    // errorMessage wins over errorMsg; if both are empty the text stays "" and the
                    // phrase check cannot match.
                    if(!TextUtils.isEmpty(res.errorMessage)) {
                        errorMessage = res.errorMessage;
                    }
                    else if(!TextUtils.isEmpty(res.errorMsg)) {
                        errorMessage = res.errorMsg;
                    }
                    if(errorMessage.contains("系统开小差")) {
                        EventPoster.postCodeWithData(8888,trackResponse);
                    }
                }
            }
        }

        // This block runs for any status code, not only 200, as long as the URL is not excluded.
        if(!KocApplication.eventNameListUrl.equals(response.request().url().toString())
                && !KocApplication.npsUrl.equals(response.request().url().toString())) {
            Gson gson = new Gson();
            HttpResultRes res = gson.fromJson(ApiHelper.toJsonBody(t), HttpResultRes.class);
            if (res != null && !res.success) {
                Activity topActivity = ActivityLifecycleMonitor.getInstance().getTopActivity();
                //C10、C11：退出登录并跳转登录页
                if ("C10".equalsIgnoreCase(res.errorCode) || "C11".equalsIgnoreCase(res.errorCode))
                {
                    // Logout happens even when no activity is on top; only opening the login
                    // screen needs one.
                    UserSession.getInstance().logout();

                    if(topActivity != null)
                        UserSession.getInstance().startLoginActivity(topActivity);
                }
                else if("C_USER_DEREGISTER".equals(res.errorCode) && topActivity != null){
                    // C_USER_DEREGISTER must match exactly, unlike C10 and C11 which ignore case,
                    // and nothing happens without a top activity.
                    topActivity.startActivity(new Intent(topActivity, LogoffSuccessActivity.class));
                }
            }
        }
        return t;
    }

    @Override
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
        super.onStart(request);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        TrackResponse trackResponse = new TrackResponse();
        trackResponse.response = response.getRawResponse();
        // Tracks 8888 only when response.code() is not 200.
        if (response.code()!=200){
            EventPoster.postCodeWithData(8888,trackResponse);
        }
    }
}
