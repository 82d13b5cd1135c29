/*
 * Displays one of three question-and-answer lists held in KocApplication.kocQa, chosen by the
 * Intent's "type" extra, with a matching toolbar title. initView does all the setup: it reads the
 * type, picks the title and list, and hands the list to a QAAdapter in a vertical RecyclerView,
 * which leaves initData with nothing to do. The left toolbar control closes the screen.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.response.KocQARes;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.modules.minePage.adapter.QAAdapter;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class QA_Activity extends BaseActivity {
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
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;

    /**
     * Set to -1 when the extra is absent. Only 0, 1 and 2 select a list, so any other value leaves
     * qaList null and the title not set by this code.
     */
    public int qaType = -1;
    public List<KocQARes.QAListBean> qaList;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.act_qa;
    }

    @Override
    public void initView() {
        // Spacer sized to the status-bar height for the full-screen bar mode set in getLayoutId.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        qaType = getIntent().getIntExtra("type", -1);
        if (qaType == 0) {
            tvToolbarTitle.setText("信誉分");
            qaList = KocApplication.kocQa.scoreQAList;
        } else if (qaType == 1) {
            tvToolbarTitle.setText("奖励说明");
            qaList = KocApplication.kocQa.awardQAList;
        } else if (qaType == 2) {
            tvToolbarTitle.setText("邀请记录说明");
            qaList = KocApplication.kocQa.recordQAList;
        }
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvQuestion);
        rvQuestion.setAdapter(new QAAdapter(context, activity, qaList, false));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {
        // throttleFirst keeps only the first tap in each 500 ms window, so finish runs once per
        // burst of taps.
        RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }
}
