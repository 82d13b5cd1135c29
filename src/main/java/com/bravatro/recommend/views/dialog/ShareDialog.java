/*
 * Presents a full-width bottom sheet holding a share card (avatar, nickname, day count, brand and
 * a background image) and four actions: close, two share targets and download. The constructor
 * stores the display. build inflates dialog_share, binds the views, sizes and anchors the window
 * and wires throttled clicks. setResult then fills the card from the current UserSession and a
 * OneFinishRes.ResultBean. The share and download handlers pass the rlImg container to the
 * ShareDialogListener and then dismiss. build must come before setResult, setCancelable and show.
 * When a listener is set, setResult must have stored a non-null result before a share option is
 * tapped, because those handlers read result.settlementReward.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.OneFinishRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.image.ImageLoader;

import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

public class ShareDialog {

    public Context context;
    public Dialog dialog;
    public Display display;

    @BindView(R.id.riv_bg)
    RoundedImageView rivBg;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_brand)
    TextView tvBrand;

    @BindView(R.id.rl_img)
    RelativeLayout rlImg;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.ll_wx)
    LinearLayout llWx;

    @BindView(R.id.ll_pyq)
    LinearLayout llPyq;

    @BindView(R.id.ll_download)
    LinearLayout llDownload;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Card data stored by setResult and read again by both share handlers when they pick a
     * background.
     */
    public OneFinishRes.ResultBean result;

    public ShareDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater from = LayoutInflater.from(context);
    }

    public ShareDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        //绑定
        ButterKnife.bind(this, view);

        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);

        // The content is exactly the display width, since the factor is 1 and every margin is 0.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (display.getWidth() * 1), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(lp);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams windowAttributes = dialogWindow.getAttributes();
        windowAttributes.x = 0;
        windowAttributes.y = 0;
        // Setting MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity makes the window span
        // the screen and rest on its bottom edge.
        windowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowAttributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowAttributes.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(windowAttributes);


        RxView.clicks(ivClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> dialog.dismiss());

        // throttleFirst passes the first tap in each 500 ms window and drops the rest, so one
        // double tap sends a single share.
        RxView.clicks(llWx)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (listener != null) {
                        // When AppUtils.isNumeric accepts settlementReward, the fee image is used,
                        // otherwise the no-fee image. It is set on rlImg itself, so the view
                        // passed to onShare carries that picture as its own background.
                        rlImg.setBackgroundResource(AppUtils.isNumeric(result.settlementReward) ? R.mipmap.bg_onefinish_fee : R.mipmap.bg_onefinish_nofee);
                        // The type tells the listener which button was tapped: 0 for llWx here,
                        // and 1 for llPyq below.
                        listener.onShare(rlImg, 0);
                    }
                    dialog.dismiss();
                });

        RxView.clicks(llPyq)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (listener != null) {
                        rlImg.setBackgroundResource(AppUtils.isNumeric(result.settlementReward) ? R.mipmap.bg_onefinish_fee : R.mipmap.bg_onefinish_nofee);
                        listener.onShare(rlImg, 1);
                    }
                    dialog.dismiss();
                });

        RxView.clicks(llDownload)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Download passes rlImg without touching its background, so it keeps whatever
                    // it has, which is transparent right after setResult.
                    if (listener != null)
                        listener.onDownload(rlImg);
                    dialog.dismiss();
                });
        return this;
    }

    public ShareDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public void setResult(OneFinishRes.ResultBean result) {
        this.result = result;
        // This block runs whether or not result is null. A null or empty name shows a fixed
        // placeholder, and with no user info the avatar and nickname keep their layout defaults.
        if (UserSession.getInstance().getUserInfo() != null) {
            ImageLoader.loadRgbImage(context, UserSession.getInstance().getUserInfo().headImgUrl, civHead);
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().name)) {
                tvNickname.setText(UserSession.getInstance().getUserInfo().name);
            } else {
                tvNickname.setText("无昵称");
            }
        }
        if (result != null) {
            // A null day count or an empty brand name leaves that text view's existing value.
            if (result.kocJoinDays != null)
                tvDays.setText(String.valueOf(result.kocJoinDays));

            if (!TextUtils.isEmpty(result.cooperationBrandName))
                tvBrand.setText(result.cooperationBrandName);

            // On screen, the picture comes from rivBg, and rlImg stays transparent until a share
            // tap sets it.
            rlImg.setBackgroundResource(R.color.transparent);
            rivBg.setImageResource(AppUtils.isNumeric(result.settlementReward) ? R.mipmap.bg_onefinish_fee : R.mipmap.bg_onefinish_nofee);
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * Read when a click happens. When it is null, the share and download buttons only dismiss.
     */
    public ShareDialogListener listener;

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public interface ShareDialogListener {
        void onDownload(View v);

        void onShare(View v, int type);
    }
}
