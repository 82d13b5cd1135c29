/*
 * Builds a dialog that invites the user to a beta build, shows its version and update notes, and
 * offers a join button and a refuse button. Each button calls the matching BetaActionListener
 * method, if one is set, and then dismisses the dialog. The caller constructs it, calls build(),
 * then bindVersionInfo, setCancelable and show, all of which need the views and the Dialog that
 * build() creates. The card width and the height of the top image both come from the display
 * width, so the image keeps a fixed aspect ratio on any screen.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import com.bravatro.recommend.base.entities.response.LatestVersionRes;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class InviteToBetaDialog {

    public Context context;
    public Dialog dialog;
    public Display display;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.tvTxt)
    TextView tvTxt;
    @BindView(R.id.tv_tobeta)
    TextView tvTobeta;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.lLayout_bg)
    LinearLayout lLayoutBg;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Read at click time; null leaves both buttons only dismissing the dialog.
     */
    public BetaActionListener listener;


    public InviteToBetaDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    /**
     * Must run before any other method except setListener; each call would create a new dialog and
     * new click subscriptions.
     */
    public InviteToBetaDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_to_beta, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);//设置布局

        // The card is 80% of the display width, for example 864 px on a 1080 px display.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(layoutParams);


        // The image is as wide as the card and 0.3267 of the display width tall; on 1080 px that
        // gives 864 by 352 px (352.8 truncated).
        LinearLayout.LayoutParams iv_layoutParams = new LinearLayout.LayoutParams((int) (display.getWidth() * 0.8), (int) (display.getWidth() * 0.3267));
        ivTop.setLayoutParams(iv_layoutParams);


        // throttleFirst passes only the first click in each 500 ms, so the callback cannot run
        // twice from a double tap.
        RxView.clicks(tvTobeta).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        BetaActionListener listener = InviteToBetaDialog.this.listener;
                        if (listener != null) {
                            listener.onBetaClick();
                        }
                        dialog.dismiss();

                    }
                });
        RxView.clicks(tvRefuse).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        BetaActionListener listener = InviteToBetaDialog.this.listener;
                        if (listener != null) {
                            listener.onRefuseClick();
                        }
                        dialog.dismiss();

                    }
                });
        return this;
    }

    /**
     * Requires build(), since the dialog is created there.
     */
    public InviteToBetaDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public void setListener(BetaActionListener listener) {
        this.listener = listener;
    }


    public interface BetaActionListener {
        void onRefuseClick();

        void onBetaClick();
    }

    public void show() {
        dialog.show();
    }


    /**
     * A null pkgVersionVO leaves every view as inflated, including the refuse button's visibility;
     * empty version or notes leave that text unchanged.
     */
    public void bindVersionInfo(LatestVersionRes.ResultBean.PkgVersionVOBean pkgVersionVO, Boolean isNew) {
        if (pkgVersionVO != null) {
            if (!TextUtils.isEmpty(pkgVersionVO.pkgVersion)) {
                tvVersion.setText("内测版：" + pkgVersionVO.pkgVersion);
            }
            if (!TextUtils.isEmpty(pkgVersionVO.updateExplain)) {
                // The notes may contain a literal backslash followed by n; each of these becomes a
                // real line break, so "fix A\nfix B" with the two characters shows on two lines.
                if (pkgVersionVO.updateExplain.contains("\\n")) {
                    tvTxt.setText(pkgVersionVO.updateExplain.replace("\\n", "\n"));
                } else {
                    tvTxt.setText(pkgVersionVO.updateExplain);
                }
            }
            // When isNew is true the refuse button is removed, leaving joining as the only button
            // choice.
            tvRefuse.setVisibility(isNew ? View.GONE : View.VISIBLE);
        }
    }

}
