/*
 * Shows a bottom sheet for searching bank branches. Each edit of the search field, and each new
 * prefix from setSearchPrefix, stores the query in request.bankName and posts it to the bank-info
 * endpoint, and the results replace the list. Tapping a result hands it to the listener and closes
 * the sheet. build() must run first, since it creates the dialog, binds the views and builds the
 * adapter that responses are written to.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.BankInfoReq;
import com.bravatro.recommend.base.entities.response.BankInfoRes;
import com.bravatro.recommend.modules.minePage.adapter.BankSubbranchAdapter;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BankSubbranchDialog {

    public Dialog dialog;
    public Display display;
    public Context context;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.cv_search)
    CardView cvSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Text placed before whatever the user types; it stays empty until setSearchPrefix gives a
     * non-empty value.
     */
    public String searchPrefix = "";
    public BankSubbranchAdapter adapter;
    public List<BankInfoRes.ResultBean> bankList = new ArrayList<>();
    /**
     * Holds the current query. The text watcher, setSearchPrefix and loadBankInfo all share it,
     * and loadBankInfo reads it again to spot stale responses.
     */
    public BankInfoReq request = new BankInfoReq();
    public OnBankSelectedListener listener;


    public BankSubbranchDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }

    /**
     * Posts request as JSON and remembers the query it was sent with. On success the list is
     * replaced only if that query still matches request.bankName and the result is non-empty, so
     * an empty or failed answer leaves the previous rows on screen.
     */
    private void loadBankInfo() {
        com.lzy.okgo.request.base.Request httpRequest = com.lzy.okgo.OkGo
                .post(ApiHelper.buildUrl("koc/data",
                        "koc-jupiter/koc/adjust_corporate/v1/bank_info"));
        httpRequest.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) httpRequest;
        bodyRequest.upJson(ApiHelper.toJsonBody(request));
        final String query = request.bankName;
        ((com.lzy.okgo.request.PostRequest) bodyRequest).execute(new ApiCallback<BankInfoRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BankInfoRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_net_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BankInfoRes> response) {
                BankInfoRes res = response.body();
                // Drops answers to older queries. If the user types "A" then "AB" quickly, two
                // requests go out, and a reply for "A" that lands after bankName became "AB" is
                // ignored.
                if (!TextUtils.equals(query, request.bankName)) {
                    return;
                }
                if (null != res && res.success) {
                    if (null != res.result
                            && res.result.size() > 0) {
                        adapter.setData(context, res.result);
                    }
                }
            }
        });
    }

    public BankSubbranchDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_bank_subbranch, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.right_dialog);
        dialog.setContentView(view);

        // The sheet spans the full display width and 72% of its height, e.g. 1440 px on a 2000 px
        // tall screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth() * 1, (int) (display.getHeight() * 0.72));

        params.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(params);


        Window dialogWindow = dialog.getWindow();
        // Anchors the window to the bottom edge at full width, so the sheet sits at the bottom of
        // the screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvList);
        adapter = new BankSubbranchAdapter(context, bankList);
        rvList.setAdapter(adapter);

        // The listener is optional; the sheet closes after every selection either way.
        adapter.setOnItemClickListener(item -> {
            if (listener != null) {
                listener.onSelected(item);
            }
            dismiss();
        });

        Action1<Void> action = v -> dialog.dismiss();
        // throttleFirst lets through only the first tap in each 500 ms window, so rapid taps close
        // the sheet once.
        com.jakewharton.rxbinding.view.RxView.clicks(ivClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(action);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is the prefix plus the typed text, e.g. prefix "X" and typed "Y" give
                // "XY". When both are empty no request is sent and the list keeps its rows.
                request.bankName = searchPrefix + etSearch.getText().toString();
                if (!TextUtils.isEmpty(request.bankName)) {
                    loadBankInfo();
                }
            }
        });

        return this;
    }

    public BankSubbranchDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(OnBankSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores an empty prefix. It reloads only when the current query is null or lacks the prefix,
     * and then the query becomes the prefix alone, dropping any typed text from it. Call it after
     * build(), because a successful reply goes to the adapter that build() creates.
     */
    public void setSearchPrefix(String searchPrefix) {
        if (!TextUtils.isEmpty(searchPrefix)) {
            this.searchPrefix = searchPrefix;
            if (request.bankName == null || !request.bankName.contains(searchPrefix)) {
                request.bankName = this.searchPrefix;
                loadBankInfo();
            }
        }
    }

    /**
     * Receives the row the user tapped, just before the sheet is dismissed.
     */
    public interface OnBankSelectedListener {
        void onSelected(BankInfoRes.ResultBean bean);
    }
}
