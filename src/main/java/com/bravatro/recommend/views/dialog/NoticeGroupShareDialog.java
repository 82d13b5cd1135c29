/*
 * Shows a full-width bottom-sheet share card with a QR code, a title and subtitle, a child count
 * and at most two child items. A caller constructs it with a Context, calls build() to inflate the
 * layout, bind the views and create the Dialog, then calls bindData to fill the card, optionally
 * setShareListener, and finally show. setCancelable, bindData and show all use the dialog or the
 * bound views, so they need build() to have run first. The share and download buttons pass the
 * card view cv to the listener and then close the dialog.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.base.entities.response.PageQueryChildRes;
import com.bravatro.recommend.base.entities.response.PageQueryRes;
import com.bravatro.recommend.modules.homePage.adapter.SimpleNoticeAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.QrCodeUtil;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NoticeGroupShareDialog {
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.cv)
    CardView cv;
    @BindView(R.id.ll_top_download)
    LinearLayout llTopDownload;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.riv_top)
    RoundedImageView rivTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    @BindView(R.id.tv_op)
    TextView tvCount;

    public Context context;
    public Display display;
    public Dialog dialog;
    /**
     * May stay null; every click handler checks it before calling and still dismisses the dialog.
     */
    public ShareListener listener;

    /**
     * Reads the default display once here; its width later sizes the panel in build().
     */
    public NoticeGroupShareDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public NoticeGroupShareDialog build() {
        // Inflating with a null parent leaves the root without parent layout params, so the params
        // for llParent are set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_group_share, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);
        // A factor of 1 gives the full display width, e.g. a 1080 px wide display yields a 1080 px
        // panel.
        int width = (int) (display.getWidth() * 1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(layoutParams);
        // Anchors the window to the bottom edge at full width, with its height wrapping the
        // content, which makes it behave as a bottom sheet.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // throttleFirst lets the first click through and drops further clicks for the next 500 ms,
        // so a quick double tap cannot act twice.
        RxView.clicks(tvCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            dialog.dismiss();
        });
        RxView.clicks(llWx).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                // Type 0 is the only value this dialog sends for onShare; cv is handed over so the
                // listener can work with the rendered card.
                listener.onShare(cv, 0);
            }
            dialog.dismiss();
            dialog.dismiss();
        });
        RxView.clicks(llDownload).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                listener.onDownload(cv);
            }
            dialog.dismiss();
        });
        // The top download entry behaves exactly like the bottom one: it reports the same cv and
        // closes the dialog.
        RxView.clicks(llTopDownload).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                listener.onDownload(cv);
            }
            dialog.dismiss();
        });
        return this;
    }

    public NoticeGroupShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Requires item to be non-null. The QR content is a fixed address with taskId and then
     * taskCode appended as query values, and the app logo is drawn into the code.
     */
    public void bindData(String taskId, String taskCode, PageQueryChildRes.ResultBean item) {
        Bitmap logo = AppUtils.decodeResource(context, R.mipmap.app_logo_white_r);
        String URL_WXGROUPSHARE = "https://www.share-host.example/mobile/izc/wx-task-group/?taskId="
            + taskId + "&&shareCode=";
        Bitmap qrCode = QrCodeUtil.createQrCode(context, URL_WXGROUPSHARE + taskCode, logo);
        ivQrcode.setImageBitmap(qrCode);
        // A null title or subtitle leaves whatever text the view already holds instead of clearing
        // it.
        if (item.title != null) {
            tvTitle.setText(item.title);
        }
        if (item.subtitle != null) {
            tvSubtitle.setText(item.subtitle);
        }
        // The label shows item.childNum, which can differ from the number of rows shown, because
        // the list below is capped at two.
        tvCount.setText("商单(" + item.childNum + ")");
        List<PageQueryRes.ResultBean> children;
        // A null or empty children list becomes an empty list, so the adapter never receives null.
        // A longer list is cut to its first two entries, e.g. 5 children show items 0 and 1, while
        // a single child is shown as is.
        if (item.children == null || item.children.size() <= 0) {
            children = new ArrayList<>();
        } else {
            children = new ArrayList<>();
            if (item.children.size() >= 2) {
                children.add(item.children.get(0));
                children.add(item.children.get(1));
            } else {
                children.addAll(item.children);
            }
        }
        // Each call installs a new layout manager and a new adapter, so calling bindData again
        // replaces the previous rows rather than adding to them.
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rv);
        final SimpleNoticeAdapter adapter = new SimpleNoticeAdapter(context, children);
        rv.setAdapter(adapter);
        // A non-empty taskCode selects the activity background image and one title colour. A null
        // or empty taskCode selects a transparent background and the other colour, although the QR
        // code above is still built.
        if (!TextUtils.isEmpty(taskCode)) {
            ivBg.setImageResource(R.mipmap.icon_activitydialog_bg);
            tvTitle.setTextColor(context.getResources().getColor(R.color.notice_list_activity_00fc));
        } else {
            ivBg.setImageResource(R.color.transparent);
            tvTitle.setTextColor(context.getResources().getColor(R.color.modify_mobile_activity_00be));
        }
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Callback for the two actions. onShare receives the card view and a type code, and onDownload
     * receives the card view.
     */
    public interface ShareListener {
        void onShare(View view, int type);

        void onDownload(View view);
    }

}
