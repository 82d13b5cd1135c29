package com.bravatro.recommend.modules.minePage.activity;

import com.bravatro.recommend.R;
import com.bravatro.recommend.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * Clears the C2C history of every returned conversation. The activity argument is not kept, and
 * errors are ignored.
 */
class ClearHistoryCallback implements V2TIMValueCallback<V2TIMConversationResult> {
    ClearHistoryCallback(StorageManagerActivity activity){

    }
    @Override
    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
        List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
        for (int i = 0; i < conversationList.size(); i++) {
            int finalI = i;
            V2TIMManager.getMessageManager().clearC2CHistoryMessage(conversationList.get(i).getUserID(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // The toast depends only on the clear for the last listed conversation
                    // succeeding. An empty list shows no toast.
                    if (finalI == conversationList.size() - 1) {
                        ToastUtils.showResultToast(R.drawable.icon_result_success, "清理成功！");
                    }

                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    @Override
    public void onError(int code, String desc) {

    }
}
