/*
 * Renders a card that offers transfer to a platform human agent, with accept and refuse buttons,
 * or, once a choice is stored on the message, a line that shows the choice. The choice is kept as
 * frontData.customInt in the message's custom data. layoutVariableViews reads local data first and
 * cloud data second, and setMsgStatus writes both and saves them with modifyMessage. Either button
 * sends a KOCM00031 custom message with confirmStatus 1 or 0, switches the view and stores the
 * status. Accept also looks up the conversation for the last message's seq and time and then posts
 * transCustomer, which opens a chat with the returned agent account when it differs from the
 * current partner.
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
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.FAQRefreshReq;
import com.bravatro.recommend.base.entities.response.KocCustomerRes;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.bean.M00031Message;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.im.widget.KocChatView;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class M00030MessageHolder extends MessageContentHolder {
    @BindView(com.bravatro.recommend.R.id.ll_op_des)
    LinearLayout llOpDes;
    @BindView(com.bravatro.recommend.R.id.iv_op_des)
    ImageView ivOpDes;
    @BindView(com.bravatro.recommend.R.id.tv_op_des)
    TextView tvOpDes;
    @BindView(com.bravatro.recommend.R.id.ll_op)
    LinearLayout llOp;
    @BindView(com.bravatro.recommend.R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(com.bravatro.recommend.R.id.tv_accept)
    TextView tvAccept;

    /**
     * Body for transCustomer: toAccountNo is set on each bind, and preMsgSeq and preMsgTime are
     * set after a lookup that finds a last message. The fields are not reset between binds.
     */
    public FAQRefreshReq faqRefreshReq = new FAQRefreshReq();
    /**
     * Match from the last conversation lookup; it is kept across taps and binds.
     */
    V2TIMConversation v2TIMConversation;

    public KocChatView chatView;
    /**
     * Kept so that the accept handler can read isDefaultCustomer for its analytics event.
     */
    public KocC2CChatActivity kocC2CChatActivity;

    /**
     * The context cast means the holder can only be built inside KocC2CChatActivity, whose chat
     * fragment supplies chatView for sending replies.
     */
    public M00030MessageHolder(View itemView) {
        super(itemView);
        kocC2CChatActivity = (KocC2CChatActivity) itemView.getContext();
        chatView = kocC2CChatActivity.chatFragment.getChatView();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getVariableLayout() {
        return com.bravatro.recommend.R.layout.item_m00030_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg != null) {
            // The partner's user ID serves both as the lookup key for the conversation and as the
            // account named in transCustomer.
            faqRefreshReq.toAccountNo = msg.getUserId();
        }

        // Transfer state stored by setMsgStatus: 1 accepted, 2 refused, otherwise not yet chosen
        Integer customInt = -1;
        // Local custom data wins, and cloud data is parsed only when local data is empty. Example:
        // local {"frontData":{"customInt":1}} with empty cloud data gives 1, the accepted view.
        JSONObject data = null;
        try {
            if (!TextUtils.isEmpty(msg.getV2TIMMessage().getLocalCustomData())) {
                data = new JSONObject(msg.getV2TIMMessage().getLocalCustomData());
            }
            if (data == null && !TextUtils.isEmpty(msg.getV2TIMMessage().getCloudCustomData())) {
                data = new JSONObject(msg.getV2TIMMessage().getCloudCustomData());
            }

            // A missing frontData or customInt, or any JSON error, leaves -1, and the buttons are
            // shown.
            if (data != null && data.has("frontData")) {
                JSONObject frontData = data.getJSONObject("frontData");
                if (frontData != null && frontData.has("customInt")) {
                    customInt = frontData.getInt("customInt");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logs the resolved status with both raw custom data strings.
        Logger.log("转接状态: " + customInt + " || " + msg.getV2TIMMessage().getLocalCustomData() + " || " + msg.getV2TIMMessage().getCloudCustomData());
        // customInt is unboxed for each comparison, so any value other than 1 or 2 falls through
        // to the buttons.
        if (customInt == 2) {
            llOpDes.setVisibility(View.VISIBLE);
            llOp.setVisibility(View.GONE);
            ivOpDes.setBackgroundResource(R.drawable.ic_customer_unselected);
            tvOpDes.setText("您已拒绝转接平台人工客服");
        } else if (customInt == 1) {
            llOpDes.setVisibility(View.VISIBLE);
            llOp.setVisibility(View.GONE);
            ivOpDes.setBackgroundResource(R.drawable.ic_customer_selected);
            tvOpDes.setText("已为您转接平台人工客服");
        } else {
            llOpDes.setVisibility(View.GONE);
            llOp.setVisibility(View.VISIBLE);
        }


        // Each tap on refuse within 500 ms of the first is dropped; the handler captures msg as it
        // was at bind time.
        com.jakewharton.rxbinding.view.RxView.clicks(tvRefuse)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Payload built by hand and serialised with Gson. The same text is passed
                        // to buildCustomMessage as a string and as bytes in the platform's default
                        // charset.
                        M00031Message message = new M00031Message();
                        message.businessID = "KOCM00031";
                        message.source = "KOC";
                        message.version = "V1";
                        message.text = "暂不";
                        message.data = new M00031Message.DataBean();
                        message.data.confirmStatus = 0;
                        String customData = new Gson().toJson(message);
                        TUIMessageBean messageInfo = ChatMessageBuilder.buildCustomMessage(customData, message.text, message.text.getBytes());
                        chatView.sendMessage(messageInfo, true);

                        // The view switches at once, without waiting for the send result, and
                        // setMsgStatus stores 2 so that a rebind shows the same state.
                        llOpDes.setVisibility(View.VISIBLE);
                        llOp.setVisibility(View.GONE);
                        ivOpDes.setBackgroundResource(R.drawable.ic_customer_unselected);
                        tvOpDes.setText("您已拒绝转接平台人工客服");

                        setMsgStatus(msg, 2);
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(tvAccept)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Same payload as refuse, with the other text and confirmStatus 1.
                        M00031Message message = new M00031Message();
                        message.businessID = "KOCM00031";
                        message.source = "KOC";
                        message.version = "V1";
                        message.text = "转接";
                        message.data = new M00031Message.DataBean();
                        message.data.confirmStatus = 1;
                        String customData = new Gson().toJson(message);
                        TUIMessageBean messageInfo = ChatMessageBuilder.buildCustomMessage(customData, message.text, message.text.getBytes());
                        chatView.sendMessage(messageInfo, true);

                        llOpDes.setVisibility(View.VISIBLE);
                        llOp.setVisibility(View.GONE);
                        ivOpDes.setBackgroundResource(R.drawable.ic_customer_selected);
                        tvOpDes.setText("已为您转接平台人工客服");

                        // The status is stored before the lookup, so the accepted view persists
                        // even if transCustomer fails.
                        setMsgStatus(msg, 1);

                        // Searches the first 100 conversations for toAccountNo to attach the last
                        // message's seq and time. transCustomer runs after the lookup either way.
                        V2TIMManager.getConversationManager().getConversationList(0L, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
                            @Override
                            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                                List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                                for (int i = 0; i < conversationList.size(); i++) {
                                    if (faqRefreshReq.toAccountNo.equals(conversationList.get(i).getUserID())) {
                                        v2TIMConversation = conversationList.get(i);
                                        break;
                                    }
                                }

                                // With no match or no last message, the seq and time keep their
                                // earlier values.
                                if (v2TIMConversation != null && v2TIMConversation.getLastMessage() != null) {
                                    faqRefreshReq.preMsgSeq = v2TIMConversation.getLastMessage().getSeq();
                                    faqRefreshReq.preMsgTime = v2TIMConversation.getLastMessage().getTimestamp();
                                }

                                transCustomer(msg);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                transCustomer(msg);
                            }
                        });

                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The event content depends on whether the activity flags the default
                            // customer.
                            jsonObject.put("content", kocC2CChatActivity.isDefaultCustomer ? "智能客服转智能客服" : "项目执行转智能客服");
                            EventTracker.track("消息聊天页-转人工", "会话页", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Starts from the cloud custom data only, replaces frontData with an object holding just
     * customInt, and writes the same string to both cloud and local data, so the next bind reads
     * it from local. Example: cloud {"a":1} with status 2 becomes
     * {"a":1,"frontData":{"customInt":2}}. If the cloud data fails to parse, nothing is written;
     * the modifyMessage result is ignored.
     */
    private void setMsgStatus(TUIMessageBean msg, Integer status) {
        JSONObject data = null;
        try {
            if (!TextUtils.isEmpty(msg.getV2TIMMessage().getCloudCustomData())) {
                data = new JSONObject(msg.getV2TIMMessage().getCloudCustomData());
            }
            if (data == null) {
                data = new JSONObject();
            }
            JSONObject frontData = new JSONObject();
            frontData.put("customInt", status);
            data.put("frontData", frontData);

            msg.getV2TIMMessage().setCloudCustomData(data.toString());
            msg.getV2TIMMessage().setLocalCustomData(data.toString());
            V2TIMManager.getMessageManager().modifyMessage(msg.getV2TIMMessage(), (code, desc, message) -> {});

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts faqRefreshReq. A new chat opens only when the reply has a non-empty customerAccountNo
     * that differs from msg's user ID, so a reply naming the current partner keeps the user in
     * this chat.
     */
    final void transCustomer(TUIMessageBean msg) {
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/transCustomer"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(faqRefreshReq));
        bodyRequest.execute(new ApiCallback<KocCustomerRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<KocCustomerRes> response) {
                        KocCustomerRes kocCustomerRes = response.body();
                        if (kocCustomerRes != null && kocCustomerRes.result != null && !TextUtils.isEmpty(kocCustomerRes.result.customerAccountNo) && !msg.getUserId().equals(kocCustomerRes.result.customerAccountNo)) {
                            KocTIMUtils.startC2CChat(itemView.getContext(), kocCustomerRes.result.customerAccountNo, "");
                        }

                    }
                });
    }
}
