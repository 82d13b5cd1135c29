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
import com.bravatro.recommend.image.ImageLoader2;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Binds goods rows. A row is filled in only when its bean has an outGgId; otherwise it is drawn as
 * a dashed placeholder.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {

    public Context context;
    public List<TaoBGoodsRes.ResultBean> beans;
    public ItemClickListener listener;

    // 条目布局完成后记录的高度
    public int itemHeight = 0;

    public GoodsAdapter(Context context, List<TaoBGoodsRes.ResultBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Payloads are not used. The super call falls through to the two-argument bind, so every
     * partial update redraws the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The top spacer shows only above the first row.
        holder.viewTop.setVisibility(position==0?View.VISIBLE:View.GONE);
        TaoBGoodsRes.ResultBean bean = beans.get(position);
        // A null bean leaves the row's content as it was. Only the spacer and the height listener
        // still apply.
        if (bean != null) {
            if (bean.outGgId != null) {
                ImageLoader2.loadImagePriority(context, bean.image, holder.rivImg, null, null, false);
                holder.ivPlatform.setBackgroundResource(2131689729);
                // An empty or null name clears the text, so a recycled row shows no leftover name.
                if (!TextUtils.isEmpty(bean.name))
                    holder.tvName.setText("     " + bean.name);
                else holder.tvName.setText("");

                holder.tvPriceTitle.setText("体验价 ¥");
                if (bean.preferentialPrice != null) {
                    // The stored price is divided by 100 at two decimals, so 1990 shows as 19.9
                    // once trailing zeros are trimmed. A null price shows 0.01.
                    holder.tvPreferentialPrice.setText((AppUtils.trimTrailingZeros(AppUtils.formatMoney(
                            String.valueOf(AppUtils.divideDoubles(bean.preferentialPrice, 100d, 2))))));
                } else {
                    holder.tvPreferentialPrice.setText("0.01");
                }
                // setFlags replaces all paint flags and so drops anti-aliasing, which the next
                // line turns back on.
                holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.tvOriginalPrice.getPaint().setAntiAlias(true);//抗锯齿
                if (bean.originalPrice != null) {
                    holder.tvOriginalPrice.setText(" ¥"+AppUtils.trimTrailingZeros(AppUtils.formatMoney(
                            String.valueOf(AppUtils.divideDoubles(bean.originalPrice, 100d, 2)))));
                } else {
                    holder.tvOriginalPrice.setText(" ¥0.01");
                }

                if (!TextUtils.isEmpty(bean.commissionRate)) {
                    holder.tvCommissionRate.setVisibility(View.VISIBLE);
                    holder.tvCommissionRate.setText("专属佣金率" + bean.commissionRate + "%");
                } else holder.tvCommissionRate.setVisibility(View.GONE);

                StringBuilder builder = new StringBuilder("");
                if (!TextUtils.isEmpty(bean.count)) {
                    builder.append("数量" + bean.count);
                }
                // isNumeric must pass before parseInt runs. The separator is added only after a
                // count, e.g. "数量5 | 12人已申请", or just "12人已申请" when there is no count.
                if (AppUtils.isNumeric(bean.applicantCount)&&Integer.parseInt(bean.applicantCount)>0) {
                    if (builder.toString().length() > 0) {
                        builder.append(" | " + bean.applicantCount + "人已申请");
                    } else {
                        builder.append(bean.applicantCount + "人已申请");
                    }
                }
                holder.tvCount.setText(builder.toString());

                // An applied state wins over canApply. A null Boolean counts as false, and both
                // buttons end up hidden when neither holds.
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
                // The listener is read at click time, so calling setListener after binding still
                // takes effect. The position passed is the one captured at bind time.
                RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(listener!=null){
                            listener.onItemClick(position);
                        }
                    }
                });
                RxView.longClicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(listener!=null){
                            listener.onItemLongClick(position);
                        }
                    }
                });
                // Clears the dashed border that a recycled placeholder row may still carry.
                holder.tvName.setBackgroundResource(R.color.transparent);
                holder.llPrice.setBackgroundResource(R.color.transparent);
                holder.llApply.setBackgroundResource(R.color.transparent);
            } else {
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
                holder.tvName.setBackgroundResource(R.drawable.dash_border);
                holder.llPrice.setBackgroundResource(R.drawable.dash_border);
                holder.llApply.setBackgroundResource(R.drawable.dash_border);
            }
        }

        // Records the height after layout. Each row overwrites itemHeight, so it holds the height
        // of whichever row laid out last.
        holder.llItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                itemHeight = holder.llItem.getHeight();

                // Removing itself makes the callback run once per bind instead of on every later
                // layout.
                holder.llItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tb_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // beans must not be null.
        return beans.size();
    }

    /**
     * Fields stay package-visible so the generated binding can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131364437)
        View viewTop;
        @BindView(2131363443)
        RoundedImageView rivImg;
        @BindView(2131362705)
        ImageView ivPlatform;
        @BindView(2131364081)
        TextView tvName;
        @BindView(2131364140)
        TextView tvPriceTitle;
        @BindView(2131364138)
        TextView tvPreferentialPrice;
        @BindView(2131364114)
        TextView tvOriginalPrice;
        @BindView(2131363915)
        TextView tvCommissionRate;
        @BindView(2131363025)
        LinearLayout llPrice;
        @BindView(2131363925)
        TextView tvCount;
        @BindView(2131363835)
        TextView tvApply;
        @BindView(2131363989)
        TextView tvHasApply;
        @BindView(2131362826)
        LinearLayout llApply;
        @BindView(2131362955)
        LinearLayout llItem;
        @BindView(2131364378)
        View viewBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 添加点击事件
     */
    public interface ItemClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    /**
     * May be null; clicks are then ignored.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
