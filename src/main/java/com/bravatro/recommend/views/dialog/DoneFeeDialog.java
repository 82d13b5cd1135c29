/*
 * Shows a full-width dialog with an amount and three tap targets: close dismisses, while the look
 * and share buttons log a tracking event and then hand off to a listener without dismissing.
 * build() must run before setCancelable, setResultBean or show, since it creates the dialog and
 * binds the views. setResultBean stores the result that both the amount text and the click events
 * read. The events read it at click time, so a later call still changes what gets logged.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.OneFinishRes;
import com.bravatro.recommend.util.AppUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次完结 - 有fee
 */
public class DoneFeeDialog {
    public Context context;
    public Dialog dialog;
    public Display display;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_share)
    View ivShare;
    @BindView(R.id.iv_look)
    View ivLook;
    @BindView(R.id.lLayout_bg)
    LinearLayout lLayoutBg;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    public DoneFeeDialog(Context context) {
        this.context = context;
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public DoneFeeDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_done_fee, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.alert_dialog);
        dialog.setContentView(view);
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(ll);
        // throttleFirst passes only the first click in each 500 ms window, so a double tap closes
        // or fires once.
        RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> dialog.dismiss());
        RxView.clicks(ivLook).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            try {
                JSONObject ob = new JSONObject();
                ob.put("content", "去查收");
                // The reward is added only when both the result and its reward are set; a
                // JSONException is only printed, and the listener below still runs.
                if (resultBean != null && resultBean.settlementReward != null) {
                    ob.put("reward", resultBean.settlementReward);
                }
                EventTracker.track("首单完结弹窗_按钮点击", "合作", ob);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onLook();
            }
        });
        RxView.clicks(ivShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            try {
                JSONObject ob = new JSONObject();
                ob.put("content", "秀一把");
                if (resultBean != null && resultBean.settlementReward != null) {
                    ob.put("reward", resultBean.settlementReward);
                }
                EventTracker.track("首单完结弹窗_按钮点击", "合作", ob);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onShare();
            }
        });
        return this;
    }

    public DoneFeeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Set through setResultBean; while null, events carry no reward and the amount text is not
     * changed.
     */
    public OneFinishRes.ResultBean resultBean;

    public void setResultBean(OneFinishRes.ResultBean resultBean) {
        this.resultBean = resultBean;
        if (resultBean != null) {
            // A non-numeric reward leaves the amount text as laid out. A numeric one is divided by
            // 100 to two decimals before formatting, so "12345" becomes 123.45; then trailing
            // zeros are trimmed and a space is appended.
            if (AppUtils.isNumeric(resultBean.settlementReward)) {
                tvAmount.setText(AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(Double.parseDouble(resultBean.settlementReward), 100.0, 2)))) + " ");
            }
        }
    }

    /**
     * Optional; while it is null, taps on look or share only log the event.
     */
    public DoneFeeListener listener;

    public void setListener(DoneFeeListener listener) {
        this.listener = listener;
    }

    public interface DoneFeeListener {
        void onShare();

        void onLook();
    }

    public void show() {
        dialog.show();
    }
}
