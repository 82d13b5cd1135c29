/*
 * Shows points-exchange goods in a RecyclerView, one ResultBean per position of goodsList.
 * onCreateViewHolder inflates item_points_goods02, and the ViewHolder binds its views through
 * ButterKnife. onBindViewHolder then fills the card as either a full goods card or a placeholder,
 * depending on whether exchangeGoodsCode is empty. Holders are recycled between both kinds, so
 * each branch resets the visibility, background and text that the other branch changes.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.base.entities.response.PointsGoodsRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Binds points-exchange goods into item cards. An item with an empty exchangeGoodsCode is drawn as
 * a placeholder card, and this method clears any click handler for it.
 */
public class PointsGoods02Adapter extends RecyclerView.Adapter<PointsGoods02Adapter.ViewHolder> {

    public Context context;
    /**
     * Read on every bind and count; the adapter keeps the caller's list itself, not a copy.
     */
    public List<PointsGoodsRes.ResultBean> goodsList;

    public PointsGoods02Adapter(Context context, List<PointsGoodsRes.ResultBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final PointsGoodsRes.ResultBean goods = goodsList.get(position);

        if (!TextUtils.isEmpty(goods.exchangeGoodsCode)) {
            viewHolder.ivCoin.setVisibility(View.VISIBLE);
            viewHolder.ivFeed.setVisibility(View.VISIBLE);
            viewHolder.viewLine.setVisibility(View.VISIBLE);
            viewHolder.tvName.setBackgroundResource(R.color.transparent);
            viewHolder.llPay.setBackgroundResource(R.color.transparent);
            // Only the first image is loaded, sized to a 154 dp square.
            if (goods.exchangeGoodsImgList != null && !goods.exchangeGoodsImgList.isEmpty())
                ImageLoader.loadImagePriority(context, goods.exchangeGoodsImgList.get(0), viewHolder.ivIcon, DensityUtils.dpToPx(context, 154), DensityUtils.dpToPx(context, 154), false);
            if (!TextUtils.isEmpty(goods.exchangeGoodsName)) {
                viewHolder.tvName.setText(goods.exchangeGoodsName);
            } else {
                viewHolder.tvName.setText("");
            }
            // Prices are collected from useRuleList. creditType 2 goes to feed; any other type,
            // null included, goes to coin. A later rule of the same kind overwrites an earlier
            // one. Example: rules (type 1, 50) and (type 2, 3) give coin 50 and feed 3.
            int coin = 0;
            int feed = 0;
            if (goods.useRuleList != null && goods.useRuleList.size() > 0) {
                for (int i = 0; i < goods.useRuleList.size(); i++) {
                    if (goods.useRuleList.get(i).creditType != null && goods.useRuleList.get(i).creditType == 2) {
                        feed = goods.useRuleList.get(i).creditNum;
                    } else {
                        coin = goods.useRuleList.get(i).creditNum;
                    }
                }
            }

            // Both prices set: both icons, the separator and both amounts are shown, e.g. 50 and
            // 3.
            if (coin != 0 && feed != 0) {
                viewHolder.ivCoin.setVisibility(View.VISIBLE);
                viewHolder.viewLine.setVisibility(View.VISIBLE);
                viewHolder.ivFeed.setVisibility(View.VISIBLE);
                viewHolder.tvCoinsCount.setText(String.valueOf(coin));
                viewHolder.tvFeedsCount.setText(String.valueOf(feed));
            } else if (coin == 0 && feed == 0) {
                // Neither price set: the card still shows both icons, with 0 for each amount.
                viewHolder.ivCoin.setVisibility(View.VISIBLE);
                viewHolder.viewLine.setVisibility(View.VISIBLE);
                viewHolder.ivFeed.setVisibility(View.VISIBLE);
                viewHolder.tvCoinsCount.setText(String.valueOf(0));
                viewHolder.tvFeedsCount.setText(String.valueOf(0));
            } else {
                // Exactly one price is non-zero here, so the separator is hidden and only the
                // matching icon and amount remain. Example: coin 50 and feed 0 show the coin icon
                // with 50 and clear the feed text.
                viewHolder.viewLine.setVisibility(View.GONE);
                if (coin != 0) {
                    viewHolder.ivCoin.setVisibility(View.VISIBLE);
                    viewHolder.ivFeed.setVisibility(View.GONE);
                    viewHolder.tvCoinsCount.setText(String.valueOf(coin));
                    viewHolder.tvFeedsCount.setText("");
                } else if (feed != 0) {
                    viewHolder.ivCoin.setVisibility(View.GONE);
                    viewHolder.ivFeed.setVisibility(View.VISIBLE);
                    viewHolder.tvFeedsCount.setText(String.valueOf(feed));
                    viewHolder.tvCoinsCount.setText("");
                }
            }

            // rlNoCount appears when the remaining stock is null, zero or negative; it is hidden
            // only for a stock of 1 or more.
            if (goods.goodsResidueStock != null && goods.goodsResidueStock > 0) {
                viewHolder.rlNoCount.setVisibility(View.GONE);
            } else {
                viewHolder.rlNoCount.setVisibility(View.VISIBLE);
            }

            // Taps on the whole card are throttled to the first one per 500 ms, so a double tap
            // opens the detail page once. The page receives the code as its query, e.g.
            // exchangeGoodsCode=A1.
            com.jakewharton.rxbinding.view.RxView.clicks(viewHolder.llItem)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                FinClipLauncher.launchApplet(context, "subPackage/community/exchangeDetail/index", "exchangeGoodsCode=" + goods.exchangeGoodsCode);
            });
        } else {
            // Placeholder card: the icons and separator are hidden, the amounts and name are
            // blanked, and the name and price rows get the placeholder drawable instead of
            // transparent.
            viewHolder.ivCoin.setVisibility(View.GONE);
            viewHolder.ivFeed.setVisibility(View.GONE);
            viewHolder.viewLine.setVisibility(View.GONE);
            viewHolder.tvName.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            viewHolder.llPay.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            viewHolder.tvName.setText("");
            viewHolder.tvCoinsCount.setText("");
            viewHolder.tvFeedsCount.setText("");
            // The stock overlay is hidden in this branch, so a placeholder does not look out of
            // stock.
            viewHolder.rlNoCount.setVisibility(View.GONE);
            viewHolder.llItem.setOnClickListener(null);
        }
    }

    @Override
    public PointsGoods02Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_points_goods02, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Every entry is shown; unlike PointsTaskAdapter, there is no cap.
        return goodsList.size();
    }

    /**
     * Views of one goods card; ButterKnife fills the annotated fields in the constructor, using
     * the ids named in each annotation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        RoundedImageView ivIcon;
        @BindView(R.id.rl_no_count)
        RelativeLayout rlNoCount;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_coin)
        ImageView ivCoin;
        @BindView(R.id.tv_coin)
        Barlow_SemiBoldFontTextView tvCoinsCount;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.iv_feed)
        ImageView ivFeed;
        @BindView(R.id.tv_feed)
        Barlow_SemiBoldFontTextView tvFeedsCount;
        @BindView(R.id.ll_pay)
        LinearLayout llPay;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
