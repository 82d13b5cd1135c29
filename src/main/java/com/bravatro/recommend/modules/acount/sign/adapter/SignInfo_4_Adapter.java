/*
 * Displays sign records in a RecyclerView, one row per SignBean. onBindViewHolder picks which of
 * two content blocks a row shows and fills a nested horizontal list of account entries. It shows
 * the avatar and platform icon from the first account and wires two throttled click handlers. One
 * handler opens or downloads the contract file; the other opens a web preview page built from
 * every account's platformId. The adapter reads the list passed to its constructor directly, so
 * later changes by the caller show after a notify call.
 */
package com.bravatro.recommend.modules.acount.sign.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.response.SignInfoRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.FileUtil;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SignInfo_4_Adapter extends RecyclerView.Adapter<SignInfo_4_Adapter.ListViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * The caller's list, stored as given. getItemCount and onBindViewHolder both read it.
     */
    private List<SignInfoRes.ResultBean.SignBean> signList;

    public SignInfo_4_Adapter(Context context, Activity activity, List<SignInfoRes.ResultBean.SignBean> signList) {
        this.context = context;
        this.activity = activity;
        this.signList = signList;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the view the RecyclerView's
        // layout params without adding it; the RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_account2_list, viewGroup, false);
        return new SignInfo_4_Adapter.ListViewHolder(view);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through
     * SignInfo_4_Adapter$ListViewHolder_ViewBinding, which is why they are not private.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.tv_goto_xq)
        TextView tvGotoXq;
        @BindView(R.id.view_line)
        View viewLine;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, int position) {
        // The divider is hidden on the last row only. With three items, position 2 hides it and
        // positions 0 and 1 show it.
        holder.viewLine.setVisibility(position == signList.size() - 1 ? View.GONE : View.VISIBLE);
        final SignInfoRes.ResultBean.SignBean sign = signList.get(position);

        // conformDig chooses exactly one of the two content blocks: true shows llContent02 and
        // false shows llContent01.
        holder.llContent01.setVisibility(sign.conformDig ? View.GONE : View.VISIBLE);
        holder.llContent02.setVisibility(sign.conformDig ? View.VISIBLE : View.GONE);

        RecyclerViewHelper.createHorizontalLinearLayoutManager(context, holder.rvList);
        // A new nested adapter is created on each bind, so a recycled holder shows this row's
        // kocSignBaseInfos rather than the previous row's.
        SignInfoAcountAdapter acountAdapter = new SignInfoAcountAdapter(context, sign.kocSignBaseInfos);
        holder.rvList.setAdapter(acountAdapter);

        holder.tvTime.setText("解约时间：" + DateUtil.formatTime(sign.otherTime, "yyyy-MM-dd"));
        // The tvStatus text is fixed; only its visibility follows isInvite.
        holder.tvStatus.setVisibility(sign.isInvite ? View.VISIBLE : View.GONE);
        holder.tvStatus.setText("邀请您重新签约");
        holder.tvGotoXq.setVisibility(View.VISIBLE);

        // Avatar, platform icon and second time are reset first because holders are recycled.
        // Without this, a row with no accounts, or with a platformType that has no branch below,
        // would keep the previous row's values.
        holder.civHead.setImageDrawable(null);
        holder.ivPlatform.setBackgroundResource(0);
        holder.tvTime2.setText("");
        // Only the first account supplies the avatar and the platform icon.
        if (sign.kocSignBaseInfos != null && sign.kocSignBaseInfos.size() > 0) {
            ImageLoader.loadRgbImage(context, sign.kocSignBaseInfos.get(0).headImgUrl,
                    holder.civHead);
            // Other platformType values, such as 6, leave the icon background empty.
            if (sign.kocSignBaseInfos.get(0).platformType == 0) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_wb);
            } else if (sign.kocSignBaseInfos.get(0).platformType == 1) {
                holder.ivPlatform
                        .setBackgroundResource(R.mipmap.icon_auth_dy);
            } else if (sign.kocSignBaseInfos.get(0).platformType == 2) {
                holder.ivPlatform
                        .setBackgroundResource(R.mipmap.icon_auth_bz);
            } else if (sign.kocSignBaseInfos.get(0).platformType == 3) {
                holder.ivPlatform
                        .setBackgroundResource(R.mipmap.icon_auth_xhs);
            } else if (sign.kocSignBaseInfos.get(0).platformType == 4) {
                holder.ivPlatform
                        .setBackgroundResource(R.mipmap.icon_auth_ks);
            } else if (sign.kocSignBaseInfos.get(0).platformType == 5) {
                holder.ivPlatform
                        .setBackgroundResource(R.mipmap.icon_auth_tb);
            } else if (sign.kocSignBaseInfos.get(0).platformType == 7) {
                holder.ivPlatform.setBackgroundResource(
                        R.mipmap.icon_auth_dcd);
            } else if (sign.kocSignBaseInfos.get(0).platformType == 8) {
                holder.ivPlatform.setBackgroundResource(
                        R.mipmap.icon_auth_tx);
            }

            // Both time fields show the same formatted otherTime. tvTime2 is filled only when at
            // least one account exists.
            holder.tvTime2.setText("解约时间：" + DateUtil.formatTime(sign.otherTime, "yyyy-MM-dd"));
        }

        //签约信息
        RxView.clicks(holder.tvSifninfo)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        // The file name handed to openOrDownloadFile is taken from the url by
                        // substringAfterLast with "/". With no contract or no url, a toast is
                        // shown instead.
                        if (sign.contractBaseInfo != null && sign.contractBaseInfo.url != null) {
                            FileUtil.openOrDownloadFile(activity, sign.contractBaseInfo.url, AppUtils.substringAfterLast(sign.contractBaseInfo.url, "/"));
                        } else {
                            ToastUtils.showIconToast(null, "未查询到签约合同！");
                        }
                    }
                });

        //查看详情
        RxView.clicks(holder.tvGotoXq)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        // Nothing happens when the row has no accounts.
                        if (sign.kocSignBaseInfos != null && sign.kocSignBaseInfos.size() > 0) {
                            StringBuilder stringBuilder = new StringBuilder("");
                            for (int i = 0; i < sign.kocSignBaseInfos.size(); i++) {
                                stringBuilder.append(sign.kocSignBaseInfos.get(i).platformId + ",");
                            }
                            // Each id is followed by a comma, and appending "=" then deleting ",="
                            // removes only the trailing one. For ids 11 and 12, the builder holds
                            // "11,12,", then "11,12,=", and finally "11,12".
                            String platformIds = stringBuilder.append("=").toString().replace(",=", "");

                            // The joined ids go into the query string of the sign-preview page
                            // under getSignUrl().
                            ActivityRouter.openWebPage(context, null, ApiHelper.getSignUrl() + "/sign-preview?signType=1&platformIds=" + platformIds, false);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return signList.size();
    }
}
