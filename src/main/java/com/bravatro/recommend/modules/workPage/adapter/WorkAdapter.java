/*
 * Shows a list of cooperation work items as RecyclerView rows and lets the user dismiss a row's
 * prompt strip. onBindViewHolder resets and sets each section of a recycled row from one bean:
 * image, platform icon, texts, reward, category, countdown, keep-days, pay and to-do. Its order
 * matters, because later sections can turn the shared operation bar llOp back on and the divider
 * depends on llOp's final state. The countdown runs in cvTime, and updateCountdown rewrites the
 * day/hour/minute labels at bind time and, under 24 hours, on each tick. Tapping the close icon
 * calls removePrompt, which posts to the server; on success it clears the bean's promptType and
 * redraws every row.
 */
package com.bravatro.recommend.modules.workPage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.RemovePromptReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.WorkPageRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.CustomCountdownView;
import com.bravatro.recommend.views.customTextView.Barlow_MediumFontTextView;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.ViewHolder> {

    public Context context;
    /**
     * Stored as passed in, so the caller and this adapter share one list, and getItemCount and
     * removePrompt read it directly.
     */
    public List<WorkPageRes.ResultBean> workList;
    /**
     * Affects only position 0: when true, the first row's top spacer is hidden.
     */
    public boolean firstTopHidden;

    public WorkAdapter(Context context, List<WorkPageRes.ResultBean> workList,boolean firstTopHidden) {
        this.context = context;
        this.workList = workList;
        this.firstTopHidden = firstTopHidden;
    }

    @Override
    public WorkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the layout params of item_work are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkAdapter.ViewHolder holder, int position) {

        // Both branches set a visibility because holders are recycled. A holder that last showed
        // row 0 with the spacer hidden would otherwise keep it hidden at any other position.
        if (position == 0) {
            holder.viewTop.setVisibility(firstTopHidden?View.GONE:View.VISIBLE);
        } else {
            holder.viewTop.setVisibility(View.VISIBLE);
        }

        // Only the last row shows the bottom spacer; with 5 items, only position 4 gets VISIBLE.
        holder.viewBottom.setVisibility(position==workList.size()-1?View.VISIBLE:View.GONE);

        WorkPageRes.ResultBean bean = workList.get(position);
        // A null bean sets nothing further, so the row keeps whatever the recycled holder last
        // displayed.
        if (bean != null) {
            // A null id or an id of -1 skips all content binding and goes to the else branch at
            // the end, which only gives the name and description their placeholder backgrounds.
            if (bean.id != null&&bean.id!=-1){
                // Only the first task image is shown, requested at 72dp square. An empty or null
                // list still calls the loader with a null source and null sizes, so the previous
                // row's image is not left in place.
                if (bean.taskImages!=null&&bean.taskImages.size()>0){
                    ImageLoader.loadImagePriority(context, bean.taskImages.get(0), holder.rivImg, DensityUtils.dpToPx(context,72.0F), DensityUtils.dpToPx(context,72.0F), false);
                }else {
                    ImageLoader.loadImagePriority(context, null, holder.rivImg, null, null, false);
                }
                // Each recognised platformType code picks its own icon. Code 6, any code not
                // listed and a null value all fall back to icon_img_place.
                if (bean.platformType!=null){
                    if (bean.platformType==0){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_wb);
                    }else if (bean.platformType==1){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_dy);
                    }else if (bean.platformType==2){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_bz);
                    }else if (bean.platformType==3){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_xhs);
                    }else if (bean.platformType==4){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_ks);
                    }else if (bean.platformType==5){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_tb);
                    }else if (bean.platformType==7){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_dcd);
                    }else if (bean.platformType==8){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_tx);
                    }else {
                        holder.ivPlatform.setImageResource(R.mipmap.icon_img_place);
                    }
                }else {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_img_place);
                }
                // Empty titles are set to an empty string explicitly so a recycled row does not
                // show the previous item's text; the same applies to status and description below.
                if (!TextUtils.isEmpty(bean.taskTitle)){
                    holder.tvName.setText(bean.taskTitle);
                }else {
                    holder.tvName.setText("");
                }
                // The status text set here is read again at the special-scene check further down
                // to choose the shadow and text colour. Clearing it to empty is what makes that
                // later check fail for rows without a status.
                if (!TextUtils.isEmpty(bean.cooperateStatusName)){
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText(bean.cooperateStatusName);
                }else {
                    holder.tvStatus.setVisibility(View.GONE);
                    holder.tvStatus.setText("");
                }
                if (!TextUtils.isEmpty(bean.taskSubTitle)){
                    holder.tvDes.setText(bean.taskSubTitle);
                }else {
                    holder.tvDes.setText("");
                }

                // The work-type row needs both a non-null confirmWorkType and a non-empty quote
                // type name. Type 1 picks the video icon; any other type picks the image icon.
                if (bean.confirmWorkType != null && !TextUtils.isEmpty(bean.confirmQuoteTypeName)) {
                    holder.llWorktype.setVisibility(View.VISIBLE);
                    if (bean.confirmWorkType == 1) {
                        holder.ivWorkType.setImageResource(R.mipmap.icon_work_video);
                    } else {
                        holder.ivWorkType.setImageResource(R.mipmap.icon_work_img);
                    }
                    holder.tvWorkType.setText(bean.confirmQuoteTypeName);
                } else {
                    holder.llWorktype.setVisibility(View.GONE);
                }

                // The reward, rate and no-reward blocks are all reset to GONE first. The branches
                // below then only make visible what applies to this bean.
                holder.llReward.setVisibility(View.GONE);
                holder.llRate.setVisibility(View.GONE);
                holder.tvNoReward.setVisibility(View.GONE);
                // Paint.setFlags replaces all paint flags with strike-through only, which removes
                // anti-aliasing. The next call turns anti-aliasing back on, so the order of the
                // two calls matters.
                holder.tvDeleteReward.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvDeleteReward.getPaint().setAntiAlias(true);//抗锯齿
                holder.tvDeleteRate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvDeleteRate.getPaint().setAntiAlias(true);//抗锯齿
                // taskType 3 shows only the no-reward label. For other types, a reward is
                // considered only when reported is not 1 and confirmCooperativeType is non-null;
                // otherwise llReward stays GONE from the reset above.
                if (bean.taskType != null && bean.taskType == 3) {
                    holder.tvNoReward.setVisibility(View.VISIBLE);
                } else {
                    holder.tvNoReward.setVisibility(View.GONE);
                    if (bean.reported == null || bean.reported != 1) {
                        if (bean.confirmCooperativeType != null) {
                            // needConfirmInfoType 1 shows "¥ advice~expect" when expectTotalReward
                            // is above 0, or "¥ advice" alone. Each amount is passed through
                            // divideDoubles by 100.0 with scale 2, then formatMoney and
                            // trimTrailingZeros, and preCostPrice appears as the struck-through
                            // figure.
                            if (bean.needConfirmInfoType != null && bean.needConfirmInfoType == 1) {
                                holder.llReward.setVisibility(View.VISIBLE);

                                //测试工单隐藏删除的预估集合
                                if (bean.structurePriceTestWork!=null&&bean.structurePriceTestWork){
                                    holder.tvDeleteReward.setVisibility(View.GONE);
                                }else {
                                    holder.tvDeleteReward.setVisibility(View.VISIBLE);
                                }

                                if (bean.adviceReward != null) {
                                    if (bean.expectTotalReward != null && bean.expectTotalReward > 0.0) {
                                        holder.tvReward.setText("¥ " + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(bean.adviceReward.doubleValue(),100.0,2)))) + "~" + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(bean.expectTotalReward.doubleValue(),100.0,2)))));
                                    } else {
                                        holder.tvReward.setText("¥ " + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(bean.adviceReward.doubleValue(),100.0,2)))));
                                    }
                                } else {
                                    holder.tvReward.setText("");
                                }
                                if (bean.preCostPrice!=null){
                                    holder.tvDeleteReward.setText(" ¥ " + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(bean.preCostPrice.doubleValue(),100.0,2)))));
                                }else {
                                    holder.tvDeleteReward.setText("");
                                }
                            } else {
                                // In this branch the range uses costPrice instead of adviceReward
                                // and needs all three conditions. Example: expectTotalReward 0
                                // with settlementReward present shows the single settlement
                                // amount, and with neither present the block hides. The
                                // struck-through figure is always hidden here.
                                if (bean.expectTotalReward != null && bean.expectTotalReward > 0.0 && bean.costPrice != null) {
                                    holder.llReward.setVisibility(View.VISIBLE);
                                    holder.tvReward.setText("¥ " + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(bean.costPrice.doubleValue(),100.0,2)))) + "~" + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(bean.expectTotalReward.doubleValue(),100.0,2)))));
                                } else {
                                    if (bean.settlementReward != null) {
                                        holder.llReward.setVisibility(View.VISIBLE);
                                        holder.tvReward.setText("¥ " + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(bean.settlementReward.doubleValue(),100.0,2)))));
                                    } else {
                                        holder.llReward.setVisibility(View.GONE);
                                    }
                                }

                                holder.tvDeleteReward.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                //设置分类标签
                String cagoryStr = null;
                if (bean.taskCategoryLabels != null && bean.taskCategoryLabels.size() > 0) {
                    for (int i = 0; i < bean.taskCategoryLabels.size(); i++) {
                        if (!TextUtils.isEmpty(bean.taskCategoryLabels.get(i))){
                            cagoryStr = bean.taskCategoryLabels.get(i);
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(cagoryStr)){
                        holder.tvCategory.setVisibility(View.VISIBLE);
                        holder.tvCategory.setText(cagoryStr);
                    }else {
                        holder.tvCategory.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.tvCategory.setVisibility(View.INVISIBLE);
                }

                // llOp starts hidden and is turned on by any of the sample-info prompt, a live
                // countdown, remaining keep hours or a pending payment. It is read afterwards to
                // decide whether the divider shows.
                holder.llOp.setVisibility(View.GONE);
                holder.llKeepDay.setVisibility(View.GONE);



                // now is in the same milliseconds scale as operateExpireTime, as the divisions by
                // 1000*60 and 1000*60*60 below assume.
                long now = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
                //设置商品状态
                //有异常信息，优先显示异常
                if (bean.hasExistNeedConfirmInfo!=null&&bean.hasExistNeedConfirmInfo){
                    // needConfirmInfoType 5 shows the fixed sample-shipping message in the time
                    // row, and no countdown is started on this path.
                    if (bean.needConfirmInfoType!=null&&bean.needConfirmInfoType==5){
                        holder.llOp.setVisibility(View.VISIBLE);
                        holder.llTime.setVisibility(View.VISIBLE);
                        holder.tvTimeDes.setText("商单需要寄样请及时完善寄样信息");
                    }else {
                        holder.llOp.setVisibility(View.GONE);
                        //设置时间
                        if (bean.operateExpireTime!=null&&AppUtils.isNumeric(String.valueOf(bean.operateExpireTime))&& bean.operateExpireTime != 0) {
                            // The countdown shows only when at least one whole minute remains.
                            // 59,999 ms gives 0 minutes, so the time row and op bar are hidden.
                            if ((bean.operateExpireTime - now) > 0 && ((bean.operateExpireTime - now) / (1000 * 60)) > 0) {
                                holder.llOp.setVisibility(View.VISIBLE);
                                holder.llTime.setVisibility(View.VISIBLE);
                                holder.tvTimeDes.setText("剩余");
                                // hours is fixed at bind time. For 90,000,000 ms it is 25, so
                                // updateCountdown uses the day/hour layout with no tick listener;
                                // for 18,000,000 ms it is 5, and a 500 ms listener refreshes
                                // hour/minute labels until the row is rebound.
                                final int hours = (int) ((bean.operateExpireTime - now) / (1000 * 60 * 60));
                                holder.cvTime.start(bean.operateExpireTime - now);
                                // Called once right after start so the labels are correct before
                                // the first tick or when no listener is installed.
                                updateCountdown(holder, hours, holder.cvTime);
                                if (hours < 24) {
                                    holder.cvTime.setOnCountdownIntervalListener(500L, (cv, remainTime) -> {
                                        updateCountdown(holder, hours, cv);
                                    });
                                } else {
                                    // Clears any tick listener a previous bind of this recycled
                                    // holder installed, so its stale hours value stops rewriting
                                    // the labels.
                                    holder.cvTime.setOnCountdownIntervalListener(0L, null);
                                }

                            } else {
                                holder.tvTimeDes.setText("");
                                holder.llTime.setVisibility(View.GONE);
                                holder.llOp.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvTimeDes.setText("");
                            holder.llTime.setVisibility(View.GONE);
                            holder.llOp.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // Rows without pending confirm info use the same countdown rules as the
                    // non-sample branch above.
                    holder.llOp.setVisibility(View.GONE);
                    //设置时间
                    if (bean.operateExpireTime!=null&&AppUtils.isNumeric(String.valueOf(bean.operateExpireTime))&& bean.operateExpireTime != 0) {
                        if ((bean.operateExpireTime - now) > 0 && ((bean.operateExpireTime - now) / (1000 * 60)) > 0) {
                            holder.llOp.setVisibility(View.VISIBLE);
                            holder.llTime.setVisibility(View.VISIBLE);
                            holder.tvTimeDes.setText("剩余");
                            final int hours = (int) ((bean.operateExpireTime - now) / (1000 * 60 * 60));
                            holder.cvTime.start(bean.operateExpireTime - now);
                            updateCountdown(holder, hours, holder.cvTime);
                            if (hours < 24) {
                                holder.cvTime.setOnCountdownIntervalListener(500L, (cv, remainTime) -> {
                                    updateCountdown(holder, hours, cv);
                                });
                            } else {
                                holder.cvTime.setOnCountdownIntervalListener(0L, null);
                            }

                        } else {
                            holder.tvTimeDes.setText("");
                            holder.llTime.setVisibility(View.GONE);
                            holder.llOp.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvTimeDes.setText("");
                        holder.llTime.setVisibility(View.GONE);
                        holder.llOp.setVisibility(View.GONE);
                    }
                }

                //设置保留天数
                if (bean.remainKeepHours!=null&&bean.remainKeepHours>0){
                    holder.llOp.setVisibility(View.VISIBLE);
                    holder.llKeepDay.setVisibility(View.VISIBLE);
                    if (bean.remainKeepHours<24){
                        holder.tvKeepDays.setText(String.valueOf(bean.remainKeepHours));
                        holder.tvKeepDaysDes.setText("小时");
                    }else {
                        if (bean.remainKeepHours%24!=0){
                            holder.tvKeepDays.setText(String.valueOf(bean.remainKeepHours/24+1));
                        }else {
                            holder.tvKeepDays.setText(String.valueOf(bean.remainKeepHours/24));
                        }
                        holder.tvKeepDaysDes.setText("天");
                    }
                }

                //设置付款
                if (bean.needPayRebate!=null&&bean.needPayRebate){
                    holder.llOp.setVisibility(View.VISIBLE);
                    if (bean.operateExpireTime != null && bean.operateExpireTime != 0 && bean.operateExpireTime > now) {
                    } else {
                        holder.llTodo.setVisibility(View.GONE);
                    }
                    holder.llPay.setVisibility(View.VISIBLE);
                }else {
                    holder.llPay.setVisibility(View.GONE);
                }

                //设置待办
                if (!TextUtils.isEmpty(bean.operateStatusName)){
                    holder.llTodo.setVisibility(View.VISIBLE);
                    holder.tvTodo.setText(bean.operateStatusName);
                }else {
                    holder.llTodo.setVisibility(View.GONE);
                }

                //特殊场景处理
                if (holder.tvStatus.getText().toString().contains("取消")){
                    holder.viewShadom.setVisibility(View.VISIBLE);
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.mark_tag_activity_00d9));
                }else {
                    holder.viewShadom.setVisibility(View.GONE);
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.interaction_adapter_00c3));
                }


                //设置底部条,可能涉及到展示的是异常
                if (bean.promptType!=null&&bean.promptType>=1){
                    holder.viewBottomPlace.setVisibility(View.GONE);
                    holder.llPrompt.setVisibility(View.VISIBLE);
                }else {
                    holder.viewBottomPlace.setVisibility(View.VISIBLE);
                    holder.llPrompt.setVisibility(View.GONE);
                }

                //线条显示区域，看操作栏是否显示
                if (holder.llOp.getVisibility() == View.VISIBLE) {
                    holder.viewLine.setVisibility(View.GONE);
                } else if (holder.llOp.getVisibility() == View.GONE) {
                    holder.viewLine.setVisibility(View.VISIBLE);
                }

                // Clears the placeholder backgrounds that the id-less branch puts on these two
                // views, since the holder may have displayed such a row before.
                holder.tvDes.setBackgroundResource(R.color.transparent);
                holder.tvName.setBackgroundResource(R.color.transparent);

                holder.llItem.setTag("合作列表");
                // throttleFirst passes the first click and drops any further clicks within the
                // next 500 ms, so a double tap opens the detail applet once. The applet is opened
                // with this bean's id as the query, and the event is then tracked.
                com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        FinClipLauncher.launchApplet(context,"subPackage/cooperations/detail/index", "id=" + bean.id);
                        EventTracker.track("合作页_商单列表_点击","合作",null);
                    }
                });

                holder.ivClose.setTag("关闭提示");
                com.jakewharton.rxbinding.view.RxView.clicks(holder.ivClose).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The item's current index is looked up at click time.
                        int current = workList.indexOf(bean);
                        // indexOf returns -1 once the bean is no longer in the list, and then no
                        // request is sent.
                        if (current >= 0) {
                            removePrompt(current);
                        }
                    }
                });

            } else {
                // Only these two backgrounds are set for rows without a usable id; every other
                // view keeps what the recycled holder last showed.
                holder.tvDes.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
                holder.tvName.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            }
        }

    }

    /**
     * RecyclerView's base implementation of this overload calls the two-argument onBindViewHolder.
     * Any payload therefore causes a full rebind of the row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 按剩余小时数显示天/时/分倒计时
     */
    private void updateCountdown(ViewHolder viewHolder, int hours, CountdownView countdownView) {
        if (hours >= 24) {
            viewHolder.tvTime01.setVisibility(View.VISIBLE);
            viewHolder.tvTime01.setText(String.valueOf(countdownView.getDay()));
            viewHolder.tvTime02.setVisibility(View.VISIBLE);
            viewHolder.tvTime02.setText("天");
            if (countdownView.getHour() > 0) {
                viewHolder.tvTime03.setVisibility(View.VISIBLE);
                viewHolder.tvTime03.setText(String.valueOf(countdownView.getHour()));
                viewHolder.tvTime04.setVisibility(View.VISIBLE);
                viewHolder.tvTime04.setText("时");
            } else {
                viewHolder.tvTime03.setVisibility(View.GONE);
                viewHolder.tvTime04.setVisibility(View.GONE);
            }
        } else {
            if (countdownView.getHour() > 0) {
                viewHolder.tvTime01.setVisibility(View.VISIBLE);
                viewHolder.tvTime01.setText(String.valueOf(countdownView.getHour()));
                viewHolder.tvTime02.setVisibility(View.VISIBLE);
                viewHolder.tvTime02.setText("时");
                if (countdownView.getMinute() > 0) {
                    viewHolder.tvTime03.setVisibility(View.VISIBLE);
                    viewHolder.tvTime03.setText(String.valueOf(countdownView.getMinute()));
                    viewHolder.tvTime04.setVisibility(View.VISIBLE);
                    viewHolder.tvTime04.setText("分");
                } else {
                    viewHolder.tvTime03.setVisibility(View.GONE);
                    viewHolder.tvTime04.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvTime01.setVisibility(View.VISIBLE);
                viewHolder.tvTime01.setText(String.valueOf(countdownView.getMinute()));
                viewHolder.tvTime02.setVisibility(View.VISIBLE);
                viewHolder.tvTime02.setText("分");
                viewHolder.tvTime03.setVisibility(View.GONE);
                viewHolder.tvTime04.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so the list must be non-null, and any change
        // to it needs a notify call to be shown.
        return workList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rivImg)
        RoundedImageView rivImg;
        @BindView(R.id.ivPlatform)
        CircleImageView ivPlatform;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvDes)
        TextView tvDes;
        @BindView(R.id.ivWorkType)
        ImageView ivWorkType;
        @BindView(R.id.tvWorkType)
        TextView tvWorkType;
        @BindView(R.id.llWorktype)
        LinearLayout llWorktype;
        @BindView(R.id.tvCategory)
        TextView tvCategory;
        @BindView(R.id.tvReward)
        TextView tvReward;
        @BindView(R.id.tvDeleteReward)
        TextView tvDeleteReward;
        @BindView(R.id.llReward)
        LinearLayout llReward;
        @BindView(R.id.tvRate)
        Barlow_MediumFontTextView tvRate;
        @BindView(R.id.tvDeleteRate)
        Barlow_MediumFontTextView tvDeleteRate;
        @BindView(R.id.llRate)
        LinearLayout llRate;
        @BindView(R.id.tvNoReward)
        TextView tvNoReward;
        @BindView(R.id.viewShadom)
        View viewShadom;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tvTimeDes)
        TextView tvTimeDes;
        @BindView(R.id.tvTime01)
        Barlow_MediumFontTextView tvTime01;
        @BindView(R.id.tvTime02)
        TextView tvTime02;
        @BindView(R.id.tvTime03)
        Barlow_MediumFontTextView tvTime03;
        @BindView(R.id.tvTime04)
        TextView tvTime04;
        @BindView(R.id.cvTime)
        CustomCountdownView cvTime;
        @BindView(R.id.llTime)
        LinearLayout llTime;
        @BindView(R.id.tvKeepDays)
        Barlow_MediumFontTextView tvKeepDays;
        @BindView(R.id.tvKeepDaysDes)
        TextView tvKeepDaysDes;
        @BindView(R.id.llKeepDay)
        LinearLayout llKeepDay;
        @BindView(R.id.llPay)
        LinearLayout llPay;
        @BindView(R.id.ivTodo)
        ImageView ivTodo;
        @BindView(R.id.tvTodo)
        TextView tvTodo;
        @BindView(R.id.llTodo)
        LinearLayout llTodo;
        @BindView(R.id.viewTop)
        View viewTop;
        @BindView(R.id.viewBottomPlace)
        View viewBottomPlace;
        @BindView(R.id.ivClose)
        ImageView ivClose;
        @BindView(R.id.llPrompt)
        LinearLayout llPrompt;
        @BindView(R.id.llOp)
        LinearLayout llOp;
        @BindView(R.id.llItem)
        LinearLayout llItem;
        @BindView(R.id.viewBottom)
        View viewBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The bean is read when the request is built and captured, so a success updates that same bean
     * even if the list shifts while the request is in flight. On failure, or when success is
     * false, nothing changes and the prompt strip stays.
     */
    private void removePrompt(final int position) {

        RemovePromptReq req = new RemovePromptReq();
        final WorkPageRes.ResultBean item = workList.get(position);
        // id and promptType are copied into the request only for a non-null entry.
        if (workList.get(position)!=null){
            req.id = workList.get(position).id;
            req.promptType = workList.get(position).promptType;
        }

        Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-earth/koc/cooperative/V1/remove-prompt"));
        request.headers(ApiHelper.buildHeaders());
        // OkGo.post builds a PostRequest. The cast exposes upJson, which sends the serialized
        // RemovePromptReq as the JSON body.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(req));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes hourOrderRes = response.body();
                if(hourOrderRes!=null && hourOrderRes.success){
                    // Clearing promptType and redrawing every row makes the prompt-type check in
                    // onBindViewHolder hide this row's prompt strip and show its bottom
                    // placeholder.
                    item.promptType = null;
                    notifyDataSetChanged();
                }
            }
        });
    }
}
