/*
 * Shows a result screen after a work operation, with content chosen by the integer extra "opType"
 * from the starting intent. initView reads the extra and sets up the title, image, message and
 * buttons for type 1 or type 3. onClick then wires throttled handlers whose behaviour also
 * branches on the stored opType. The @BindView fields are filled by resource id through the
 * matching _ViewBinding class, and both methods read them.
 */
package com.bravatro.recommend.modules.workPage.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class WorkOpResultActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.iv_uplink)
    ImageView ivUplink;
    @BindView(R.id.iv_backhaul)
    ImageView ivBackhaul;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_gotodetails)
    TextView tvGotodetails;
    @BindView(R.id.tv_gotohome)
    TextView tvGotohome;

    /**
     * Defaults to -1, the same value used when the intent carries no "opType". Only 1 and 3 change
     * the screen or send tracking events.
     */
    public int opType = -1;


    @Override
    public int getLayoutId() {
        // Called here for its side effect, so the full-screen status bar is requested before the
        // layout id is returned.
        setFullScreenStatusBar();
        return R.layout.activity_work_opresult;
    }

    @Override
    public void initView() {
        // Sizes the placeholder view to the full width and to the status bar's height, so it takes
        // up exactly the bar's space at the top of the layout.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));

        setEventBusEnabled(false);
        // Any value other than 1 or 3, including the -1 default, skips both branches and keeps the
        // layout's own texts and visibilities.
        opType = getIntent().getIntExtra("opType", -1);
        if (opType == 1) {
            tvToolbarTitle.setText("上传链接");
            ivUplink.setVisibility(View.VISIBLE);
            ivBackhaul.setVisibility(View.GONE);
            tvContent.setText("您的作品链接已提交，\n正在审核中请耐心等待");
            tvGotodetails.setText("查看详情");
            tvGotohome.setVisibility(View.VISIBLE);
        } else if (opType == 3) {
            // Type 3 hides the go-home button, so only the back-to-details button is shown.
            tvToolbarTitle.setText("回传申述");
            ivUplink.setVisibility(View.GONE);
            ivBackhaul.setVisibility(View.VISIBLE);
            tvContent.setText("请耐心等待申诉结果");
            tvGotodetails.setText("返回详情页");
            tvGotohome.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {
        // throttleFirst passes the first tap and then drops further taps for 500 ms. For example,
        // taps at 0, 200 and 600 ms give two actions, at 0 and 600.
        RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        RxView.clicks(tvGotohome).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only type 1 is tracked here. The main tab opens for every type, and this
                        // activity is not finished.
                        if (opType == 1)
                            EventTracker.track("上传链接_成功页_返回首页", "上传链接", null);
                        ActivityRouter.openMainTab(context, 0);
                    }
                });

        RxView.clicks(tvGotodetails).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Tracking differs by type, but every type finishes the activity.
                        if (opType == 1) {
                            EventTracker.track("上传链接_成功页_查看详情", "上传链接", null);
                        } else if (opType == 3) {
                            EventTracker.track("回传-申诉成功-点击返回详情页", "回传申述", null);
                        }
                        finish();
                    }
                });
    }
}
