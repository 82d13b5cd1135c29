/*
 * Shows a full-width dialog with close, acknowledge and share buttons. Close only dismisses. The
 * acknowledge button logs a tracking event and then dismisses. Share logs an event and then calls
 * the optional callback, leaving the dialog open. build() must run before setCancelable and show,
 * since it inflates the layout, binds the views and creates the dialog.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.OneFinishRes;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次完结 - 无fee
 */
public class DoneNoFeeDialog {
    public Context context;
    public Dialog dialog;
    public Display display;
    @BindView(R.id.iv_share)
    View ivShare;
    @BindView(R.id.iv_konw)
    View ivKonw;
    @BindView(R.id.lLayout_bg)
    LinearLayout lLayoutBg;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    public DoneNoFeeDialog(Context context) {
        this.context = context;
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public DoneNoFeeDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_done_no_fee, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.alert_dialog);
        dialog.setContentView(view);
        // The background layout spans the full display width and wraps its content height.
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(ll);
        // Each tap stream is throttled to its first click per 500 ms, so rapid taps fire one
        // action.
        RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> dialog.dismiss());
        RxView.clicks(ivKonw).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A JSONException only prints its trace; the dismiss below still runs.
                try {
                    JSONObject ob = new JSONObject();
                    ob.put("content", "我知道啦");
                    EventTracker.track("首单完结弹窗_按钮点击", "合作", ob);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        RxView.clicks(ivShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                try {
                    JSONObject ob = new JSONObject();
                    ob.put("content", "秀一把");
                    EventTracker.track("首单完结弹窗_按钮点击", "合作", ob);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // There is no dismiss here, so the dialog stays open after sharing; with no
                // callback set, a tap only logs.
                if (callback != null) {
                    callback.onShare();
                }
            }
        });
        return this;
    }

    /**
     * Throws if called before build(), as dialog is still null.
     */
    public DoneNoFeeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DoneNoFeeCallback callback;

    public void setCallback(DoneNoFeeCallback callback) {
        this.callback = callback;
    }

    public interface DoneNoFeeCallback {
        void onShare();
    }

    public void setResultBean(OneFinishRes.ResultBean bean) {
    }

    public void show() {
        dialog.show();
    }
}
