/*
 * Runs after the conversation list is fetched. It clears the one-to-one message history of each
 * listed conversation by its user ID, and shows one success toast only when every clear has
 * finished without an error.
 */
package com.bravatro.recommend.modules.minePage.activity;

import com.bravatro.recommend.R;
import com.bravatro.recommend.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

class ClearHistoryCallback implements V2TIMValueCallback<V2TIMConversationResult> {
    ClearHistoryCallback(StorageManagerActivity activity){

    }
    @Override
    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
        List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
        // Shared by all per-conversation callbacks: each success or error decrements it exactly
        // once, so it reaches zero on whichever callback finishes last.
        AtomicInteger remaining = new AtomicInteger(conversationList.size());
        AtomicBoolean failed = new AtomicBoolean(false);
        for (int i = 0; i < conversationList.size(); i++) {
            V2TIMManager.getMessageManager().clearC2CHistoryMessage(conversationList.get(i).getUserID(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // The toast is shown only once the clear for every listed conversation
                    // has succeeded. An empty list shows no toast.
                    if (remaining.decrementAndGet() == 0 && !failed.get()) {
                        ToastUtils.showResultToast(R.drawable.icon_result_success, "清理成功！");
                    }

                }

                @Override
                public void onError(int code, String desc) {
                    // Set before the decrement, so a failure that is not the last callback is
                    // still seen by the final success; e.g. with three clears where the first one
                    // fails, the third success brings the count to zero but shows no toast.
                    failed.set(true);
                    remaining.decrementAndGet();
                }
            });
        }
    }

    @Override
    public void onError(int code, String desc) {

    }
}
