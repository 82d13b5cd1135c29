/*
 * Shows one row per sign entry, each with a horizontal nested list of its accounts and a summary
 * of the first account. onBindViewHolder picks one of two content blocks from conformDig and
 * builds a fresh SignInfoAcountAdapter for the entry's account list. It fills avatar, platform
 * icon, name and share from account 0, and wires three throttled taps. Both goto taps join every
 * account's platformId into a comma list and open the sign preview page under
 * ApiHelper.getSignUrl(). The tip tap shows a DefaultDialog that is created on first use and kept
 * in a field shared by all rows.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.response.SignInfoRes;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.DefaultDialog;

import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SignInfo_1_Adapter extends RecyclerView.Adapter<SignInfo_1_Adapter.ListViewHolder> {

    private Context context;
    private List<SignInfoRes.ResultBean.SignBean> signs;

    /**
     * Created on the first tip tap, then reused for every row.
     */
    private DefaultDialog dialog;

    /**
     * The activity argument is not stored; only context is used, for inflating, loading images,
     * dialogs and opening pages.
     */
    public SignInfo_1_Adapter(Context context, Activity activity, List<SignInfoRes.ResultBean.SignBean> signs) {
        this.context = context;
        this.signs = signs;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, final int position) {
        // Divider under every row except the last.
        if (position != signs.size() - 1) {
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.GONE);
        }
        // final so the tap handlers below can read this entry.
        final SignInfoRes.ResultBean.SignBean signBean = signs.get(position);
        // conformDig true shows only block 02 and false shows only block 01, so exactly one block
        // is visible.
        holder.llContent01.setVisibility(signBean.conformDig ? View.GONE : View.VISIBLE);
        holder.llContent02.setVisibility(signBean.conformDig ? View.VISIBLE : View.GONE);

        // Runs on each bind, giving the nested list a horizontal layout manager and a new adapter
        // over this entry's accounts. A null account list gives an empty nested list.
        RecyclerViewHelper.createHorizontalLinearLayoutManager(context, holder.rvList);
        SignInfoAcountAdapter adapter = new SignInfoAcountAdapter(context, signBean.kocSignBaseInfos);
        holder.rvList.setAdapter(adapter);
        // Avatar, icon, name and share come from the first account only. A null or empty account
        // list clears them.
        if (signBean.kocSignBaseInfos != null && signBean.kocSignBaseInfos.size() > 0) {
            ImageLoader.loadRgbImage(context, signBean.kocSignBaseInfos.get(0).headImgUrl, holder.civHead);
            // Uses the same type-to-icon mapping as SignInfoAcountAdapter. Type 6 and unknown
            // types clear the icon.
            if (signBean.kocSignBaseInfos.get(0).platformType == 0) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_wb);
            } else if (signBean.kocSignBaseInfos.get(0).platformType == 1) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_dy);
            }else if (signBean.kocSignBaseInfos.get(0).platformType == 2) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_bz);
            }else if (signBean.kocSignBaseInfos.get(0).platformType == 3) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_xhs);
            }else if (signBean.kocSignBaseInfos.get(0).platformType == 4) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_ks);
            }else if (signBean.kocSignBaseInfos.get(0).platformType == 5) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_tb);
            }else if (signBean.kocSignBaseInfos.get(0).platformType == 7) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_dcd);
            }else if (signBean.kocSignBaseInfos.get(0).platformType == 8) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_tx);
            } else {
                holder.ivPlatform.setBackgroundResource(0);
            }
            // A null nickname leaves whatever text the recycled holder had.
            if (signBean.kocSignBaseInfos.get(0).nickname != null) {
                holder.tvName.setText(signBean.kocSignBaseInfos.get(0).nickname);
            }
            // Share text is digDivide plus a percent sign, e.g. 30 gives "30%". A null value shows
            // "0%".
            if (signBean.kocSignBaseInfos.get(0).digDivide != null) {
                holder.tvKocCount.setText(signBean.kocSignBaseInfos.get(0).digDivide+"%");
            } else {
                holder.tvKocCount.setText("0%");
            }
        } else {
            // Clears every summary view so a recycled holder shows nothing from an earlier entry.
            holder.civHead.setImageDrawable(null);
            holder.ivPlatform.setBackgroundResource(0);
            holder.tvName.setText("");
            holder.tvKocCount.setText("");
        }

        RxView.clicks(holder.tvGoto01)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Does nothing when the entry has no accounts, so no page opens with an
                        // empty id list.
                        if (signBean.kocSignBaseInfos != null && signBean.kocSignBaseInfos.size() > 0) {
                            // comma-separated platform ids without the trailing comma
                            StringBuilder stringBuilder = new StringBuilder("");
                            for (int i=0; i<signBean.kocSignBaseInfos.size(); i++) {
                                stringBuilder.append(signBean.kocSignBaseInfos.get(i).platformId+",");
                            }
                            // The appended "=" marks the end so replace removes only the final
                            // comma. For ids 11 and 12, "11,12,=" becomes "11,12".
                            String ids = stringBuilder.append("=").toString().replace(",=","");
                            // Opens the sign-preview page with signType=0 and the joined ids, e.g.
                            // platformIds=11,12.
                            ActivityRouter.openWebPage(context, null, ApiHelper.getSignUrl()+"/sign-preview?signType=0&platformIds="+ids,false);
                        }
                    }
                });

        // Same handling as the tvGoto01 tap, so both blocks lead to the same preview page
        // whichever one conformDig shows.
        RxView.clicks(holder.tvGoto02)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (signBean.kocSignBaseInfos != null && signBean.kocSignBaseInfos.size() > 0) {
                            StringBuilder stringBuilder = new StringBuilder("");
                            for (int i=0; i<signBean.kocSignBaseInfos.size(); i++) {
                                stringBuilder.append(signBean.kocSignBaseInfos.get(i).platformId+",");
                            }
                            String ids = stringBuilder.append("=").toString().replace(",=","");
                            ActivityRouter.openWebPage(context, null, ApiHelper.getSignUrl()+"/sign-preview?signType=0&platformIds="+ids,false);
                        }
                    }
                });

        RxView.clicks(holder.ivTip)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Built once; later taps only reset its contents before showing it again.
                        if (dialog == null) {
                            dialog = new DefaultDialog(context);
                            dialog.build();
                        }
                        // Title, message and button are set on every show, since one dialog
                        // instance serves every row.
                        dialog.setCancelable(true);
                        dialog.setTitle(null);
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("通过云选接单\n云选平台方分成比例", R.color.account_manager_activity_00e3, 14);
                        // The positive button runs no action of its own.
                        dialog.setPositiveButton("知道了", view -> {
                        });
                        dialog.show();
                    }
                });
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new ListViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_sign_info_1, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return signs.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, so every id must exist in
     * item_sign_info_1.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rvList)
        RecyclerView rvList;
        @BindView(R.id.tvGoto01)
        TextView tvGoto01;
        @BindView(R.id.llContent01)
        LinearLayout llContent01;
        @BindView(R.id.civHead)
        CircleImageView civHead;
        @BindView(R.id.ivPlatform)
        ImageView ivPlatform;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvKocCount)
        TextView tvKocCount;
        @BindView(R.id.ivTip)
        ImageView ivTip;
        @BindView(R.id.tvSelfCount)
        TextView tvSelfCount;
        @BindView(R.id.tvGoto02)
        TextView tvGoto02;
        @BindView(R.id.llContent02)
        LinearLayout llContent02;
        @BindView(R.id.view_line)
        View viewLine;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
