/*
 * IM SDK callback for toggling a message's pinned state. It reads the message's showTop flag as
 * the state before the toggle, and uses it to choose the failure or success toast text and the
 * content of the tracked analytics event. The listener argument is not kept.
 */
package com.bravatro.recommend.modules.newsPage.fragment;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.NewsCenterRes;
import com.bravatro.recommend.modules.newsPage.adapter.NewsAdapter;
import com.bravatro.recommend.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SetTopCallback implements V2TIMCallback {

    /**
     * The message whose pin state is being toggled; only its showTop flag is read.
     */
    final NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean msgBean;

    SetTopCallback(NewsAdapter.ItemActionListener listener, NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean msgsBean) {
        this.msgBean = msgsBean;
    }

    @Override
    public void onError(int code, String desc) {
        ToastUtils.showIconToast(null, msgBean.showTop ? "取消置顶失败" : "置顶失败");
    }

    @Override
    public void onSuccess() {
        // Example: with showTop true the toast reports unpinning and shows no icon; with false it
        // reports pinning and shows the success icon.
        if (msgBean.showTop) {
            ToastUtils.showIconToast(null, "已取消置顶");
        } else {
            ToastUtils.showIconToast(R.mipmap.icon_toast_success, "置顶成功");
        }
        // The JSON payload records which action ran; a JSONException is only printed, so the toast
        // already shown is unaffected.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", msgBean.showTop ? "取消置顶" : "置顶");
            EventTracker.track("消息页-置顶-点击", "消息", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
