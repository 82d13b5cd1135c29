/*
 * Shows a transfer prompt for a dedicated service agent, either as a pair of refuse and accept
 * buttons or, once answered, as a status line with an icon. Each bind reads the saved answer from
 * the message's custom data and picks which panel to show. A click sends a reply custom message
 * through the chat view, switches to the status panel and saves the answer with setMsgStatus, so
 * the next bind shows the same state. Accepting also opens a one-to-one chat with the account
 * named in the message data and logs an analytics event. The holder must be created inside a
 * KocC2CChatActivity whose chat fragment already has its chat view.
 */
package com.bravatro.recommend.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.request.FAQRefreshReq;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.bean.M00040Message;
import com.bravatro.recommend.im.bean.M00040MessageBean;
import com.bravatro.recommend.im.bean.M00041Message;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.im.widget.KocChatView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class M00040MessageHolder extends MessageContentHolder {

    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.iv_op_des)
    ImageView ivOpDes;
    @BindView(R.id.tv_op_des)
    TextView tvOpDes;
    @BindView(R.id.ll_op_des)
    LinearLayout llOpDes;
    /**
     * Only toAccountNo is written in this class, set to the message's user ID on every bind.
     */
    public FAQRefreshReq faqRefreshReq;

    public KocC2CChatActivity kocC2CChatActivity;
    /**
     * Taken once in the constructor and used by both click handlers to send the reply message.
     */
    public KocChatView chatView;

    public M00040MessageHolder(View itemView) {
        super(itemView);
        faqRefreshReq = new FAQRefreshReq();
        // The cast throws ClassCastException if the item view's context is not a
        // KocC2CChatActivity.
        kocC2CChatActivity = (KocC2CChatActivity) itemView.getContext();
        chatView = ((KocC2CChatActivity) itemView.getContext()).chatFragment.getChatView();
        // Fills the @BindView fields through M00040MessageHolder_ViewBinding, so those fields stay
        // null until this line has run.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_m00040_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // This runs before the type check, so a bean of any other type still updates the request's
        // account.
        faqRefreshReq.toAccountNo = msg.getUserId();
        if (msg instanceof M00040MessageBean) {
            M00040Message m00040Message = ((M00040MessageBean) msg).m00040Message;
            // A missing payload or missing data returns before any view is touched, so the row
            // keeps the visibility and text it had before.
            if (m00040Message == null || m00040Message.data == null) {
                return;
            }

            // Transfer status kept in the message's custom data: 1 accepted, 2 refused
            Integer statCode = -1;
            try {
                JSONObject jsonObject = null;
                // Local custom data is preferred, and cloud data is only parsed when local data is
                // empty. For example, with empty local data and cloud data
                // {"frontData":{"customInt":1}}, statCode becomes 1.
                if (!TextUtils.isEmpty(msg.getV2TIMMessage().getLocalCustomData())) {
                    jsonObject = new JSONObject(msg.getV2TIMMessage().getLocalCustomData());
                }
                if (jsonObject == null && !TextUtils.isEmpty(msg.getV2TIMMessage().getCloudCustomData())) {
                    jsonObject = new JSONObject(msg.getV2TIMMessage().getCloudCustomData());
                }
                if (jsonObject != null && jsonObject.has("frontData")) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("frontData");
                    if (jsonObject2 != null && jsonObject2.has("customInt")) {
                        statCode = jsonObject2.getInt("customInt");
                    }
                }
            } catch (JSONException e) {
                // If parsing throws, statCode keeps its value from before the error. With
                // malformed local data it stays -1 and cloud data is never read, so the buttons
                // are shown.
                e.printStackTrace();
            }
            Logger.d("转接状态: " + statCode + " || " + msg.getV2TIMMessage().getLocalCustomData() + " || " + msg.getV2TIMMessage().getCloudCustomData());
            // Comparing an Integer with an int literal unboxes it, so the values are compared, not
            // the references.
            if (statCode == 2) {
                llOpDes.setVisibility(View.VISIBLE);
                llOp.setVisibility(View.GONE);
                ivOpDes.setBackgroundResource(R.drawable.ic_customer_unselected);
                tvOpDes.setText("您已拒绝转接专属项目客服");
            } else if (statCode == 1) {
                llOpDes.setVisibility(View.VISIBLE);
                llOp.setVisibility(View.GONE);
                ivOpDes.setBackgroundResource(R.drawable.ic_customer_selected);
                tvOpDes.setText("已为您转接专属项目客服");
            } else {
                // Any other code, including the default -1, means no answer yet, so the buttons
                // are shown.
                llOpDes.setVisibility(View.GONE);
                llOp.setVisibility(View.VISIBLE);
            }

            // throttleFirst passes the first tap and drops any further taps within the next 500
            // ms, which stops double sends.
            RxView.clicks(tvRefuse).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                            M00041Message m00041Message = new M00041Message();
                            m00041Message.businessID = "KOCM00041";
                            m00041Message.source = "KOC";
                            m00041Message.version = "V1";
                            m00041Message.text = "暂不";
                            // This copies the reference, not the object, so setting confirmStatus
                            // also changes the data held by the original M00040 message.
                            m00041Message.data = m00040Message.data;
                            m00041Message.data.confirmStatus = 0;
                            String jsServiceCustomMessage = new Gson().toJson(m00041Message);
                            // The message text, here the refuse label, is passed both as the
                            // second argument and, as bytes, as the third.
                            TUIMessageBean customMessage = ChatMessageBuilder
                                    .buildCustomMessage(jsServiceCustomMessage, m00041Message.text, m00041Message.text.getBytes());
                            chatView.sendMessage(customMessage, false);

                            llOpDes.setVisibility(View.VISIBLE);
                            llOp.setVisibility(View.GONE);
                            ivOpDes.setBackgroundResource(R.drawable.ic_customer_unselected);
                            tvOpDes.setText("您已拒绝转接专属项目客服");

                            // Saves the answer as 2 so that a later bind reads it back and shows
                            // the refused panel.
                            setMsgStatus(msg, 2);
                    });

            RxView.clicks(tvAccept).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                            M00041Message m00041Message = new M00041Message();
                            m00041Message.businessID = "KOCM00041";
                            m00041Message.source = "KOC";
                            m00041Message.version = "V1";
                            m00041Message.text = "转接";
                            m00041Message.data = m00040Message.data;
                            // Status 1 marks acceptance, the counterpart of the 0 sent by the
                            // refuse button.
                            m00041Message.data.confirmStatus = 1;
                            String jsServiceCustomMessage = new Gson().toJson(m00041Message);
                            TUIMessageBean customMessage = ChatMessageBuilder
                                    .buildCustomMessage(jsServiceCustomMessage, m00041Message.text, m00041Message.text.getBytes());
                            chatView.sendMessage(customMessage, false);

                            llOpDes.setVisibility(View.VISIBLE);
                            llOp.setVisibility(View.GONE);
                            ivOpDes.setBackgroundResource(R.drawable.ic_customer_selected);
                            tvOpDes.setText("已为您转接专属项目客服");

                            // The answer is saved before the new chat opens, so the row already
                            // shows the accepted state when the user returns.
                            setMsgStatus(msg, 1);

                            // Opens the chat with afterAccount from the shared data. An empty
                            // string is passed as the third argument.
                            KocTIMUtils.startC2CChat(itemView.getContext(), m00040Message.data.afterAccount, "");
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // The event content depends on whether the current chat is with
                                // the default customer service account.
                                jsonObject.put("content", kocC2CChatActivity.isDefaultCustomer ? "智能客服转项目执行" : "项目执行转项目执行");
                                EventTracker.track("消息聊天页-转人工", "会话页", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    });
        }
    }

    /**
     * Starts from the cloud custom data and ignores the local data, keeps every other key and
     * replaces frontData as a whole. It then writes the same string to both fields and asks the IM
     * message manager to store the change. For example, cloud {"a":5} with status 1 becomes an
     * object holding "a":5 and "frontData":{"customInt":1}. The modify callback ignores the
     * result.
     */
    private void setMsgStatus(TUIMessageBean msg, Integer statCode) {
        try {
            JSONObject jsonObject = null;
            if (!TextUtils.isEmpty(msg.getV2TIMMessage().getCloudCustomData())) {
                jsonObject = new JSONObject(msg.getV2TIMMessage().getCloudCustomData());
            }
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("customInt", statCode);
            jsonObject.put("frontData", jsonObject2);
            msg.getV2TIMMessage().setCloudCustomData(jsonObject.toString());
            msg.getV2TIMMessage().setLocalCustomData(jsonObject.toString());
            V2TIMManager.getMessageManager().modifyMessage(msg.getV2TIMMessage(), (code, desc, message) -> {
            });
        } catch (JSONException e) {
            // If the cloud data cannot be parsed, nothing is written, neither locally nor
            // remotely.
            e.printStackTrace();
        }
    }
}
