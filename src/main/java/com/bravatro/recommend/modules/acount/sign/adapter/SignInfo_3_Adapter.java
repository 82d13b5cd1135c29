/*
 * Lists current signing records as rows built from item_sign_info_3, one SignBean per row.
 * onBindViewHolder fills the nested account list, signing-term text, avatar and platform icon. It
 * also decides whether the status label and tvGotoXq show: a pending invite shows them, and
 * otherwise they show only when expireTime is at most 30 days ahead. Each bind subscribes
 * throttled taps that open the contract file, open the renewal preview page, or confirm
 * termination before starting VolumeUpActivity with the contract id. The record list is held by
 * reference and read live.
 */
package com.bravatro.recommend.modules.acount.sign.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.response.SignInfoRes;
import com.bravatro.recommend.modules.acount.sign.activity.VolumeUpActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.FileUtil;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SignInfo_3_Adapter extends RecyclerView.Adapter<SignInfo_3_Adapter.ListViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * Shared with the caller by reference; the row count and every bind come from its current
     * contents.
     */
    private List<SignInfoRes.ResultBean.SignBean> signList;

    public SignInfo_3_Adapter(Context context, Activity activity, List<SignInfoRes.ResultBean.SignBean> signList) {
        this.context = context;
        this.activity = activity;
        this.signList = signList;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // The divider is hidden only on the final row; for 4 items that is position 3.
        holder.viewLine.setVisibility(position == signList.size()-1 ? View.GONE : View.VISIBLE);
        SignInfoRes.ResultBean.SignBean sign = signList.get(position);
        // Only llContent01 is toggled by conformDig; llContent02 keeps the visibility it has in
        // the layout.
        holder.llContent01.setVisibility(sign.conformDig ? View.GONE : View.VISIBLE);

        // A fresh horizontal layout manager and account adapter on every bind keep a reused row
        // from showing another record's accounts.
        RecyclerViewHelper.createHorizontalLinearLayoutManager(context,holder.rvList);

        holder.rvList.setAdapter(new SignInfoAcountAdapter(context,sign.kocSignBaseInfos));
        // The term shows as start 至 end, both in yyyy-MM-dd, taken from signTime and expireTime.
        holder.tvTime.setText("签约期限："+DateUtil.formatTime(sign.signTime,"yyyy-MM-dd")+"至"+DateUtil.formatTime(sign.expireTime,"yyyy-MM-dd"));

        // A pending invite takes precedence over the expiry check: the label invites the user to
        // renew and tvGotoXq shows, whatever expireTime is.
        if(sign.isInvite){
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("邀请您续签合作");
            holder.tvGotoXq.setVisibility(View.VISIBLE);
        }else{
            // Both start hidden, which also undoes state from a reused holder; only the
            // near-expiry case below shows them again.
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvGotoXq.setVisibility(View.GONE);
            // The current time is built from a GMT+8 date-time string and parsed back, so it can
            // be compared with expireTime in the same units.
            long  now = DateUtil.parseDateTime( DateUtil.nowGmt8DateTime());
            if(now<sign.expireTime){
                // 30L keeps the product in long, because 30*24*60*60*1000 is 2,592,000,000, past
                // the int maximum of 2,147,483,647. With 10 days left the difference is
                // 864,000,000 ms, inside the limit, so the expiring-soon label and tvGotoXq show;
                // with 40 days left neither shows.
                if((sign.expireTime - now) <= 30L*24*60*60*1000){
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText("签约即将到期");
                    holder.tvGotoXq.setVisibility(View.VISIBLE);
                }
            }else{
                // now equal to expireTime already counts as expired, and then label and action
                // stay hidden.
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvStatus.setText("签约已到期");
                holder.tvGotoXq.setVisibility(View.GONE);
            }

        }

        List<SignInfoRes.ResultBean.SignBean.KocSignBaseInfosBean> kocSignBaseInfos = sign.kocSignBaseInfos;
        // A null or empty account list clears the avatar, platform icon and tvTime2.
        if(kocSignBaseInfos != null && kocSignBaseInfos.size()>0){

            // Only the first account's avatar is loaded.
            ImageLoader.loadRgbImage(context, sign.kocSignBaseInfos.get(0).headImgUrl, holder.civHead);
            // Only the first account's platform type picks the icon. Types not listed here, 6
            // included, clear the background.
            if(sign.kocSignBaseInfos.get(0).platformType == 0){
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_wb);
            }else if (sign.kocSignBaseInfos.get(0).platformType == 1){
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_dy);
            }else if (sign.kocSignBaseInfos.get(0).platformType == 2){
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_bz);
            }else if (sign.kocSignBaseInfos.get(0).platformType == 3) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_xhs);
            }else if (sign.kocSignBaseInfos.get(0).platformType == 4){
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_ks);
            }else if (sign.kocSignBaseInfos.get(0).platformType == 5){
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_tb);
            }else if (sign.kocSignBaseInfos.get(0).platformType == 7){
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_dcd);
            }else if (sign.kocSignBaseInfos.get(0).platformType == 8){
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_tx);
            }else{
                holder.ivPlatform.setBackgroundResource(0);
            }

            // Same term as tvTime, with a line break after the label.
            holder.tvTime2.setText("签约期限：\n"+DateUtil.formatTime(sign.signTime,"yyyy-MM-dd")+"至"+DateUtil.formatTime(sign.expireTime,"yyyy-MM-dd"));
        }else{
            // Resets for a reused holder, so a row without accounts keeps no earlier avatar, icon
            // or term.
            holder.civHead.setImageDrawable(null);
            holder.ivPlatform.setBackgroundResource(0);
            holder.tvTime2.setText("");
        }

        // The 500 ms throttle lets the first tap through and drops repeats within that window.
        RxView.clicks(holder.tvSifninfo)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(sign.contractBaseInfo!= null &&sign.contractBaseInfo.url!=null){
                            // The file is named after the URL text following its last slash.
                            FileUtil.openOrDownloadFile(activity,sign.contractBaseInfo.url,AppUtils.substringAfterLast(sign.contractBaseInfo.url,"/"));
                        }else{
                            // This toast shows when the record has no contract or the contract has
                            // no URL.
                            ToastUtils.showIconToast(null,"未查询到签约合同！");
                        }
                    }
                });


        RxView.clicks(holder.tvGotoXq)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no accounts or no contractBaseInfo, tapping does nothing.
                        if(sign.kocSignBaseInfos != null && sign.kocSignBaseInfos.size()>0 && sign.contractBaseInfo != null){
                            // 以逗号连接各平台 id
                            StringBuilder builder = new StringBuilder("");
                            for(int j=0;j< sign.kocSignBaseInfos.size();j++){
                                builder.append(sign.kocSignBaseInfos.get(j).platformId+",");

                            }
                            // Strips the trailing comma: ids 11 and 22 become 11,22,= and then
                            // 11,22.
                            String  reslut = builder.append("=").toString().replace(",=","");
                            // signType=2 adds contractId, which is why the guard above also
                            // requires contractBaseInfo.
                            ActivityRouter.openWebPage(context, null, ApiHelper.getSignUrl() + "/sign-preview?signType=2&contractId=" +sign.contractBaseInfo.contractId+ "&platformIds=" + reslut, false);
                        }
                    }
                });

        // Without a contract the tap does nothing; with one it asks for confirmation before
        // leading to termination.
        RxView.clicks(holder.tvGotoJy)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(sign.contractBaseInfo!=null){
                            WarmReminderDialog dg = new WarmReminderDialog(context);
                            dg.initView();
                            dg.setCancelable(true);
                            dg.setIcon(R.mipmap.icon_warm_server02);
                            dg.setTitle("我要解约");
                            dg.setMessage("解约后将失去更多合作机会和专项特权，真的确认解约么？", R.color.modify_mobile_activity_00f9, 15);
                            // Declining runs an empty handler; only the confirm button leads to
                            // VolumeUpActivity.
                            dg.setNegativeButton("暂不解约", v->{});
                            dg.setPositiveButton("确定解约",v->{
                                Intent intent = new Intent(context, VolumeUpActivity.class);
                                // The contract id is passed under the extra key contractId, so the
                                // receiving activity must read that exact key.
                                intent.putExtra("contractId",sign.contractBaseInfo.contractId);
                                context.startActivity(intent);
                            });
                            dg.show();
                        }
                    }
                });

    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sign_info_3,parent,false));
    }

    @Override
    public int getItemCount() {
        // Counts the live list; a null list would throw here.
        return signList.size();
    }

    /**
     * Fields stay package-visible so the generated binding class can assign them.
     */
    class ListViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.rv_list)
        RecyclerView rvList;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_content_01)
        LinearLayout llContent01;
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.iv_platform)
        ImageView ivPlatform;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time2)
        TextView tvTime2;
        @BindView(R.id.ll_content_02)
        LinearLayout llContent02;
        @BindView(R.id.tv_sifninfo)
        TextView tvSifninfo;
        @BindView(R.id.tv_goto_jy)
        TextView tvGotoJy;
        @BindView(R.id.tv_goto_xq)
        TextView tvGotoXq;
        @BindView(R.id.view_line)
        View viewLine;


        public ListViewHolder(View v) {
            super(v);
            // Fills every @BindView field before any bind; if an id is missing from
            // item_sign_info_3, the failure happens here.
            ButterKnife.bind(this, v);
        }

    }

}
