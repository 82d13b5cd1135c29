/*
 * Handles the server reply to a user-info update made with a given UpKocInfoReq. Both the error
 * and success paths dismiss the activity's loading state. A successful body reloads the head image
 * when the request carried one and posts event code 1002. A failed body shows a fail toast with
 * the first non-empty of errorMessage and errorMsg.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.text.TextUtils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.request.UpKocInfoReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.lzy.okgo.model.Response;

/**
 * 修改用户信息 callback
 */
class UserInfoUpdateCallback extends ApiCallback<HttpResultRes> {

    final UserInfoActivity activity;
    /**
     * Kept so onSuccess can tell whether this update changed the head image.
     */
    final UpKocInfoReq request;

    UserInfoUpdateCallback(UserInfoActivity activity, UpKocInfoReq req) {
        this.activity = activity;
        this.request = req;
    }

    @Override
    public void onError(Response<HttpResultRes> response) {
        super.onError(response);
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Response<HttpResultRes> response) {
        activity.dismissLoading();
        HttpResultRes result = response.body();
        // A null body only ends the loading state, with no toast or event.
        if (result != null) {
            if (result.success) {
                if(request.headImgUrl!=null){
                    ImageLoader.loadRgbImage(activity.context, request.headImgUrl, activity.civHead);
                }
                EventPoster.postCode(1002);
            } else {
                // If both messages are empty, the toast is shown with an empty string.
                String errorMsg = "";
                if (!TextUtils.isEmpty(result.errorMessage)) {
                    errorMsg = result.errorMessage;
                } else if (!TextUtils.isEmpty(result.errorMsg)) {
                    errorMsg = result.errorMsg;
                }
                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
            }
        }
    }
}
