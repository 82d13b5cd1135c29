/*
 * Renders a FAQ card in a one-to-one chat: a greeting bubble with the chat partner's name, a list
 * of questions, service hours and a refresh control. layoutVariableViews stores the bound message,
 * fills the refresh request's businessID and the ask request's account, and passes the message's
 * data to refreshView. Tapping a question sends its text as a chat message, searches the
 * conversation list for the last message's seq and time, and then posts taskFaqAsk. Tapping
 * refresh posts refreshFaq and redraws with the returned item only if the holder still shows the
 * same message. Both request objects are fields that are never reset, so values from an earlier
 * bind stay until they are overwritten.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.FAQAskReq;
import com.bravatro.recommend.base.entities.request.FAQRefreshReq;
import com.bravatro.recommend.base.entities.response.FAQRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.adapter.FAQAdapter;
import com.bravatro.recommend.im.bean.M00020Message;
import com.bravatro.recommend.im.bean.M00020MessageBean;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.im.widget.KocChatView;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class M00020MessageHolder extends MessageContentHolder {

    /**
     * Comes from the hosting activity's chat fragment in the constructor; here it supplies only
     * the chat name for the greeting.
     */
    public KocChatView chatView;
    @BindView(com.bravatro.recommend.R.id.tv_text)
    TextView tvText;
    @BindView(com.bravatro.recommend.R.id.ll_refresh)
    LinearLayout llRefresh;
    @BindView(com.bravatro.recommend.R.id.rv_list)
    RecyclerView rvList;
    @BindView(com.bravatro.recommend.R.id.tv_artificial_time)
    TextView tvArtificialTime;

    /**
     * Body for refreshFaq: businessID is set on each bind of a M00020MessageBean, and index is set
     * on every refreshView call, so a refresh sends the index of the data on screen.
     */
    public FAQRefreshReq faqRefreshReq = new FAQRefreshReq();
    /**
     * Body for taskFaqAsk: taskAccountNo is set on each bind and questionCode on each tap, while
     * preMsgSeq and preMsgTime change only when the lookup finds a last message.
     */
    public FAQAskReq faqAskReq = new FAQAskReq();
    /**
     * Result of the conversation lookup; it is not cleared before a new search, so a search with
     * no match leaves the previous match in place.
     */
    public V2TIMConversation v2TIMConversation;
    /**
     * Message bound right now; refreshFaq compares it with the message it captured to decide
     * whether a late response may redraw the views.
     */
    private TUIMessageBean boundMsg;

    /**
     * The context cast means the holder can only be built inside KocC2CChatActivity; views are
     * bound last so the annotated fields are filled from itemView.
     */
    public M00020MessageHolder(View itemView) {
        super(itemView);
        KocC2CChatActivity kocC2CChatActivity = (KocC2CChatActivity) itemView.getContext();
        chatView = kocC2CChatActivity.chatFragment.getChatView();
        ButterKnife.bind(this, itemView);
    }


    @Override
    public int getVariableLayout() {
        return com.bravatro.recommend.R.layout.item_m00020_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Set first so that a refreshFaq response still pending for an earlier message no longer
        // matches.
        boundMsg = msg;
        faqAskReq.taskAccountNo = msg.getUserId();

        // Clears the shared message area's background and padding so that only the text view shows
        // a bubble, picked from the theme by who sent the message.
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);
        if (msg.isSelf()) {
            tvText.setBackgroundResource(TUIThemeManager.getAttrResId(itemView.getContext(), R.attr.chat_bubble_self_bg));
        } else {
            tvText.setBackgroundResource(TUIThemeManager.getAttrResId(itemView.getContext(), R.attr.chat_bubble_other_bg));
        }
        tvText.setText("你好，我是" + chatView.getChatInfo().getChatName() + "的项目执行。请问你遇到了什么问题？");

        // Only M00020MessageBean carries the FAQ payload; other message types get the greeting
        // only.
        if (msg != null && msg instanceof M00020MessageBean) {
            M00020Message m00020Message = ((M00020MessageBean) msg).m00020Message;
            faqRefreshReq.businessID = m00020Message.businessID;
            M00020Message.DataBean data = m00020Message.data;

            // Without data, refreshView and the click wiring it does are skipped.
            if (data != null) {
                refreshView(data);
            }
        }
    }


    /**
     * Draws the question list and the service hours and wires the refresh click; bind calls it
     * with the message's data and a successful refresh calls it with the returned item.
     */
    private void refreshView(M00020Message.DataBean data) {
        faqRefreshReq.index = data.index;
        // Sets a vertical linear layout manager before each new adapter is attached.
        RecyclerViewHelper.createVerticalLinearLayoutManager(itemView.getContext(), rvList);
        if (data.questionList != null) {
            FAQAdapter faqAdapter = new FAQAdapter(itemView.getContext(), 2, null, data.questionList);
            rvList.setAdapter(faqAdapter);
            faqAdapter.setOnItemOpListener(new FAQAdapter.OnItemOpListener() {
                @Override
                public void onItemClick(String faqCode, String txt) {
                    // The question text is sent as a chat message at once. The ask request goes
                    // out after the conversation lookup, whether it succeeds or fails.
                    KocTIMUtils.sendC2CTextMessage(itemView.getContext(), txt);
                    faqAskReq.questionCode = faqCode;

                    // Fetches at most 100 conversations starting at offset 0, so a partner outside
                    // that page is not matched.
                    V2TIMManager.getConversationManager().getConversationList(0L, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
                        @Override
                        public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                            // Find the conversation with this account to attach the last message's seq and time
                            List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                            // Linear scan by user ID; the first match wins.
                            for (int i = 0; i < conversationList.size(); i++) {
                                if (faqAskReq.taskAccountNo.equals(conversationList.get(i).getUserID())) {
                                    v2TIMConversation = conversationList.get(i);
                                    break;
                                }
                            }

                            // With no match or no last message, preMsgSeq and preMsgTime keep
                            // whatever they held before.
                            if (v2TIMConversation != null && v2TIMConversation.getLastMessage() != null) {
                                faqAskReq.preMsgSeq = v2TIMConversation.getLastMessage().getSeq();
                                faqAskReq.preMsgTime = v2TIMConversation.getLastMessage().getTimestamp();
                            }
                            taskFaqAsk();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            taskFaqAsk();
                        }
                    });

                    // Analytics event with the FAQ type and the tapped text; a JSON error is only
                    // printed, and by then the chat message and the lookup have already gone out.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("faqType", "商单faq");
                        jsonObject.put("content", txt);
                        EventTracker.track("消息聊天页-FAQ询问点击", "会话页", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Start and end are inserted as given; a null field prints as "null" through Java string
        // concatenation.
        tvArtificialTime.setText("人工在线：工作日" + data.serviceStartTime + "-" + data.serviceEndTime);

        // throttleFirst passes the first tap and drops further taps for 500 ms, so a quick double
        // tap sends one refresh request.
        com.jakewharton.rxbinding.view.RxView.clicks(llRefresh)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        refreshFaq();
                    }
                });
    }

    /**
     * Captures the bound message before the asynchronous post, so that the response can be matched
     * to the message that asked for it.
     */
    public void refreshFaq() {
        final TUIMessageBean requestMsg = boundMsg;
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/refreshFaq"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(faqRefreshReq));
        bodyRequest.execute(new ApiCallback<FAQRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<FAQRes> response) {
                        FAQRes faqRes = response.body();
                        // Any response without result.taskFaqItem is ignored.
                        if (faqRes != null && faqRes.result != null && faqRes.result.taskFaqItem != null) {
                            // Stores the new item in the message bean, so a later rebind of that
                            // message draws the refreshed questions instead of the original ones.
                            if (requestMsg instanceof M00020MessageBean) {
                                ((M00020MessageBean) requestMsg).m00020Message.data = faqRes.result.taskFaqItem;
                            }
                            // Reference check. If the holder was rebound to message B while the
                            // request for message A ran, A's bean is updated but B's views are
                            // left alone.
                            if (requestMsg == boundMsg) {
                                refreshView(faqRes.result.taskFaqItem);
                            }
                        }
                    }
                });
    }


    /**
     * Posts faqAskReq as JSON; the success callback does not read the response.
     */
    public void taskFaqAsk() {
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/taskFaqAsk"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(faqAskReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {

                    }
                });
    }


}
