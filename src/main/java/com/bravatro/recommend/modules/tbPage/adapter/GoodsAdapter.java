/*
 * Shows a list of goods rows, each drawn from a TaoBGoodsRes.ResultBean at the same position. A
 * bean with an outGgId gets its image, prices, commission rate, counts and apply state, and its
 * clicks and long clicks go to an optional ItemClickListener. A bean without an outGgId is shown
 * as an empty placeholder with dashed borders. After each bind, the row's height is measured once
 * after layout and kept in itemHeight. The adapter keeps the caller's list by reference and reads
 * it by position.
 */
package com.bravatro.recommend.modules.tbPage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.base.entities.response.TaoBGoodsRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {

    public Context context;
    public List<TaoBGoodsRes.ResultBean> beans;
    /**
     * Optional. Click callbacks check it when a click fires, so a listener set after binding still
     * receives clicks from rows bound earlier.
     */
    public ItemClickListener listener;

    // 条目布局完成后记录的高度
    public int itemHeight = 0;

    public GoodsAdapter(Context context, List<TaoBGoodsRes.ResultBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Passes straight to the superclass, which calls the two-argument onBindViewHolder below, so
     * payload updates still rebind the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The top spacer shows only above the first row: position 0 gets VISIBLE and position 3
        // gets GONE.
        holder.viewTop.setVisibility(position==0?View.VISIBLE:View.GONE);
        TaoBGoodsRes.ResultBean bean = beans.get(position);
        // A null bean leaves the row's views as they were, and only the height listener at the end
        // is registered.
        if (bean != null) {
            // outGgId decides between a real goods row and a placeholder. The placeholder branch
            // clears the text, hides the optional views and drops the click listeners.
            if (bean.outGgId != null) {
                ImageLoader.loadImagePriority(context, bean.image, holder.rivImg, null, null, false);
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_notice_tb);
                // An empty or null name clears the text, so a recycled row shows no old name.
                // Otherwise the name is shown after five leading spaces.
                if (!TextUtils.isEmpty(bean.name))
                    holder.tvName.setText("     " + bean.name);
                else holder.tvName.setText("");

                holder.tvPriceTitle.setText("体验价 ¥");
                // The price is divided by 100 at two decimals, so 1990 becomes 19.9 before
                // formatMoney and trimTrailingZeros shape the text. A null price shows 0.01.
                if (bean.preferentialPrice != null) {
                    holder.tvPreferentialPrice.setText((AppUtils.trimTrailingZeros(AppUtils.formatMoney(
                            String.valueOf(AppUtils.divideDoubles(bean.preferentialPrice, 100d, 2))))));
                } else {
                    holder.tvPreferentialPrice.setText("0.01");
                }
                // setFlags replaces every paint flag with strike-through alone, which is why
                // anti-aliasing is switched back on in the next line.
                holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.tvOriginalPrice.getPaint().setAntiAlias(true);//抗锯齿
                // Uses the same conversion as the offer price, prefixed with " ¥". A null price
                // shows " ¥0.01".
                if (bean.originalPrice != null) {
                    holder.tvOriginalPrice.setText(" ¥"+AppUtils.trimTrailingZeros(AppUtils.formatMoney(
                            String.valueOf(AppUtils.divideDoubles(bean.originalPrice, 100d, 2)))));
                } else {
                    holder.tvOriginalPrice.setText(" ¥0.01");
                }

                // The rate shows only when present, for example "12" shows 专属佣金率12%. Otherwise the
                // view is hidden.
                if (!TextUtils.isEmpty(bean.commissionRate)) {
                    holder.tvCommissionRate.setVisibility(View.VISIBLE);
                    holder.tvCommissionRate.setText("专属佣金率" + bean.commissionRate + "%");
                } else holder.tvCommissionRate.setVisibility(View.GONE);

                // Joins quantity and applicant count. Count "10" with applicantCount "3" gives
                // 数量10 | 3人已申请, and an empty count gives 3人已申请. A non-numeric or zero
                // applicantCount leaves only 数量10, and both missing give empty text.
                StringBuilder builder = new StringBuilder("");
                if (!TextUtils.isEmpty(bean.count)) {
                    builder.append("数量" + bean.count);
                }
                if (AppUtils.isNumeric(bean.applicantCount)&&Integer.parseInt(bean.applicantCount)>0) {
                    if (builder.toString().length() > 0) {
                        builder.append(" | " + bean.applicantCount + "人已申请");
                    } else {
                        builder.append(bean.applicantCount + "人已申请");
                    }
                }
                holder.tvCount.setText(builder.toString());

                // Null Boolean flags count as false. An applied row shows only tvHasApply.
                // Otherwise tvHasApply is hidden and tvApply appears only when canApply is true,
                // so a row can show neither.
                if (bean.hasApply != null && bean.hasApply) {
                    holder.tvApply.setVisibility(View.GONE);
                    holder.tvHasApply.setVisibility(View.VISIBLE);
                } else {
                    holder.tvHasApply.setVisibility(View.GONE);
                    if (bean.canApply != null && bean.canApply) {
                        holder.tvApply.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvApply.setVisibility(View.GONE);
                    }
                }
                // throttleFirst lets the first click through and drops further clicks for 500 ms.
                // The position passed on is the one captured at bind time.
                RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(listener!=null){
                            listener.onItemClick(position);
                        }
                    }
                });
                // Long clicks get the same 500 ms throttle and are forwarded with the same
                // captured position.
                RxView.longClicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(listener!=null){
                            listener.onItemLongClick(position);
                        }
                    }
                });
                // Transparent backgrounds undo the dashed borders that a recycled placeholder row
                // may have set.
                holder.tvName.setBackgroundResource(R.color.transparent);
                holder.llPrice.setBackgroundResource(R.color.transparent);
                holder.llApply.setBackgroundResource(R.color.transparent);
            } else {
                // Placeholder row. RxView.clicks and longClicks work by setting the view's own
                // click listeners, so nulling them below stops events from an earlier bind of this
                // holder.
                holder.rivImg.setImageDrawable(null);
                holder.tvName.setText("");
                holder.tvPriceTitle.setText("");
                holder.tvPreferentialPrice.setText("");
                holder.tvOriginalPrice.setText("");
                holder.tvCommissionRate.setVisibility(View.GONE);
                holder.tvCount.setText("");
                holder.tvApply.setVisibility(View.GONE);
                holder.tvHasApply.setVisibility(View.GONE);
                holder.llItem.setOnClickListener(null);
                holder.llItem.setOnLongClickListener(null);
                // Dashed borders outline the empty name, price and apply areas.
                holder.tvName.setBackgroundResource(R.drawable.dash_border);
                holder.llPrice.setBackgroundResource(R.drawable.dash_border);
                holder.llApply.setBackgroundResource(R.drawable.dash_border);
            }
        }

        // The callback runs after the next layout pass, when llItem has its real height. Reading
        // getHeight during the bind could return an old or zero value.
        holder.llItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // All rows share itemHeight, so it holds the height of whichever row was laid out
                // last.
                itemHeight = holder.llItem.getHeight();

                // Removing the listener makes the measurement run once per bind instead of after
                // every later layout.
                holder.llItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's root layout params are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tb_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. Its size is read on each call, so changes made by the caller
        // appear after a notify call.
        return beans.size();
    }

    /**
     * Holds the row's views, which ButterKnife fills from the row layout in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.riv_img)
        RoundedImageView rivImg;
        @BindView(R.id.iv_platform)
        ImageView ivPlatform;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price_title)
        TextView tvPriceTitle;
        @BindView(R.id.tv_preferential_price)
        TextView tvPreferentialPrice;
        @BindView(R.id.tv_opencamera_0912)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_commission_rate)
        TextView tvCommissionRate;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;
        @BindView(R.id.tv_op)
        TextView tvCount;
        @BindView(R.id.tv_apply)
        TextView tvApply;
        @BindView(R.id.tv_goto_0895)
        TextView tvHasApply;
        @BindView(R.id.ll_apply)
        LinearLayout llApply;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView, and throws if the layout lacks one of the
            // IDs.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 添加点击事件
     */
    public interface ItemClickListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    /**
     * Can be set or replaced at any time, because clicks read the current listener when they fire.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
