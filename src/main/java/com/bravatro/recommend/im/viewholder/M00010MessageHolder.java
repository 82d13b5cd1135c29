/*
 * Renders the KOCM00010 FAQ card in a chat: a question list, a refresh control, a button to ask
 * for a human agent, and the agent service hours. layoutVariableViews records the bound message
 * and its businessID, then refreshView fills the list and stores the index used by the next
 * refresh. Tapping a question or the human-agent button sends plain text through
 * KocTIMUtils.sendC2CTextMessage and records a tracking event. refreshFaq posts faqRefreshReq,
 * writes the new data back into the message that was bound when the request started, and redraws
 * only if the holder still shows that message.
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
import com.bravatro.recommend.base.entities.request.FAQRefreshReq;
import com.bravatro.recommend.base.entities.response.FAQRes;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.adapter.FAQAdapter;
import com.bravatro.recommend.im.bean.M00010Message;
import com.bravatro.recommend.im.bean.M00010MessageBean;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.im.widget.KocChatView;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class M00010MessageHolder extends MessageContentHolder {
    @BindView(com.bravatro.recommend.R.id.chat_tv_text)
    TextView tvText;
    @BindView(com.bravatro.recommend.R.id.ll_refresh)
    LinearLayout llRefresh;
    @BindView(com.bravatro.recommend.R.id.rv_list)
    RecyclerView rvList;
    @BindView(com.bravatro.recommend.R.id.tv_artificial)
    TextView tvArtificial;
    @BindView(com.bravatro.recommend.R.id.tv_artificial_time)
    TextView tvArtificialTime;
    public KocChatView chatView;
    /**
     * One request object lives for the whole life of the holder. Each bind overwrites businessID,
     * and each refreshView overwrites index.
     */
    public FAQRefreshReq faqRefreshReq = new FAQRefreshReq();
    /**
     * This is the message currently drawn by this holder. refreshFaq compares against it to tell
     * whether the holder was rebound while a request was in flight.
     */
    private M00010Message boundMessage;

    public M00010MessageHolder(View itemView) {
        super(itemView);
        // The item's context must be a KocC2CChatActivity, or this cast throws. So the holder can
        // only be created inside that activity.
        chatView = ((KocC2CChatActivity) itemView.getContext()).chatFragment.getChatView();
        // This fills the @BindView fields through M00010MessageHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
    }
    @Override
    public int getVariableLayout() {
        return R.layout.item_m00010_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Removes the default message-area bubble and padding. The bubble background is instead
        // put on tvText only, chosen by whether the message is the user's own.
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);
        if (msg.isSelf()) {
            tvText.setBackgroundResource(TUIThemeManager.getAttrResId(itemView.getContext(), R.attr.chat_bubble_self_bg));
        } else {
            tvText.setBackgroundResource(TUIThemeManager.getAttrResId(itemView.getContext(), R.attr.chat_bubble_other_bg));
        }
        // A bean of any other type leaves the card with only the bubble background set. Its list,
        // hours and click handlers are not touched.
        if (msg == null || !(msg instanceof M00010MessageBean)) {
            return;
        }
        M00010MessageBean m00010MessageBean = (M00010MessageBean) msg;
        M00010Message m00010Message = m00010MessageBean.m00010Message;
        boundMessage = m00010Message;
        faqRefreshReq.businessID = m00010Message.businessID;
        // When data is null, businessID is updated but the list, hours and index keep whatever an
        // earlier bind left.
        if(m00010Message.data != null) refreshView(m00010Message.data);
    }

    private void refreshView(M00010Message.DataBean data) {
        // The index sent by the next refreshFaq always comes from the data most recently drawn,
        // whether that data came from a bind or from a refresh.
        faqRefreshReq.index = data.index;
        RecyclerViewHelper.createVerticalLinearLayoutManager(itemView.getContext(), rvList);
        if(data.questionList != null){
            FAQAdapter faqAdapter = new FAQAdapter(itemView.getContext(), 1, data.questionList, null);
            rvList.setAdapter(faqAdapter);
            faqAdapter.setOnItemOpListener(new FAQAdapter.OnItemOpListener() {
                @Override
                public void onItemClick(String label, String content) {
                    // The tapped question's content is sent as an ordinary text message in the
                    // current chat.
                    KocTIMUtils.sendC2CTextMessage(itemView.getContext(), content);
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("faqType", "客服faq");
                        properties.put("content", content);
                        EventTracker.track("消息聊天页-FAQ询问点击", "会话页", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        tvArtificialTime.setText("人工在线：工作日" + data.customerStartTime + "-" + data.customerEndTime);
        // throttleFirst lets only the first click in each 500 ms window through. For example, taps
        // at 0, 200 and 600 ms fire at 0 and 600 only.
        com.jakewharton.rxbinding.view.RxView.clicks(llRefresh).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Action1<Void>) aVoid -> refreshFaq());
        com.jakewharton.rxbinding.view.RxView.clicks(tvArtificial).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The human-agent request is sent as a plain text message.
                KocTIMUtils.sendC2CTextMessage(itemView.getContext(), "人工客服");
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("content", "都不是，转人工");
                    EventTracker.track("消息聊天页-转人工", "会话页", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void refreshFaq(){
        com.lzy.okgo.request.PostRequest postReq = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/refreshFaq"));
        postReq.headers(ApiHelper.buildHeaders());
        postReq.upJson(ApiHelper.toJsonBody(faqRefreshReq));
        // The bound message is captured before the call so the reply is applied to the message
        // that was shown when the user tapped, not to whatever the holder shows later.
        final M00010Message requested = boundMessage;
        postReq.execute(new ApiCallback<FAQRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<FAQRes> response) {
                FAQRes res = response.body();
                if (res != null && res.result != null && res.result.customerFaqItem != null) {
                    // The new data is stored on that message even if the holder has moved on. A
                    // later bind of the same message then shows the refreshed list.
                    if (requested != null) requested.data = res.result.customerFaqItem;
                    // This is a reference comparison. If the holder was recycled onto another
                    // message while the request ran, the views are left alone.
                    if (requested == boundMessage) refreshView(res.result.customerFaqItem);
                }
            }
        });
    }

}
