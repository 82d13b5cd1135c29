/*
 * Drives the reputation-score page, which shows a score, a list of award records and a list of
 * questions and answers. initData starts two independent requests. One fills tvScore from the
 * assets summary; the other flattens grouped award records into awardRecords and builds the score
 * list from them. The question list comes straight from application-wide data with no request.
 * awardRecords is shared between the load callback and the "more" click handler, which hands the
 * same list back to the adapter with its folding flag turned off.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.request.AwardsReq;
import com.bravatro.recommend.base.entities.response.AssetsRes;
import com.bravatro.recommend.base.entities.response.KocQARes;
import com.bravatro.recommend.base.entities.response.RecoredRes;
import com.bravatro.recommend.modules.minePage.adapter.QAAdapter;
import com.bravatro.recommend.modules.minePage.adapter.ScoreAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScoreActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.rv_score)
    RecyclerView rvScore;
    @BindView(R.id.ll_score_more)
    LinearLayout llScoreMore;
    @BindView(R.id.ll_question_more)
    LinearLayout llQuestionMore;
    @BindView(R.id.rv_qustion)
    RecyclerView rvQustion;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * Rebuilt on every successful record load and null until the first one, which is why the
     * "more" handler checks it before use.
     */
    private ScoreAdapter scoreAdapter;
    /**
     * The same list instance is cleared and refilled on each load, so the adapter and the "more"
     * handler always work on one shared list.
     */
    private List<RecoredRes.ResultBean.GroupListBean.AwardsRecordListBean> awardRecords = new ArrayList<>();
    /**
     * Holds the list reference taken from KocApplication.kocQa as it is, so the question adapter
     * shows that application-wide list.
     */
    private List<KocQARes.QAListBean> qaList;
    /**
     * Request body for loadAwardRecords, built in initData just before the first load.
     */
    private AwardsReq awardsReq;

    @Override
    public int getLayoutId() {
        // Sets the full-screen status bar as a side effect each time the layout id is asked for.
        setFullScreenStatusBar();
        return R.layout.activity_score;
    }

    @Override
    public void initView() {
        // The status placeholder view takes the height of the status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(true);

        tvToolbarTitle.setTextColor(getResources().getColor(R.color.colorPrimaryWhite));
        // Tints the back icon white to match the white title text.
        ivToolbarLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryWhite)));

        tvToolbarTitle.setText("信誉分");
    }

    @Override
    public void initData() {
        // Starts in parallel with loadAwardRecords below; the two requests don't depend on each
        // other, and each one shows and dismisses the loading indicator itself.
        loadReputation();
        awardsReq = new AwardsReq();
        // Only pageSize and typeList are set here; every other AwardsReq field keeps its default
        // when loadAwardRecords serializes the object.
        awardsReq.pageSize = 20;
        awardsReq.typeList = new ArrayList<>();
        awardsReq.typeList.add("2");
        loadAwardRecords();

        // The question entries are read from application-wide state loaded elsewhere, not
        // requested by this page.
        qaList = KocApplication.kocQa.scoreQAList;
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvQustion);
        rvQustion.setAdapter(new QAAdapter(context, activity, qaList, true));
    }

    public void loadReputation() {
        showLoading(context, null, false);
        com.lzy.okgo.request.GetRequest request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/assets/V1/summary"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<AssetsRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<AssetsRes> httpResponse) {
                // Dismisses the indicator before handing error handling to ApiCallback.
                dismissLoading();
                super.onError(httpResponse);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AssetsRes> httpResponse) {
                dismissLoading();
                AssetsRes res = httpResponse.body();
                // Only a successful response that carries a result changes the score, and a null
                // reputation shows "0". A null body, a false success flag or a null result leaves
                // the previous text in place.
                if (null != res) {
                    if (res.success) {
                        if (res.result != null) {
                            if (res.result.reputation != null) {
                                tvScore.setText(String.valueOf(res.result.reputation));
                            } else {
                                tvScore.setText("0");
                            }
                        }
                    }
                }
            }
        });
    }

    private void loadAwardRecords() {
        showLoading(context, null, false);
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/assets/record"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(awardsReq));
        request.execute(new ApiCallback<RecoredRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<RecoredRes> httpResponse) {
                // Unlike loadReputation, a network error here also shows an error toast.
                super.onError(httpResponse);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<RecoredRes> httpResponse) {
                RecoredRes res = httpResponse.body();
                if (res != null) {
                    if (res.success) {
                        if (res.result != null) {
                            // The list is cleared only once a result has arrived, so a failed
                            // response keeps the records already on screen.
                            awardRecords.clear();
                            // Flatten the records of all groups into one list.
                            if (res.result.groupList != null) {
                                // Null group lists and null record lists are skipped. For example,
                                // groups holding 3 records, null and 4 records yield 7 entries,
                                // kept in group order.
                                for (int i = 0; i < res.result.groupList.size(); i++) {
                                    if (res.result.groupList.get(i).awardsRecordList != null) {
                                        for (int j = 0; j < res.result.groupList.get(i).awardsRecordList.size(); j++) {
                                            awardRecords.add(res.result.groupList.get(i).awardsRecordList.get(j));
                                        }
                                    }
                                }
                            }

                            RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvScore);
                            // With more than five records the adapter gets true and the "more" row
                            // appears. With 7 records both happen; with exactly 5, neither does.
                            scoreAdapter = new ScoreAdapter(context, awardRecords, awardRecords.size() > 5);
                            rvScore.setAdapter(scoreAdapter);

                            llScoreMore.setVisibility(awardRecords.size() > 5 ? View.VISIBLE : View.GONE);

                            // An empty result hides the list and shows the empty view in its
                            // place.
                            if (awardRecords.size() > 0) {
                                rvScore.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                rvScore.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Prefers errorMessage, then errorMsg; if both are empty, the warning
                        // toast is still shown, with empty text.
                        String errorMsg = "";
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            errorMsg = res.errorMessage;
                        } else if (!TextUtils.isEmpty(res.errorMsg)) {
                            errorMsg = res.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_toast_warning, errorMsg);
                    }
                }
                // Reached on every success path, including a null body and a false success flag,
                // so the indicator always closes.
                dismissLoading();
            }
        });
    }

    @Override
    public void onClick() {
        // throttleFirst passes the first tap and drops any further taps within the next 500 ms.
        RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        RxView.clicks(llQuestionMore).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(context, QA_Activity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        RxView.clicks(llScoreMore).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Hides the row and gives the adapter the same list with the folding flag off, so
                // every record shows. The row stays hidden until the next load recomputes its
                // visibility.
                llScoreMore.setVisibility(View.GONE);
                if (scoreAdapter != null) {
                    scoreAdapter.updateData(context, awardRecords, false);
                }
            }
        });
    }

}
