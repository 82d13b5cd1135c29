/*
 * Hosts a one-to-one chat screen. initChat builds the chat fragment with a C2C presenter and sets
 * two customer flags from characters 2 to 4 of the peer id. It then loads the current work notice
 * and looks up the peer's conversation so that requestSendFaq can post an FAQ refresh with the
 * last message's seq and time. Picking an item in the dialog opened by showWorkView sends a custom
 * message and calls confirmWork, whose success calls queryCurrentWork again with isDefault false.
 * Each request callback reads chatInfo or chatFragment, so initChat must run before the other
 * methods.
 */
package com.bravatro.recommend.im.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.CustomerQuickFAQReq;
import com.bravatro.recommend.base.entities.request.FAQRefreshReq;
import com.bravatro.recommend.base.entities.request.KocChatWorkReq;
import com.bravatro.recommend.base.entities.response.ChatWorkRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.im.bean.M00080Message;
import com.bravatro.recommend.im.fragment.KocC2CChatFragment;
import com.bravatro.recommend.im.widget.KocChatWorksDialog;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单聊界面
 */
public class KocC2CChatActivity extends TUIBaseChatActivity {
    /**
     * Reused by every queryCurrentWork call; only toAccount is set, and each call overwrites it
     * with the peer id.
     */
    public KocChatWorkReq kocChatWorkReq = new KocChatWorkReq();
    /**
     * Replaced with a fresh request inside the conversation lookup callback of initChat, just
     * before requestSendFaq fills it.
     */
    public FAQRefreshReq faqRefreshReq = new FAQRefreshReq();
    public KocC2CChatFragment chatFragment;
    public ChatInfo chatInfo;
    /**
     * Both flags are set only when the peer id is longer than five characters; otherwise they keep
     * their earlier values, which are false on a new activity.
     */
    public boolean isDefaultCustomer;
    /**
     * Read by queryCurrentWork: when true, a failed work query shows its error toast even on the
     * initial load.
     */
    public boolean isTaskCustomer;
    /**
     * Conversation found by the latest lookup, or null; requestSendFaq and customerQuickFAQ read
     * its last message seq and time.
     */
    public V2TIMConversation v2TIMConversation;
    // 商单弹窗
    public KocChatWorksDialog kocChatWorksDialog;

