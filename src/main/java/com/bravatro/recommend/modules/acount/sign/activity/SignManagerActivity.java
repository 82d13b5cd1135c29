/*
 * Shows the user's contract information in up to four cards, one for each list returned by the
 * sign-info endpoint, and shows an empty view when no list has entries. Each time the screen
 * resumes, it posts event code 1002 and fetches the data again, so the cards are rebuilt from a
 * fresh response rather than kept from the last visit. The response callback decides for each list
 * whether its card is shown and which adapter fills its RecyclerView. A failed call or an
 * unsuccessful result only shows a toast and leaves the cards as they were.
 */
package com.bravatro.recommend.modules.acount.sign.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.response.SignInfoRes;
import com.bravatro.recommend.modules.acount.sign.adapter.SignInfo_1_Adapter;
import com.bravatro.recommend.modules.acount.sign.adapter.SignInfo_2_Adapter;
import com.bravatro.recommend.modules.acount.sign.adapter.SignInfo_3_Adapter;
import com.bravatro.recommend.modules.acount.sign.adapter.SignInfo_4_Adapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;

import java.util.concurrent.TimeUnit;

/**
 * 签约管理
 */
public class SignManagerActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;


    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.viewStatus)
    View viewStatus;
    /**
     * rv01 to rv04 are filled, and cv01 to cv04 shown or hidden, together in loadSignInfo; the
     * pairing of lists to cards there does not follow the numbers, so check that method before
     * moving a card.
     */
    @BindView(R.id.rv01)
    RecyclerView rv01;
    @BindView(R.id.cv01)
    CardView cv01;
    @BindView(R.id.rv02)
    RecyclerView rv02;
    @BindView(R.id.cv02)
    CardView cv02;
    @BindView(R.id.rv03)
    RecyclerView rv03;
    @BindView(R.id.cv03)
    CardView cv03;
    @BindView(R.id.rv04)
    RecyclerView rv04;
    @BindView(R.id.cv04)
    CardView cv04;
    /**
     * Shown only when a successful response has all four lists null or empty.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    public int getLayoutId() {
        // The full-screen status bar is switched on as a side effect of supplying the layout;
        // initView then sizes viewStatus to the status bar height so the toolbar does not sit
        // under it.
        setFullScreenStatusBar();
        return R.layout.activity_sign_manager;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // viewStatus takes the full width and exactly the status bar's height, pushing the toolbar
        // down below a full-screen status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("签约管理");

    }

    @Override
    public void onClick() {
        // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
        // double tap on the back area calls finish() only once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to the screen, so the lists reflect anything
        // changed while another screen was on top; code 1002 is posted before the request starts.
        EventPoster.postCode(1002);
        loadSignInfo();
    }

    private void loadSignInfo() {
        // GET request to the sign-info path with the shared API headers; the callback receives the
        // body as SignInfoRes.
        com.lzy.okgo.request.base.Request getRequest = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/sign/sign-info"));
        getRequest.headers(ApiHelper.buildHeaders());
        getRequest
                .execute(new ApiCallback<SignInfoRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<SignInfoRes> response) {
                        super.onError(response);
                        // Network errors only produce a toast; the cards keep whatever visibility
                        // and adapters they already had.
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<SignInfoRes> response) {
                        SignInfoRes signInfoRes = response.body();
                        // A null body, or a successful response with a null result, changes
                        // nothing on screen.
                        if (signInfoRes != null) {
                            if (signInfoRes.success) {
                                if (signInfoRes.result != null) {
                                    // empty starts true and each non-empty list clears it, e.g.
                                    // list sizes 0, 0, 0, 0 show the empty view while 0, 2, 0, 0
                                    // hide it.
                                    boolean empty = true;
                                    if (signInfoRes.result.sign_1_List != null && signInfoRes.result.sign_1_List.size() > 0) {
                                        cv01.setVisibility(View.VISIBLE);
                                        empty = false;
                                        // Each non-empty branch sets a fresh vertical layout
                                        // manager and a new adapter on every load, replacing what
                                        // the previous load installed.
                                        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rv01);
                                        rv01.setAdapter(new SignInfo_1_Adapter(context, activity, signInfoRes.result.sign_1_List));
                                    } else {
                                        cv01.setVisibility(View.GONE);
                                    }
                                    // sign_3_List goes to the second card through
                                    // SignInfo_3_Adapter; list, card and adapter numbers do not
                                    // match one another, so check all three names when editing a
                                    // branch.
                                    if (signInfoRes.result.sign_3_List != null && signInfoRes.result.sign_3_List.size() > 0) {
                                        cv02.setVisibility(View.VISIBLE);
                                        empty = false;
                                        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rv02);
                                        rv02.setAdapter(new SignInfo_3_Adapter(context, activity, signInfoRes.result.sign_3_List));
                                    } else {
                                        cv02.setVisibility(View.GONE);
                                    }

                                    // sign_5_List fills the third card through SignInfo_2_Adapter.
                                    if (signInfoRes.result.sign_5_List != null && signInfoRes.result.sign_5_List.size() > 0) {
                                        cv03.setVisibility(View.VISIBLE);
                                        empty = false;
                                        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rv03);
                                        rv03.setAdapter(new SignInfo_2_Adapter(context, activity, signInfoRes.result.sign_5_List));
                                    } else {
                                        cv03.setVisibility(View.GONE);
                                    }

                                    // sign_6_List fills the fourth card through
                                    // SignInfo_4_Adapter.
                                    if (signInfoRes.result.sign_6_List != null && signInfoRes.result.sign_6_List.size() > 0) {
                                        cv04.setVisibility(View.VISIBLE);
                                        empty = false;
                                        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rv04);
                                        rv04.setAdapter(new SignInfo_4_Adapter(context, activity, signInfoRes.result.sign_6_List));
                                    } else {
                                        cv04.setVisibility(View.GONE);
                                    }
                                    //空view
                                    llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                                }
                            } else {
                                // errorMessage takes priority over errorMsg; if both are empty,
                                // the fail toast is shown with empty text.
                                String message = "";
                                if (!TextUtils.isEmpty(signInfoRes.errorMessage)) {
                                    message = signInfoRes.errorMessage;
                                } else if (!TextUtils.isEmpty(signInfoRes.errorMsg)) {
                                    message = signInfoRes.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, message);
                            }
                        }
                    }
                });
    }


}
