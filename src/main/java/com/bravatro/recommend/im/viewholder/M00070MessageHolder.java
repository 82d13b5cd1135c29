/*
 * Renders a task invitation card in the chat and lets the receiving user answer it once, by
 * accepting or refusing. layoutVariableViews first restores the answer state from the message's
 * custom data, reading the local copy first and then the cloud copy. It styles both buttons from
 * that state and then fills the card from the M00070MessageBean's data. A tap on either button
 * sends a KOCM00071 custom message through the chat view, greys out the buttons, and saves the new
 * state with setMsgStatus, so the next bind reads it back. The shared status field gates both
 * buttons, and accepting also asks the activity to confirm the work.
 */
package com.bravatro.recommend.im.viewholder;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.bean.M00070Message;
import com.bravatro.recommend.im.bean.M00070MessageBean;
import com.bravatro.recommend.im.bean.M00071Message;
import com.bravatro.recommend.im.widget.KocChatView;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.image.ImageLoader;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转接邀请ViewHolder
 */
public class M00070MessageHolder extends MessageContentHolder {

    @BindView(R.id.tv_text)
    TextView tvText;


    @BindView(R.id.iv_platform)
    ImageView ivPlatform;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.riv_img)
    RoundedImageView rivImg;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_form)
    TextView tvForm;
    @BindView(R.id.tv_rewardtxt)
    TextView tvRewardtxt;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_deleteReward)
    TextView tvDeleteReward;
    @BindView(R.id.ll_reward)
    LinearLayout llReward;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.ll_item)
    LinearLayout llItem;

    /**
     * Taken from the activity in the constructor, and used only to send the reply message.
     */
    public KocChatView chatView;

    /**
     * Also receives the confirmWork call when the user accepts.
     */
    public KocC2CChatActivity kocC2CChatActivity;

    /**
     * Each bind resets this to -1 and then reads it from the message, and setMsgStatus sets it to
     * 1 or 2. Both click handlers act only while it is -1, so a second tap after an answer does
     * nothing.
     */
    public Integer status;//-1表示处于初始状态,1接受 2拒绝


    // 转接邀请
    public M00070MessageHolder(View itemView) {
        super(itemView);
        // The cast requires the item view to be inflated with a KocC2CChatActivity context, and
        // any other context throws ClassCastException here. The activity's chatFragment must also
        // exist before the next line runs.
        this.kocC2CChatActivity = (KocC2CChatActivity) itemView.getContext();
        chatView = kocC2CChatActivity.chatFragment.getChatView();
        ButterKnife.bind(this, itemView);
    }


    @Override
    public int getVariableLayout() {
        return R.layout.item_m00070_message;
    }

    /**
     * Stores the answer in the message itself, keeping any existing cloud custom data but
     * replacing its frontData with a new object that holds only customInt. For example, status 2
     * with empty data gives {"frontData":{"customInt":2}}. The same string goes to both the cloud
     * and the local custom data, and modifyMessage saves it with a callback that ignores the
     * result. A JSON error is only printed, and the status field has already changed by then.
     */
    private void setMsgStatus(TUIMessageBean msg, Integer status) {
        this.status = status;
        JSONObject cloudCustomDataJson = null;
        try {
            if (!TextUtils.isEmpty(msg.getV2TIMMessage().getCloudCustomData())) {
                cloudCustomDataJson = new JSONObject(msg.getV2TIMMessage().getCloudCustomData());
            }
            if (cloudCustomDataJson == null) {
                cloudCustomDataJson = new JSONObject();
            }
            JSONObject frontDataJson = new JSONObject();
            frontDataJson.put("customInt", status);
            cloudCustomDataJson.put("frontData", frontDataJson);
            msg.getV2TIMMessage().setCloudCustomData(cloudCustomDataJson.toString());
            msg.getV2TIMMessage().setLocalCustomData(cloudCustomDataJson.toString());
            V2TIMManager.getMessageManager().modifyMessage(msg.getV2TIMMessage(), (code, desc, message) -> {});

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        // Removes the default bubble background and padding, so the card layout alone decides the
        // look.
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);

        if (msg.isSelf()) {
            tvText.setBackgroundResource(TUIThemeManager.getAttrResId(itemView.getContext(), R.attr.chat_bubble_self_bg));
        } else {
            tvText.setBackgroundResource(TUIThemeManager.getAttrResId(itemView.getContext(), R.attr.chat_bubble_other_bg));
        }

        //判断转接消息的转接状态
        status = -1;
        // Local data is tried first, and the cloud data is used only when the local data is empty.
        // A missing frontData or customInt, or malformed JSON, leaves status at -1.
        JSONObject cloudCustomDataJson = null;
        try {
            if (!TextUtils.isEmpty(msg.getV2TIMMessage().getLocalCustomData())) {
                cloudCustomDataJson = new JSONObject(msg.getV2TIMMessage().getLocalCustomData());
            }
            if (cloudCustomDataJson == null && !TextUtils.isEmpty(msg.getV2TIMMessage().getCloudCustomData())) {
                cloudCustomDataJson = new JSONObject(msg.getV2TIMMessage().getCloudCustomData());
            }
            if (cloudCustomDataJson != null && cloudCustomDataJson.has("frontData")) {
                JSONObject frontDataJson = cloudCustomDataJson.getJSONObject("frontData");
                if (frontDataJson != null && frontDataJson.has("customInt")) {
                    status = frontDataJson.getInt("customInt");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.d("转接状态: " + status + " || " + msg.getV2TIMMessage().getLocalCustomData() + " || " + msg.getV2TIMMessage().getCloudCustomData());

        // A status of -1 gets the active button styling. Any answered state, 1 or 2, gets the same
        // greyed styling the click handlers apply, so a refused invitation and an accepted one
        // look alike.
        if (status == -1) {
            tvRefuse.setBackgroundResource(2131230896);
            tvRefuse.setTextColor(itemView.getContext().getResources().getColor(R.color.project_adapter_00bd));
            tvAccept.setBackgroundResource(R.drawable.bg_modify_mobile_activity_00bf);
            tvAccept.setTextColor(itemView.getContext().getResources().getColor(R.color.mark_tag_activity_0121));
        } else {
            tvRefuse.setBackgroundResource(2131230898);
            tvRefuse.setTextColor(itemView.getContext().getResources().getColor(2131099848));
            tvAccept.setBackgroundResource(R.drawable.bg_modify_mobile_activity_006e);
            tvAccept.setTextColor(itemView.getContext().getResources().getColor(R.color.mark_tag_activity_0121));
        }

        // Any other bean type gets only the bubble and button styling above. The card is filled,
        // and the clicks are wired, only when the bean carries data.
        if (msg instanceof M00070MessageBean) {
            M00070MessageBean bean = (M00070MessageBean) msg;
            M00070Message m00070Message = bean.m00070Message;
            if (m00070Message != null && m00070Message.data != null) {

                M00070Message.DataBean data = m00070Message.data;
                // Codes 0 to 5, 7 and 8 each get a platform icon, and every other code, 6
                // included, gets a plain color background.
                if (data.platformType == 0) {
                    ivPlatform.setBackgroundResource(R.mipmap.icon_notice_wb);
                } else if (data.platformType == 1) {
                    ivPlatform.setBackgroundResource(R.mipmap.icon_notice_dy);
                } else if (data.platformType == 2) {
                    ivPlatform.setBackgroundResource(R.mipmap.icon_notice_bz);
                } else if (data.platformType == 3) {
                    ivPlatform.setBackgroundResource(R.mipmap.icon_notice_xhs);
                } else if (data.platformType == 4) {
                    ivPlatform.setBackgroundResource(R.mipmap.icon_notice_ks);
                } else if (data.platformType == 5) {
                    ivPlatform.setBackgroundResource(R.mipmap.icon_notice_tb);
                } else if (data.platformType == 7) {
                    ivPlatform.setBackgroundResource(R.mipmap.icon_notice_dcd);
                } else if (data.platformType == 8) {
                    ivPlatform.setBackgroundResource(R.mipmap.icon_notice_tx);
                } else {
                    ivPlatform.setBackgroundResource(R.color.claim_adapter_00a4);
                }

                // Holders are reused, so when a field is null its view is cleared instead of
                // keeping the previous message's value. This also applies to reported,
                // cooperativeTypeName and costPrice below.
                if (data.taskTitle != null) {
                    tvName.setText(data.taskTitle);
                } else {
                    tvName.setText("");
                }


                if (data.workStatusName != null) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(data.workStatusName);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }


                ImageLoader.loadImagePriority(itemView.getContext(), data.taskMainPicUrl, rivImg, null, null, false);

                // Only a value of exactly 1 shows the report badge.
                if (data.reported != null) {
                    tvReport.setVisibility(data.reported == 1 ? View.VISIBLE : View.GONE);
                } else {
                    tvReport.setVisibility(View.GONE);
                }


                // The labels are joined with a small grey " | " separator, which is appended only
                // when tvType already holds text. Null entries are skipped, so ["A", null, "B"]
                // shows "A | B". If only blank text results, the view is hidden.
                if (data.taskCategoryLabels != null && data.taskCategoryLabels.size() > 0) {
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText("");
                    for (int i = 0; i < data.taskCategoryLabels.size(); i++) {
                        SpannableString ss = new SpannableString(" | ");
                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
                        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.label_adapter_00fb)), 0, ss.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (data.taskCategoryLabels.get(i) != null) {
                            if (tvType.length() > 0) {
                                tvType.append(ss);
                            }
                            if (data.taskCategoryLabels.get(i) != null) {
                                tvType.append(data.taskCategoryLabels.get(i));
                            }
                        }
                    }

                    if (tvType.getText().toString().trim().length() == 0) {
                        tvType.setVisibility(View.GONE);
                    } else {
                        tvType.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvType.setVisibility(View.GONE);
                }

                // Both ends must be present, or the row is hidden. A leading zero is stripped from
                // the month, so start "03" and end "03" gives "3月档期", and start "03" and end "11"
                // gives "3-11月档期".
                if (data.scheduleStartTime != null && data.scheduleEndTime != null) {
                    tvTime.setVisibility(View.VISIBLE);
                    String startM = DateUtil.formatTime(data.scheduleStartTime, "MM");
                    String endM = DateUtil.formatTime(data.scheduleEndTime, "MM");
                    if (startM.equals(endM)) {
                        tvTime.setText((startM.startsWith("0") ? startM.replace("0", "") : startM) + "月档期");
                    } else {
                        tvTime.setText((startM.startsWith("0") ? startM.replace("0", "") : startM) + "-" + (endM.startsWith("0") ? endM.replace("0", "") : endM) + "月档期");
                    }
                } else {
                    tvTime.setVisibility(View.GONE);
                }
                if (data.cooperativeTypeName != null) {
                    tvForm.setText(data.cooperativeTypeName);
                } else {
                    tvForm.setText("");
                }

                // setFlags replaces every paint flag, so anti-aliasing has to be switched back on
                // after it.
                tvDeleteReward.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                tvDeleteReward.getPaint().setAntiAlias(true);//抗锯齿
                // The reward block depends on cooperativeTypeName, not on the price. INVISIBLE
                // rather than GONE keeps the block's space in the row.
                if (!TextUtils.isEmpty(data.cooperativeTypeName)) {
                    llReward.setVisibility(View.VISIBLE);

                    // A replace value of 1 shows the fixed text with no currency sign. Otherwise
                    // costPrice is divided by 100.0 before formatting, so 12345 becomes 123.45 and
                    // is then passed through formatMoney and trimTrailingZeros.
                    if (data.replace != null && data.replace == 1) {//置换
                        tvRewardtxt.setText("");
                        tvReward.setText("无费置换");
                        tvDeleteReward.setVisibility(View.GONE);
                    } else {
                        tvRewardtxt.setText("¥");
                        if (data.costPrice != null) {
                            tvReward.setText(AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(data.costPrice.doubleValue(), 100.0, 2)))));
                        } else {
                            tvReward.setText("");
                        }
                    }
                } else {
                    llReward.setVisibility(View.INVISIBLE);
                }

                // The status colors follow the text set above. Text containing "取消" or "完结" gets
                // the grey label color, "截止" gets its own pair, and anything else gets the active
                // style, including empty text.
                if (tvStatus.getText().toString().contains("取消") || tvStatus.getText().toString().contains("完结")) {
                    tvStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.label_adapter_00fb));
                    tvStatus.setBackgroundResource(2131231003);
                } else if (tvStatus.getText().toString().contains("截止")) {
                    tvStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.order_adapter_0125));
                    tvStatus.setBackgroundResource(2131231004);
                } else {
                    tvStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.modify_mobile_activity_00be));
                    tvStatus.setBackgroundResource(R.drawable.bg_workstatus_active);
                }

                // throttleFirst drops taps within 500 ms after one that got through, so a double
                // tap opens the applet once. The applet gets workId as its id query value.
                com.jakewharton.rxbinding.view.RxView.clicks(llItem)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(__ -> {
                            FinClipLauncher.launchApplet(itemView.getContext(), "subPackage/cooperations/detail/index", "id=" + data.workId);
                        });

                //拒绝
                com.jakewharton.rxbinding.view.RxView.clicks(tvRefuse)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(__ -> {
                            // This check makes the reply one-shot, because setMsgStatus below sets
                            // 2 and later taps on either button then do nothing. The buttons are
                            // restyled here directly because the row is not rebound after a tap.
                            if (status == -1) {
                                // 发送KOCM00071自定义消息,之后将按钮置灰
                                M00071Message m00071Message = new M00071Message();
                                m00071Message.businessID = "KOCM00071";
                                m00071Message.source = "KOC";
                                m00071Message.version = "V1";
                                m00071Message.text = "否";
                                // The reply reuses the invitation's own data object, so
                                // confirmStatus 0 is also set on m00070Message.data.
                                m00071Message.data = m00070Message.data;
                                m00071Message.data.confirmStatus = 0;

                                String json = new Gson().toJson(m00071Message);
                                TUIMessageBean messageBean = ChatMessageBuilder.buildCustomMessage(json, m00071Message.text, m00071Message.text.getBytes());
                                chatView.sendMessage(messageBean, true);


                                tvRefuse.setBackgroundResource(2131230898);
                                tvRefuse.setTextColor(itemView.getContext().getResources().getColor(2131099848));
                                tvAccept.setBackgroundResource(R.drawable.bg_modify_mobile_activity_006e);
                                tvAccept.setTextColor(itemView.getContext().getResources().getColor(R.color.mark_tag_activity_0121));
                                // Saves state 2, so the next bind restores the greyed buttons.
                                setMsgStatus(msg, 2);

                            }
                        });
                //同意
                com.jakewharton.rxbinding.view.RxView.clicks(tvAccept)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(__ -> {
                            // This mirrors the refuse handler, except that it uses the text "是",
                            // confirmStatus 1 and the saved state 1.
                            if (status == -1) {
                                // 发送KOCM00071自定义消息,之后将按钮置灰
                                M00071Message m00071Message = new M00071Message();
                                m00071Message.businessID = "KOCM00071";
                                m00071Message.source = "KOC";
                                m00071Message.version = "V1";
                                m00071Message.text = "是";
                                m00071Message.data = m00070Message.data;
                                m00071Message.data.confirmStatus = 1;

                                String json = new Gson().toJson(m00071Message);
                                TUIMessageBean messageBean = ChatMessageBuilder.buildCustomMessage(json, m00071Message.text, m00071Message.text.getBytes());
                                chatView.sendMessage(messageBean, true);

                                tvRefuse.setBackgroundResource(2131230898);
                                tvRefuse.setTextColor(itemView.getContext().getResources().getColor(2131099848));
                                tvAccept.setBackgroundResource(R.drawable.bg_modify_mobile_activity_006e);
                                tvAccept.setTextColor(itemView.getContext().getResources().getColor(R.color.mark_tag_activity_0121));
                                setMsgStatus(msg, 1);
                                // The work is confirmed to the activity only when the string form
                                // of workId passes AppUtils.isNumeric. The reply and the saved
                                // state are already done by then in either case.
                                if (AppUtils.isNumeric(String.valueOf(data.workId))) {
                                    kocC2CChatActivity.confirmWork(data.workId);
                                }
                            }
                        });
            }
        }
    }
}
