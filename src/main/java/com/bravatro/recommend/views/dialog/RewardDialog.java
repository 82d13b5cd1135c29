/*
 * Shows a reward result dialog in one of three forms chosen by setReward(). A null result gives an
 * already-claimed state, reward type 3 gives a cash amount, and other types give an image with a
 * count caption. builder() must run first: it inflates and binds the layout, creates the Dialog,
 * sizes the content area, and wires the close and goto views. The goto view notifies
 * OnGotoClickListener if one is set and then dismisses the dialog, while the close icon only
 * dismisses it.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.JoinSpringFestivalRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.views.customTextView.GradientTexView;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import java.util.concurrent.TimeUnit;

public class RewardDialog {

    @BindView(R.id.tv_title)
    MediumTextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_money_count)
    GradientTexView tvMoneyCount;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_des)
    MediumTextView tvDes;
    @BindView(R.id.view_goto)
    View viewGoto;
    @BindView(R.id.l_layout_bg)
    LinearLayout lLayoutBg;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    public Context context;
    public Display display;
    public Dialog dialog;
    public OnGotoClickListener gotoListener;

    public RewardDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public RewardDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reward, null);
        ButterKnife.bind(this, view);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // The outer panel wraps its content; the fixed size is applied to llContent below instead.
        lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // llContent is 75% of the display width and keeps a 270:448 width-to-height ratio. The
        // products stay double until each cast, so for a 1080 px display the width is 810 and the
        // height is 810 * 448 / 270 = 1344.
        AppUtils.setLayoutSize(llContent, (int) (display.getWidth() * 0.75), (int) (display.getWidth() * 0.75 * 448 / 270));


        RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            dialog.dismiss();
        });

        // The listener runs before dismiss(), and a null listener still dismisses.
        RxView.clicks(viewGoto).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (gotoListener != null) {
                gotoListener.onGoto();
            }

            dialog.dismiss();
        });

        return this;
    }


    public RewardDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);

        return this;
    }


    /**
     * Reconfigures all visible parts on each call, so it can be called after builder() and again
     * with a new result. The image is 108 dp square for the null case and 96 dp otherwise.
     */
    public void setReward(JoinSpringFestivalRes.ResultBean rewardBean) {
        if (null == rewardBean) {
            tvTitle.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            AppUtils.setRelativeLayoutRule(ivImg, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 108), RelativeLayout.CENTER_IN_PARENT);
            ivImg.setImageResource(R.mipmap.icon_springreward_no);
            tvMoneyCount.setVisibility(View.GONE);
            ivImg.setVisibility(View.VISIBLE);
            tvDes.setText("已经领取过红包啦");
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            AppUtils.setRelativeLayoutRule(ivImg, DensityUtils.dp2px(context, 96), DensityUtils.dp2px(context, 96), RelativeLayout.CENTER_IN_PARENT);
            // Type 3 shows rewardNum passed through AppUtils.divideDoubles with 100 and 2, then
            // formatMoney, prefixed with a yuan sign. A null rewardNum leaves the amount view's
            // earlier text.
            if (rewardBean.rewardType == 3) {
                tvMoneyCount.setVisibility(View.VISIBLE);
                ivImg.setVisibility(View.GONE);
                if (null != rewardBean.rewardNum)
                    tvMoneyCount.setText("¥" + AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(rewardBean.rewardNum, 100, 2))));
                tvDes.setText("现金红包");
                tvTips.setVisibility(View.VISIBLE);
            } else {
                tvMoneyCount.setVisibility(View.GONE);
                ivImg.setVisibility(View.VISIBLE);

                ImageLoader.loadImage(context, rewardBean.imgUrl, ivImg, DensityUtils.dp2px(context, 96), DensityUtils.dp2px(context, 96));

                // Types 1 and 2 append different unit labels to the trimmed count. Any other type,
                // or a null rewardNum, leaves tvDes with its earlier text.
                if (rewardBean.rewardType == 1 && null != rewardBean.rewardNum) {
                    tvDes.setText(AppUtils.trimTrailingZeros(String.valueOf(rewardBean.rewardNum)) + "积分");
                } else if (rewardBean.rewardType == 2 && null != rewardBean.rewardNum) {
                    tvDes.setText(AppUtils.trimTrailingZeros(String.valueOf(rewardBean.rewardNum)) + "草籽");
                }
                // INVISIBLE keeps the tips' space in the layout, unlike the GONE used in the null
                // case.
                tvTips.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Only stored; the goto handler reads it when clicked and skips the callback when it is null.
     */
    public void setOnGotoListener(OnGotoClickListener gotoListener) {
        this.gotoListener = gotoListener;
    }


    public void show() {
        dialog.show();
    }


    public interface OnGotoClickListener {
        void onGoto();
    }
}
