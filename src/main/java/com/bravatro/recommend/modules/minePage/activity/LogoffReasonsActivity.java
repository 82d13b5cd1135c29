/*
 * Lets the user pick one or more account-logoff reasons from a list loaded from app assets and, if
 * the last reason is picked, type a free-text remark, then passes the chosen texts to
 * LogoffRequestActivity. initData fills the reason list and the adapter; the adapter's update
 * callback rebuilds selectedReasons and needRemark; the next-button handler in onClick reads that
 * state and builds the string array sent on. The screen closes itself when an EventMessage with
 * action 1015 arrives on RxBus, so a later step can close the whole logoff flow at once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.response.KocReasonRes;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.minePage.adapter.LogoffReasonAdapter;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LogoffReasonsActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbarLeft)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbarLeft)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbarRight)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbarRight)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbarRight)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_reason_count)
    TextView tvReasonCount;

    /**
     * Shares the reasons list with the activity; the update callback hands back the current list,
     * which is pushed into the adapter again.
     */
    public LogoffReasonAdapter logoffAdapter;
    public List<KocReasonRes.ReasonsBean> reasons = new ArrayList<>();
    /**
     * Rebuilt from scratch on every adapter update, in list order, so the last entry is the last
     * selected reason.
     */
    public List<String> selectedReasons = new ArrayList<>();
    /**
     * True only while the list's final item is selected; it decides whether the remark box is
     * shown and required.
     */
    public boolean needRemark = false;//是否需要填写原因

    /**
     * Any EventMessage whose action equals 1015 closes this screen; other actions are ignored.
     */
    public void observeLogoffEvent() {
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage eventMessage) {
                super.onNext(eventMessage);
                if (eventMessage.action == 1015) {
                    finish();
                }
            }
        }));
    }

    @Override
    public void initData() {

        // Clearing first keeps the list from doubling if initData runs again.
        reasons.clear();
        reasons.addAll(AssetJsonLoader.getLogoffReasons(context));

        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvList);
        logoffAdapter = new LogoffReasonAdapter(context, reasons);
        // Runs on each selection change with the adapter's full list, not just the changed row.
        logoffAdapter.setUpdateListener(res -> {
            logoffAdapter.setData(context, res);

            selectedReasons.clear();
            // Reset before the scan so that deselecting the last item hides the remark box again.
            needRemark = false;
            for (int i = 0; i < res.size(); i++) {
                if (res.get(i).select) {
                    // Only the final list position turns on the remark; for example, in a 5-item
                    // list, selecting index 4 sets needRemark, while index 3 does not.
                    if (i == res.size() - 1) {//填写原因需特有处理
                        needRemark = true;
                    }
                    selectedReasons.add(res.get(i).txt);
                }
            }

            // The next button's background tracks whether at least one reason is selected.
            tvNext.setBackgroundResource(selectedReasons.size() > 0 ? R.drawable.bg_modify_mobile_activity_00bf : R.drawable.bg_modify_mobile_activity_006e);
            llRemark.setVisibility(needRemark ? View.VISIBLE : View.GONE);
        });

        rvList.setAdapter(logoffAdapter);
    }

    @Override
    public void initView() {
        //手机状态栏高度
        AppUtils.setStatusBarView(viewStatus, Color.WHITE, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("注销账号");

        // A multi-line text input with top gravity and no horizontal scroll, so a long remark
        // wraps inside the box.
        etRemark.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etRemark.setGravity(Gravity.TOP);
        etRemark.setSingleLine(false);
        etRemark.setHorizontallyScrolling(false);

        observeLogoffEvent();
    }

    @Override
    public void onClick() {

        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvNext).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Three outcomes: nothing selected gives a toast; the remark is needed but blank
                // after trimming gives a toast; otherwise the next screen opens.
                if (selectedReasons.size() > 0) {
                    if (needRemark) {//如果需要填写原因，则校验原因
                        if (etRemark.getText().toString().trim().length() == 0) {
                            ToastUtils.showIconToast(null, "请详细描述原因~");
                        } else {
                            // Only the last element is replaced, since needRemark means the list's
                            // final reason was selected and so sits last in selectedReasons. For
                            // example, ["A", "B"] with remark " moving " becomes ["A", txt of the
                            // last reason + "-moving"].
                            for (int i = 0; i < selectedReasons.size(); i++) {
                                if (i == selectedReasons.size() - 1) {
                                    selectedReasons.set(i, reasons.get(reasons.size() - 1).txt + "-" + etRemark.getText().toString().trim());
                                }
                            }
                            Intent logoffRequestActivity = new Intent(context, LogoffRequestActivity.class);
                            logoffRequestActivity.putExtra("reasons", selectedReasons.toArray(new String[selectedReasons.size()]));
                            startActivity(logoffRequestActivity);
                        }
                    } else {
                        Intent logoffRequestActivity = new Intent(context, LogoffRequestActivity.class);
                        logoffRequestActivity.putExtra("reasons", selectedReasons.toArray(new String[selectedReasons.size()]));
                        startActivity(logoffRequestActivity);
                    }
                } else {
                    ToastUtils.showIconToast(null, "请选择注销原因~");
                }
            }
        });

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is removed while the text is cut, so the setText call does not run
                // this handler again on its own change.
                etRemark.removeTextChangedListener(this);
                // Caps the remark at 300 characters; pasting 320 keeps the first 300 and puts the
                // cursor at the end.
                if (s.length() > 300) {
                    etRemark.setText(s.toString().substring(0, 300));
                    etRemark.setSelection(300);
                    ToastUtils.showIconToast(null, "字数超过限制喽～");
                }
                etRemark.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field after any cut, so the counter never shows more than 300, for
                // example "300/300".
                tvReasonCount.setText(etRemark.getText().length() + "/300");
            }
        });

    }

    @Override
    public int getLayoutId() {
        // The full-screen status bar is set before the layout is inflated; viewStatus in initView
        // is then sized to the status bar height.
        setFullScreenStatusBar();
        return R.layout.activity_logoff_reasons;
    }
}
