/*
 * Fills each row of a claim list from ClaimRes.ResultBean entries and reports taps on the row's
 * action label. onCreateViewHolder inflates item_claim, and the ViewHolder binds its views through
 * ButterKnife. onBindViewHolder then either draws a placeholder row or fills the platform icon,
 * the texts and the action label from the entry, and subscribes a throttled click handler. The
 * handler reads the entry's claimStatus at tap time and calls onClaim or onCancelClaim on the
 * listener set through setClaimListener. The claims list is held by reference in a public field,
 * so callers can read or replace it.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.entities.response.ClaimRes;
import com.bravatro.recommend.util.AppUtils;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class ClaimAdapter extends RecyclerView.Adapter<ClaimAdapter.ViewHolder> {

    /**
     * Must be non-null before the adapter is queried, because getItemCount and binding call size()
     * and get() on it without a check. Entries may be null.
     */
    public List<ClaimRes.ResultBean> claims;
    private OnClaimClickListener claimListener;

    public ClaimAdapter(Context context, List<ClaimRes.ResultBean> list) {

        this.claims = list;
    }

    /**
     * RecyclerView's default payload handling calls the two-argument onBindViewHolder, so payload
     * updates also redraw the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The divider shows only on the last row: with three claims, position 2 gets VISIBLE and
        // positions 0 and 1 get GONE. This runs before the placeholder check, so placeholder rows
        // get it too.
        holder.viewLine.setVisibility(position==claims.size()-1? View.VISIBLE:View.GONE);

        // A null entry skips both the placeholder branch and the fill branch, so the row keeps
        // whatever the recycled holder last showed. Only the divider above is updated.
        ClaimRes.ResultBean expressOrder = claims.get(position);

        // An id of null or -1 marks a placeholder. It gets placeholder backgrounds and a hidden
        // action without a click handler, and returns before any icon or text is set.
        if(expressOrder!=null&&(expressOrder.id==null||expressOrder.id==-1)){
            //加载骨架 占位图
            holder.tvOrderId.setBackgroundResource(R.color.claim_adapter_00a4);
            holder.tvName.setBackgroundResource(R.color.claim_adapter_00a4);
            holder.tvAmount.setBackgroundResource(R.color.claim_adapter_00a4);
            holder.tvBrand.setBackgroundResource(R.color.claim_adapter_00a4);
            holder.tvPlatform.setBackgroundResource(R.color.claim_adapter_00a4);
            holder.tvTaskname.setBackgroundResource(R.color.claim_adapter_00a4);
            holder.tvWorktype.setBackgroundResource(R.color.claim_adapter_00a4);
            holder.tvOrderStatus.setBackgroundResource(R.color.claim_adapter_00a4);
            // INVISIBLE keeps the label's space in the layout. Clearing the click listener removes
            // the one RxView.clicks installed when this holder last showed a real claim.
            holder.tvTodo.setVisibility(View.INVISIBLE);
            holder.tvTodo.setOnClickListener(null);

            return;
        }

        ClaimRes.ResultBean claim = expressOrder;
                // For a non-null claim, platformType 0 through 5, 7 and 8 each pick an icon. Any
                // other value, 6 included, sets a colour resource as the image.
                if (claim != null) {

                    //按平台类型显示平台图标
                    if (claim.platformType==0){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_wb);
                    }else if (claim.platformType==1){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_dy);
                    }else if (claim.platformType==2){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_bz);
                    }else if (claim.platformType==3){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_xhs);
                    }else if (claim.platformType==4){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_ks);
                    }else if (claim.platformType==5){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_tb);
                    }else if (claim.platformType==7){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_dcd);
                    }else if (claim.platformType==8){
                        holder.ivPlatform.setImageResource(R.mipmap.icon_auth_tx);
                    }else{
                        holder.ivPlatform.setImageResource(R.color.claim_adapter_00a4);
                    }

                    // Each text is set only when its field is non-null. A null field leaves the
                    // text the view already held, which on a recycled holder is the previous
                    // entry's.
                    if (claim.orderNo!=null){
                        holder.tvOrderId.setText("订单ID："+claim.orderNo);
                    }
                    if (claim.customerName!=null){
                        holder.tvName.setText("客户："+claim.customerName);
                    }
                    if (claim.amount!=null){
                        // The amount goes through AppUtils.divide with 100 and 2, then through
                        // AppUtils.formatAmount, before the currency sign is prefixed.
                        holder.tvAmount.setText("金额：¥"+ AppUtils.formatAmount(String.valueOf(AppUtils.divide(claim.amount.doubleValue(),100,2))));
                    }
                    if (claim.brandName!=null){
                        holder.tvBrand.setText("品牌："+claim.brandName);
                    }
                    if (claim.platformTypeName!=null){
                        holder.tvPlatform.setText("平台："+claim.platformTypeName);
                    }
                    if (claim.orderDesc!=null){
                        holder.tvTaskname.setText("商单名称："+claim.orderDesc);
                    }
                    if (claim.publishTypeName!=null){
                        holder.tvWorktype.setText(claim.publishTypeName);
                    }
                    if (claim.claimStatusName!=null){
                        holder.tvOrderStatus.setText(claim.claimStatusName);
                    }

                    //待认领/取消认领
                    if (claim.claimStatus!=null){
                        // Status 0 and status 1 each show the label, with claim or cancel-claim
                        // text. Any other status, or a null status in the outer else, hides it
                        // with INVISIBLE so the row keeps its layout.
                        if (claim.claimStatus == 0){
                            //未认领
                            holder.tvTodo.setVisibility(View.VISIBLE);
                            holder.tvTodo.setText("认领此单");
                        }else if (claim.claimStatus == 1){
                            //已认领
                            holder.tvTodo.setVisibility(View.VISIBLE);
                            holder.tvTodo.setText("取消认领");
                        }else{
                            holder.tvTodo.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        holder.tvTodo.setVisibility(View.INVISIBLE);
                    }

                    // Resetting the backgrounds to transparent undoes the placeholder backgrounds
                    // a recycled holder may carry. Without this, a real row could keep the
                    // placeholder colour.
                    holder.tvOrderId.setBackgroundResource(R.color.transparent);
                    holder.tvName.setBackgroundResource(R.color.transparent);
                    holder.tvAmount.setBackgroundResource(R.color.transparent);
                    holder.tvBrand.setBackgroundResource(R.color.transparent);
                    holder.tvPlatform.setBackgroundResource(R.color.transparent);
                    holder.tvTaskname.setBackgroundResource(R.color.transparent);
                    holder.tvWorktype.setBackgroundResource(R.color.transparent);
                    holder.tvOrderStatus.setBackgroundResource(R.color.transparent);

                    //认领/取消认领
                    RxView.clicks(holder.tvTodo)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                // throttleFirst lets the first tap in each 500 ms window through
                                // and drops the rest: taps at 0, 300 and 600 ms fire the handler
                                // at 0 and 600 ms. A new subscription is made on every bind.
                                @Override
                                public void call(Void aVoid) {

                                    // claimStatus is read when the tap arrives, so a change made
                                    // to the entry after binding decides the callback. Statuses
                                    // other than 0 and 1, or a missing listener, do nothing.
                                    if(null !=claim.claimStatus){
                                        if (claim.claimStatus == 0){
                                            //认领
                                            if (claimListener != null) {
                                                claimListener.onClaim(position);
                                            }
                                        }else if (claim.claimStatus == 1){
                                            //已认领
                                            if (claimListener != null) {
                                                claimListener.onCancelClaim(position);
                                            }
                                        }
                                    }
                                }
                            });

                }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView, which then attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The listener is read at tap time, so it can be set or replaced after rows are bound.
     */
    public void setClaimListener(OnClaimClickListener claimListener) {
        this.claimListener = claimListener;
    }

    @Override
    public int getItemCount() {
            return claims.size();
    }

    /**
     * The fields are package-private so that ClaimAdapter$ViewHolder_ViewBinding, which
     * ButterKnife.bind runs from the constructor, can fill them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_platform)
        ImageView ivPlatform;
        @BindView(R.id.tv_order_id)
        TextView tvOrderId;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_brand)
        TextView tvBrand;
        @BindView(R.id.tv_platform)
        TextView tvPlatform;
        @BindView(R.id.tv_taskname)
        TextView tvTaskname;
        @BindView(R.id.tv_worktype)
        TextView tvWorktype;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.tv_todo)
        TextView tvTodo;
    @BindView(R.id.view_line)
    View viewLine;


        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onClaim is called for entries whose claimStatus is 0 and onCancelClaim for status 1. Each
     * receives the row position captured at bind.
     */
    public interface OnClaimClickListener {

        void onClaim(int position);

        void onCancelClaim(int position);

    }
}
