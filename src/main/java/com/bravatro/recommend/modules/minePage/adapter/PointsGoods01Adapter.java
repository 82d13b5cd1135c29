/*
 * Fills up to four goods cards with an image, name, price and stock state, and opens an exchange
 * detail page on tap. onBindViewHolder takes a real-goods path when exchangeGoodsCode is
 * non-empty, and otherwise a placeholder path that draws grey blocks and drops the click. On the
 * real-goods path, coin and feed amounts are derived from useRuleList before choosing which price
 * icons to show. context and goodsList are public and read at bind time, so replacing goodsList
 * changes only what later binds show.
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
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.PointsGoodsRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PointsGoods01Adapter extends RecyclerView.Adapter<PointsGoods01Adapter.ViewHolder> {

    public Context context;
    public List<PointsGoodsRes.ResultBean> goodsList;

    public PointsGoods01Adapter(Context context, List<PointsGoodsRes.ResultBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_goods_01, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PointsGoodsRes.ResultBean resultBean = this.goodsList.get(position);
        // Real goods first undo everything the placeholder path may have left on a recycled
        // holder: icons and divider become visible and the grey backgrounds are cleared.
        if (!TextUtils.isEmpty(resultBean.exchangeGoodsCode)) {
            holder.ivCoin.setVisibility(View.VISIBLE);
            holder.ivFeed.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvName.setBackgroundResource(R.color.transparent);
            holder.llPay.setBackgroundResource(R.color.transparent);

            // Only the first image is loaded, requested at 154 dp square; with no images, the icon
            // a recycled holder showed before stays.
            if (resultBean.exchangeGoodsImgList != null && !resultBean.exchangeGoodsImgList.isEmpty()) {
                ImageLoader.loadImagePriority(context, resultBean.exchangeGoodsImgList.get(0), holder.ivIcon, DensityUtils.dp2px(context, 154f), DensityUtils.dp2px(context, 154f),false);
            }

            if (!TextUtils.isEmpty(resultBean.exchangeGoodsName)) {
                holder.tvName.setText(resultBean.exchangeGoodsName);
            } else {
                holder.tvName.setText("");
            }

            // creditType 2 is a feeds price, any other type counts as coins
            int coins = 0, feeds = 0;
            // Each rule overwrites the amount for its kind, so the last rule of a kind wins. Rules
            // [type 1: 30, type 2: 5] give coins 30 and feeds 5, and a rule with a null creditType
            // counts as coins.
            if (resultBean.useRuleList != null && resultBean.useRuleList.size() > 0) {
                for (int i = 0; i < resultBean.useRuleList.size(); i++) {
                    if (resultBean.useRuleList.get(i).creditType != null && resultBean.useRuleList.get(i).creditType == 2) {
                        feeds = resultBean.useRuleList.get(i).creditNum;
                    } else {
                        coins = resultBean.useRuleList.get(i).creditNum;
                    }
                }
            }


            if (coins != 0 && feeds != 0) {
                holder.ivCoin.setVisibility(View.VISIBLE);
                holder.viewLine.setVisibility(View.VISIBLE);
                holder.ivFeed.setVisibility(View.VISIBLE);
                holder.tvCoinsCount.setText(String.valueOf(coins));
                holder.tvFeedsCount.setText(String.valueOf(feeds));
            } else if (coins == 0 && feeds == 0) {
                holder.ivCoin.setVisibility(View.VISIBLE);
                holder.viewLine.setVisibility(View.VISIBLE);
                holder.ivFeed.setVisibility(View.VISIBLE);
                holder.tvCoinsCount.setText(String.valueOf(0));
                holder.tvFeedsCount.setText(String.valueOf(0));
            } else {
                // Exactly one price is non-zero here, so the divider goes and only that price's
                // icon and number remain; coins 30 with feeds 0 shows the coin icon with 30.
                holder.viewLine.setVisibility(View.GONE);
                if (coins != 0){
                    holder.ivCoin.setVisibility(View.VISIBLE);
                    holder.ivFeed.setVisibility(View.GONE);
                    holder.tvCoinsCount.setText(String.valueOf(coins));
                    holder.tvFeedsCount.setText("");
                }else if (feeds != 0){
                    holder.ivCoin.setVisibility(View.GONE);
                    holder.ivFeed.setVisibility(View.VISIBLE);
                    holder.tvFeedsCount.setText(String.valueOf(feeds));
                    holder.tvCoinsCount.setText("");
                }
            }


            // The sold-out overlay shows when stock is null, 0 or negative.
            if (resultBean.goodsResidueStock != null && resultBean.goodsResidueStock > 0) {
                holder.rlNoCount.setVisibility(View.GONE);
            } else {
                holder.rlNoCount.setVisibility(View.VISIBLE);
            }

            // Taps within 500 ms of the first are ignored, and the detail page receives the goods
            // code as a key=value parameter, for example exchangeGoodsCode=G100.
            RxView.clicks(holder.llItem)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                        String params = "exchangeGoodsCode=" + resultBean.exchangeGoodsCode;
                        FinClipLauncher.launchApplet(context, "subPackage/community/exchangeDetail/index", params);
                    });
        } else {
            // placeholder item: grey blocks instead of name and price
            holder.ivCoin.setVisibility(View.GONE);
            holder.ivFeed.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.GONE);
            holder.tvName.setBackgroundResource(R.drawable.shap_d1d1d1_sh_radius1);
            holder.llPay.setBackgroundResource(R.drawable.shap_d1d1d1_sh_radius1);
            holder.tvName.setText("");
            holder.tvCoinsCount.setText("");
            holder.tvFeedsCount.setText("");
            holder.rlNoCount.setVisibility(View.GONE);
            // RxView's click stream listens through the view's click listener, so clearing it here
            // stops taps on a placeholder that reuses a holder from a real item.
            holder.llItem.setOnClickListener(null);
        }

    }

    // shows at most four goods
    @Override
    public int getItemCount() {
        // Six goods give 4 rows and three give 3, so onBindViewHolder never sees positions beyond
        // the fourth.
        return goodsList.size() <= 4 ? goodsList.size() : 4;
    }

    /**
     * Static, so it holds no reference to an adapter instance.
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
        @BindView(R.id.tv_coins_count)
        Barlow_SemiBoldFontTextView tvCoinsCount;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.iv_feed)
        ImageView ivFeed;
        @BindView(R.id.tv_feeds_count)
        Barlow_SemiBoldFontTextView tvFeedsCount;
        @BindView(R.id.ll_pay)
        LinearLayout llPay;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View view) {
            super(view);
            // Binds against itemView, which super has just set to view, so both name the same
            // root.
            ButterKnife.bind(this, itemView);
        }
    }
}
