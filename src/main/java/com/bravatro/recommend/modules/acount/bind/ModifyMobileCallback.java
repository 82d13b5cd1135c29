/*
 * Handles the reply to a request made from ModifyMobileActivity. Both outcomes dismiss the
 * activity's loading indicator. A successful result shows a toast and closes the activity after a
 * delay, and a failed one shows the server's error text.
 */
package com.bravatro.recommend.modules.acount.bind;

import android.os.Handler;
import android.text.TextUtils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;

import com.lzy.okgo.model.Response;

class ModifyMobileCallback extends ApiCallback<HttpResultRes> {
    final ModifyMobileActivity activity;

    ModifyMobileCallback(ModifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Response<HttpResultRes> response) {
        super.onError(response);
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Response<HttpResultRes> response) {
        // The indicator is dismissed before the body is read, so a null body ends with nothing on
        // screen and no toast.
        activity.dismissLoading();
        HttpResultRes result = response.body();
        if (null != result) {
            if (result.success) {
                ToastUtils.showResultToast(R.mipmap.icon_toast_success, "换绑成功");
                // The 2300 ms delay keeps the success toast visible before event code 1002 is
                // posted and the activity closes.
                new Handler().postDelayed(() -> {
                    EventPoster.postCode(1002);
                    activity.finish();
                }, 2300);

            } else {
                // errorMessage is preferred over errorMsg; when both are empty, the fail toast
                // carries an empty string.
                String result_tip = "";
                if (!TextUtils.isEmpty(result.errorMessage)) {
                    result_tip = result.errorMessage;
                } else if (!TextUtils.isEmpty(result.errorMsg)) {
                    result_tip = result.errorMsg;
                }
                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, result_tip);
            }
        }

    }
}
