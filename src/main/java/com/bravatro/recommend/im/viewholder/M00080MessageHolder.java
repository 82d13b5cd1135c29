/*
 * Renders a custom chat message that shows a cooperation task as a card with a platform icon,
 * title, status badge, cover image, reported tag, category labels, schedule months, cooperation
 * form and price. MessageContentHolder calls layoutVariableViews for each message. The method
 * unwraps the M00080MessageBean payload, reads its M00070Message.DataBean and writes the bound
 * views from that data. The views are bound once in the constructor through ButterKnife. Because
 * holders are reused, most branches either set their view or hide or clear it. The status badge
 * colour is picked from the status text after that text has been written.
 */
package com.bravatro.recommend.im.viewholder;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.im.bean.M00070Message;
import com.bravatro.recommend.im.bean.M00080Message;
import com.bravatro.recommend.im.bean.M00080MessageBean;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.image.ImageLoader;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class M00080MessageHolder extends MessageContentHolder {
    /**
     * ButterKnife.bind in the constructor fills each annotated field with the view of that id. The
     * fields stay package-visible so the generated binding class can assign them directly.
     */
    @BindView(com.bravatro.recommend.R.id.ll_item)
    LinearLayout llItem;
    @BindView(com.bravatro.recommend.R.id.ll_reward)
    LinearLayout llReward;
    @BindView(com.bravatro.recommend.R.id.riv_img)
    RoundedImageView rivImg;
    @BindView(com.bravatro.recommend.R.id.iv_platform)
    ImageView ivPlatform;
    @BindView(com.bravatro.recommend.R.id.tv_delete_reward)
    TextView tvDeleteReward;
    @BindView(com.bravatro.recommend.R.id.tv_form)
    TextView tvForm;
    @BindView(com.bravatro.recommend.R.id.tv_name)
    TextView tvName;
    @BindView(com.bravatro.recommend.R.id.tv_report)
    TextView tvReport;
    @BindView(com.bravatro.recommend.R.id.tv_reward)
    TextView tvReward;
    @BindView(com.bravatro.recommend.R.id.tv_rewardtxt)
    TextView tvRewardtxt;
    @BindView(com.bravatro.recommend.R.id.tv_status)
    TextView tvStatus;
    @BindView(com.bravatro.recommend.R.id.tv_time)
    TextView tvTime;
    @BindView(com.bravatro.recommend.R.id.tv_type)
    TextView tvType;

    public M00080MessageHolder(View itemView) {
        super(itemView);

        // Resolves every @BindView id inside itemView and assigns the fields. A missing id or
        // wrong view type makes the bind fail here rather than later in layoutVariableViews.
        ButterKnife.bind(this, itemView);

    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Removes the chat bubble's background and padding so the card layout fills the message
        // area edge to edge.
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);

        if (msg instanceof M00080MessageBean) {
            M00080Message m00080Message = ((M00080MessageBean) msg).m00080Message;
            if (m00080Message != null) {
                M00070Message.DataBean data = m00080Message.data;
                // Maps platformType codes 0 through 5, 7 and 8 to their icons. Any other code,
                // including 6, falls back to a plain colour background.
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
                // When taskTitle is null, the title text is cleared.
                if (data.taskTitle != null) {
                    tvName.setText(data.taskTitle);
                } else {
                    tvName.setText("");
                }
                // A null status name hides the badge. Otherwise the badge is shown again, because
                // a reused holder may have hidden it.
                if (data.workStatusName != null) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(data.workStatusName);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
                ImageLoader.loadImagePriority(itemView.getContext(), data.taskMainPicUrl, rivImg, null, null, false);
                // Only the value 1 shows the tag; a null reported flag hides it.
                if (data.reported != null) {
                    tvReport.setVisibility(data.reported == 1 ? View.VISIBLE : View.GONE);
                } else {
                    tvReport.setVisibility(View.GONE);
                }
                // Joins the non-null labels with a small 10dp " | " separator in the label colour.
                // The separator is appended only when the view already holds text, so the result
                // never starts with one. For labels [null, "A", "B"] the text becomes "A | B".
                if (data.taskCategoryLabels != null && data.taskCategoryLabels.size() > 0) {
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText("");
                    for (int i = 0; i < data.taskCategoryLabels.size(); i++) {
                        SpannableString s = new SpannableString(" | ");
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                        s.setSpan(absoluteSizeSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.label_adapter_00fb)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (data.taskCategoryLabels.get(i) != null) {
                            if (tvType.length() > 0) tvType.append(s);
                            if (data.taskCategoryLabels.get(i) != null) {
                                tvType.append(data.taskCategoryLabels.get(i));
                            }
                        }
                    }
                    // If every label was null, or the joined text is only whitespace, the label
                    // view is hidden even though the list was non-empty.
                    if (tvType.getText().toString().trim().length() == 0) {
                        tvType.setVisibility(View.GONE);
                    } else {
                        tvType.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvType.setVisibility(View.GONE);
                }
                // Only the month part of the schedule is shown. Start 03 and end 03 gives "3月档期",
                // and start 03 and end 11 gives "3-11月档期". A leading zero is dropped; months 10 to
                // 12 have none and are kept as they are.
                if (data.scheduleStartTime != null && data.scheduleEndTime != null) {
                    tvTime.setVisibility(View.VISIBLE);
                    String timeMonthStart = DateUtil.formatTime(data.scheduleStartTime, "MM");
                    String timeMonthend = DateUtil.formatTime(data.scheduleEndTime, "MM");

                    if (timeMonthStart.equals(timeMonthend)) {
                        tvTime.setText((timeMonthStart.startsWith("0") ? timeMonthStart.replace("0", "") : timeMonthStart) + "月档期");
                    } else {
                        tvTime.setText((timeMonthStart.startsWith("0") ? timeMonthStart.replace("0", "") : timeMonthStart) + "-" + (timeMonthend.startsWith("0") ? timeMonthend.replace("0", "") : timeMonthend) + "月档期");
                    }
                } else {
                    tvTime.setVisibility(View.GONE);
                }

                if (data.cooperativeTypeName != null) {
                    tvForm.setText(data.cooperativeTypeName);
                } else {
                    tvForm.setText("");
                }
                // Paint flags are reset on every bind. setFlags replaces all flags with
                // strike-through, so anti-aliasing has to be turned back on after it.
                tvDeleteReward.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvDeleteReward.getPaint().setAntiAlias(true);
                // The reward row appears only when a cooperation form name exists. Otherwise it
                // becomes INVISIBLE, which keeps its space in the card.
                if (!TextUtils.isEmpty(data.cooperativeTypeName)) {
                    llReward.setVisibility(View.VISIBLE);
                    // A replace value of 1 shows the fixed no-fee text with no currency sign and
                    // hides the struck-through price.
                    if (data.replace != null && data.replace == 1) {
                        tvRewardtxt.setText("");
                        tvReward.setText("无费置换");
                        tvDeleteReward.setVisibility(View.GONE);
                    } else {
                        tvRewardtxt.setText("¥");
                        // costPrice is divided by 100 and kept to 2 decimals, then trailing zeros
                        // are trimmed. For example, 12050 gives 120.5. A null costPrice clears the
                        // price text.
                        if (data.costPrice != null) {
                            tvReward.setText(AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(data.costPrice, 100.00, 2)))));
                        } else {
                            tvReward.setText("");
                        }

                    }
                } else {
                    llReward.setVisibility(View.INVISIBLE);
                }
                // Badge style comes from the displayed status text, not from a code. Text
                // containing 取消 or 完结 gets the label colour, text containing 截止 gets a second
                // colour and background, and any other text gets the active style.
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

                // throttleFirst keeps only the first click in each 500 ms window, so a double tap
                // opens the applet once. The lambda captures this bind's data, so a click opens
                // the detail page with this task's workId as the id parameter.
                RxView.clicks(llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(view -> FinClipLauncher.launchApplet(itemView.getContext(), "subPackage/cooperations/detail/index", "id=" + data.workId));
            }
        }
    }

    /**
     * Returns the layout resource that contains the views bound above.
     */
    @Override
    public int getVariableLayout() {
        return R.layout.item_m00080_message;
    }
}