    @Override
    public void initChat(ChatInfo mChatInfo) {
        // Stored first because queryCurrentWork and both lookup callbacks read chatInfo.getId().
        chatInfo = mChatInfo;

        // chatFragment must be assigned before queryCurrentWork, whose callback reaches the chat
        // view through it.
        chatFragment = new KocC2CChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", mChatInfo);
        chatFragment.setArguments(bundle);
        C2CChatPresenter presenter = new C2CChatPresenter();
        presenter.initListener();
        chatFragment.setPresenter(presenter);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.empty_view, chatFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state is
        // saved, though it may then be lost when that state is restored.
        transaction.commitAllowingStateLoss();

        // For an id such as ab005xy, substring(2, 5) is 005, so isTaskCustomer becomes true and
        // isDefaultCustomer false.
        if (!TextUtils.isEmpty(mChatInfo.getId()) && mChatInfo.getId().length() > 5) {
            isDefaultCustomer = mChatInfo.getId().substring(2, 5)
                    .equals("001");
            isTaskCustomer = mChatInfo.getId().substring(2, 5)
                    .equals("005");
        }

        // true marks the initial load, so a failed query stays silent unless the peer is a task
        // customer.
        queryCurrentWork(true);

        // 找到当前会话后请求发送FAQ
        V2TIMManager.getConversationManager()
                .getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                        // Only the first 100 conversations are searched. If the peer is not among
                        // them, v2TIMConversation is cleared and the FAQ request goes
                        // out without a message seq or time.
                        v2TIMConversation = null;
                        faqRefreshReq = new FAQRefreshReq();
                        for (int i = 0; i < conversationList.size(); i++) {
                            if (chatInfo.getId().equals(conversationList.get(i).getUserID())) {
                                v2TIMConversation = conversationList.get(i);
                                break;
                            }
                        }
                        // Runs only after the lookup, so the request sees the conversation just
                        // found; onError below is empty, so a failed lookup sends no FAQ request.
                        requestSendFaq();
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });

        // 关闭商单弹窗
        if (kocChatWorksDialog != null) {
            // A works dialog already created by showWorkView is closed whenever initChat runs.
            kocChatWorksDialog.dismiss();
        }
    }

    /**
     * 查询当前会话关联的商单
     */
    public void queryCurrentWork(boolean isDefault) {
        kocChatWorkReq.toAccount = chatInfo.getId();

        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/queryCurrentWork"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(kocChatWorkReq));
        // Only onSuccess is overridden here, and a null body is ignored.
        bodyRequest.execute(new ApiCallback<ChatWorkRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ChatWorkRes> response) {
                ChatWorkRes chatWorkRes = response.body();
                if (chatWorkRes != null) {
                    if (chatWorkRes.success) {
                        if (chatWorkRes.result != null) {
                            // A success with a null result leaves the chat view unchanged.
                            chatFragment.getChatView().setNoticeLayout(chatWorkRes.result);
                        }
                    } else {
                        // On failure the custom view is hidden. A toast follows only for a task
                        // customer or a call made after a confirmation (isDefault false), and only
                        // when errorMessage is not empty.
                        chatFragment.getChatView().getCustomView().setVisibility(View.GONE);
                        if (isTaskCustomer || !isDefault) {
                            if (!TextUtils.isEmpty(chatWorkRes.errorMessage)) {
                                ToastUtils.showIconToast(null, chatWorkRes.errorMessage);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 确认商单
     */
    public void confirmWork(Integer workId) {
        // A separate request object carries only workId, so the shared kocChatWorkReq keeps its
        // toAccount.
        KocChatWorkReq confirmWorkReq = new KocChatWorkReq();
        confirmWorkReq.workId = workId;

        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/confirmWork"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(confirmWorkReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes chatWorkRes = response.body();
                if (chatWorkRes != null) {
                    // Success queries the work again with isDefault false, so any error from that
                    // refresh appears as a toast.
                    if (chatWorkRes.success) {
                        // 成功
                        queryCurrentWork(false);
                    } else {
                        // 失败
                        String errorTip = "";
                        // errorMessage takes priority over errorMsg; when both are empty no toast
                        // is shown.
                        if (!TextUtils.isEmpty(chatWorkRes.errorMessage)) {
                            errorTip = chatWorkRes.errorMessage;
                        } else if (!TextUtils.isEmpty(chatWorkRes.errorMsg)) {
                            errorTip = chatWorkRes.errorMsg;
                        }
                        if (!TextUtils.isEmpty(errorTip)) {
                            ToastUtils.showIconToast(null, errorTip);
                        }
                    }
                }
            }
        });
    }

    /**
     * 点击FAQ发送问题
     */
    public void customerQuickFAQ(String quickText) {
        CustomerQuickFAQReq req = new CustomerQuickFAQReq();
        req.quickText = quickText;
        req.toAccountNo = chatInfo.getId();
        // 获取最后一条消息的seq、时间戳
        V2TIMManager.getConversationManager()
                .getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        // The POST is built inside this callback, so it goes out only once the
                        // list is read; a failed lookup reaches the empty onError and sends
                        // nothing.
                        List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                        for (int i = 0; i < conversationList.size(); i++) {
                            if (chatInfo.getId().equals(conversationList.get(i).getUserID())) {
                                v2TIMConversation = conversationList.get(i);
                                break;
                            }
                        }
                        // Without a known conversation that has a last message, seq and time stay
                        // unset in the request.
                        if (v2TIMConversation != null && v2TIMConversation.getLastMessage() != null) {

                            req.preMsgSeq = v2TIMConversation.getLastMessage().getSeq();
                            req.preMsgTime = v2TIMConversation.getLastMessage().getTimestamp();
                        }

                        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/customerQuick"));
                        request.headers(ApiHelper.buildHeaders());
                        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
                        bodyRequest.upJson(ApiHelper.toJsonBody(req));
                        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });

        // Tracking runs at once, before the lookup completes, so the click is recorded even when
        // no request is sent; a JSONException only prints its stack trace and skips the event.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("faqType", "客服faq");
            jsonObject.put("content", quickText);
            EventTracker.track("消息聊天页-FAQ询问点击", "会话页", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * faqRefreshReq is renewed by initChat before each call, so without a last message seq and
     * time stay unset.
     */
    public void requestSendFaq() {
        faqRefreshReq.toAccountNo = chatInfo.getId();
        if (v2TIMConversation != null && v2TIMConversation.getLastMessage() != null) {
            faqRefreshReq.preMsgSeq = v2TIMConversation.getLastMessage().getSeq();
            faqRefreshReq.preMsgTime = v2TIMConversation.getLastMessage().getTimestamp();
        }

        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/sendFaq"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(faqRefreshReq));
        // The response is not inspected, so success and failure look the same here.
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
            }
        });
    }

    public void showWorkView() {
        // The dialog is created once and reused; each call sets the listener again, replacing the
        // previous one.
        if (kocChatWorksDialog == null) {
            kocChatWorksDialog = new KocChatWorksDialog();
        }
        kocChatWorksDialog.show(getSupportFragmentManager(), "dialog");
        kocChatWorksDialog.setOnItemOpListener(data -> {
            // 发送M00080消息
            M00080Message dataBean = new M00080Message();
            dataBean.businessID = "KOCM00080";
            dataBean.source = "KOC";
            dataBean.version = "V1";
            dataBean.data = data;
            // The payload is the Gson JSON of the bean, with businessID KOCM00080, source KOC and
            // version V1 around the selected data.
            String strData = new Gson().toJson(dataBean);
            // dataBean.text supplies both the description and the extension bytes, encoded with
            // the platform default charset by getBytes().
            TUIMessageBean customMessage = ChatMessageBuilder.buildCustomMessage(strData, dataBean.text, dataBean.text.getBytes());
            // The message is sent first, so it goes out whether or not confirmWork is called or
            // succeeds.
            chatFragment.getChatView().sendMessage(customMessage, true);
            // confirmWork runs only when AppUtils.isNumeric accepts the text form of workId.
            if (AppUtils.isNumeric(String.valueOf(data.workId))) {
                confirmWork(data.workId);
            }
            // 埋点
            EventTracker.track("消息聊天页-商单咨询-发送", "会话页", null);
        });
    }
}
