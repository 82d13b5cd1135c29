/*
 * Pull-to-refresh header whose visible height is the layout-param height of an inflated child.
 * onPull grows or shrinks that height with each drag delta and drives a Lottie progress from it.
 * onRelease then either animates back to zero, or holds at refreshHeight and enters refreshing;
 * showRefreshDone and reset collapse it and return to state 0 after delays. The int state (0 idle,
 * 1 ready, 2 refreshing, 3 done) is shared by all of these, setState ignores repeats, and
 * progressStyle picks which of two Lottie views is driven.
 */
package com.bravatro.recommend.views.recyclerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

/**
 * 下拉刷新的View
 *
 */

public class KocRvRefreshView extends LinearLayout {
    public LinearLayout headerView;
    public LinearLayout progressLayout;
    public TextView stateTextView;
    public int state = 0; //0 刷新前 初始状态     1 准备状态    2 正在刷新     3 刷新完成
    public int refreshHeight;
    public int progressStyle = 0;               //状态View的样式  0 ： progressLayout   ；1 arrowLottieView

    public LottieAnimationView pullLottieView;

    public LottieAnimationView arrowLottieView;

    public  KocRvRefreshView(Context context) {
        super(context);
        initView();
    }

    public  KocRvRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_koc_rv_refresh_header, null);
        arrowLottieView = headerView.findViewById(R.id.arrow_lottie_view);

        progressLayout = headerView.findViewById(R.id.xr_rv_refresh_state_progress_layout);
        pullLottieView = headerView.findViewById(R.id.pull_lottie_anim_view);
        stateTextView = headerView.findViewById(R.id.xr_rv_refresh_state_tv);


        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // The header starts at height 0, and bottom gravity keeps its content pinned to the bottom
        // edge as the height grows, so it appears to slide in from above.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        this.setGravity(Gravity.BOTTOM);
        measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This measured height is the pull threshold used by onPull and onRelease, and the height
        // held while refreshing.
        refreshHeight = getMeasuredHeight();
    }

    public void setXrRefreshTimeKey(String key) {
    }

    /**
     * Animates from the current header height to the target over 300 ms, writing each frame
     * through setVisibleHeight, which clamps any negative value to 0.
     */
    private void animateVisibleHeight(int height) {
        ValueAnimator heightValue = ValueAnimator.ofInt(getVisibleHeight(), height);
        heightValue.setDuration(300).start();
        heightValue.addUpdateListener((animation) -> setVisibleHeight((Integer) animation.getAnimatedValue()));
        heightValue.start();
    }

    public void releaseAnimation() {
        if (progressStyle == 0) {
            if (pullLottieView != null) {
                pullLottieView.cancelAnimation();
                pullLottieView = null;
            }
        } else if (progressStyle == 1) {
            if (arrowLottieView != null) {
                arrowLottieView.cancelAnimation();
                arrowLottieView = null;
            }
        }
    }


    public void onPull(float deltaY) {

        // Progress is computed from the height before this drag delta is applied, so it lags one
        // event behind the new height.
        if (progressStyle == 0) {
            if (state <= 1) {
                if (getVisibleHeight() >= refreshHeight) {//下拉的高度距高大于refreshHeight动画结束
                    pullLottieView.setProgress(0.5f);

                } else {
                    if (getVisibleHeight() <= DensityUtils.dpToPx(getContext(), 57)) {    //小于57dp的时候是动画的开始
                        pullLottieView.setProgress(0f);

                    } else {  //关键动画在在下拉57dp和72dp中间进行
                        //1.手指下拉的距离  getVisibleHeight()-  57dp  为说下拉的距离，2. DensityUtils.dpToPx(getContext(), 15) 为设置的浮动区间
                        float value = (float) AppUtils.divideDecimals(Double.parseDouble(getVisibleHeight() - DensityUtils.dpToPx(getContext(), 57) + ""), Double.parseDouble(DensityUtils.dpToPx(getContext(), 15) + ""), 10);
                        // Example at density 3: 57dp is 171 px and 15dp is 45 px, so a height of
                        // 194 px gives (194 - 171) / 45 ≈ 0.511, halved to about 0.256.
                        value *= 0.5;

                        pullLottieView.setProgress(value);

                    }

                }

            }


        } else if (progressStyle == 1) {
            if (state <= 1) {
                if (getVisibleHeight() >= refreshHeight) {
                    arrowLottieView.setProgress(0.25f);
                } else {
                    if (getVisibleHeight() <= DensityUtils.dpToPx(getContext(), 51)) {    //小于51dp的时候是动画的开始
                        arrowLottieView.setProgress(0f);
                    } else {
                        //getVisibleHeight()-  51dp  为下拉的距离，DensityUtils.dpToPx(getContext(), 21) 为设置的浮动区间
                        float value = (float) AppUtils.divideDecimals(Double.parseDouble(getVisibleHeight() - DensityUtils.dpToPx(getContext(), 51) + ""), Double.parseDouble(DensityUtils.dpToPx(getContext(), 21) + ""), 10);
                        // Same mapping over a 51dp start and a 21dp span, scaled to a quarter: at
                        // density 2, a height of 123 px gives (123 - 102) / 42 = 0.5, so progress
                        // 0.125.
                        value *= 0.25;
                        arrowLottieView.setProgress(value);
                    }
                }
            }
        }

        // An upward drag on a fully hidden header is ignored; otherwise the delta is added and
        // setVisibleHeight clamps the result at 0.
        if (getVisibleHeight() > 0 || deltaY > 0) {
            setVisibleHeight((int) deltaY + getVisibleHeight());
            // Only idle and ready toggle here, with strictly above refreshHeight meaning ready;
            // refreshing and done are left to onRelease, showRefreshDone and reset.
            if (state <= 1) {
                if (getVisibleHeight() > refreshHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    /**
     * 刷新完成,显示结束的动画
     */
    public void showRefreshDone() {

        // The done text shows for 200 ms before reset starts collapsing the header.
        setState(3);
        new Handler().postDelayed(() -> reset(), 200);
    }


    public boolean onRelease() {
        int height = getVisibleHeight();

        boolean isRefreshing = false;
        // Only a release past the threshold from idle or ready starts a refresh and returns true;
        // releasing while already refreshing returns false yet keeps the header at refreshHeight.
        if (getVisibleHeight() > refreshHeight && state < 2) {
            setState(2);
            isRefreshing = true;
        }
        if (state != 2) {
            animateVisibleHeight(0);
        }
        if (state == 2) {
            animateVisibleHeight(refreshHeight);
        }

        return isRefreshing;
    }


    public int getState() {
        return state;
    }


    /**
     * Reads the layout-param height rather than the measured one, so it reflects setVisibleHeight
     * at once, before any layout pass.
     */
    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        return lp.height;
    }


    public void reset() {
        animateVisibleHeight(0);
        // The 500 ms delay outlasts the 300 ms collapse, so the state returns to 0 and the Lottie
        // animation stops only after the header has shrunk.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressStyle == 0) {
                    if (pullLottieView != null) {
                        pullLottieView.cancelAnimation();
                    }
                } else if (progressStyle == 1) {
                    if (arrowLottieView != null) {
                        arrowLottieView.cancelAnimation();
                    }
                }
                setState(0);
            }


        }, 500);


    }

    public void setProgressStyle(int style) {
        progressStyle = style;
        // Any style other than 0 or 1 is stored but leaves both views' visibility unchanged.
        if (progressStyle == 0) {
            arrowLottieView.setVisibility(GONE);
            progressLayout.setVisibility(VISIBLE);
        } else if (progressStyle == 1) {
            arrowLottieView.setVisibility(VISIBLE);
            progressLayout.setVisibility(GONE);
        }
    }

    public void setArrowImageView(int resid) {
    }

    public void setState(int state) {
        // Repeats return early, so the text, height animation and Lottie playback run only on a
        // real change.
        if (state == this.state) return;

        if (state == 2) {
            animateVisibleHeight(refreshHeight);
        }
        switch (state) {
            case 0:
                stateTextView.setText("下拉刷新");
                break;

            case 1:
                stateTextView.setText("释放立即刷新");
                break;

            case 2:
                stateTextView.setText("正在刷新");
                if (progressStyle == 0) {
                    pullLottieView.playAnimation();

                } else if (progressStyle == 1) {

                    arrowLottieView.playAnimation();
                }

                break;
            case 3:
                stateTextView.setText("刷新完成");
                break;

        }

        this.state = state;
    }

    public void setVisibleHeight(int height) {
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        lp.width = LayoutParams.MATCH_PARENT;
        headerView.setLayoutParams(lp);
    }
}
