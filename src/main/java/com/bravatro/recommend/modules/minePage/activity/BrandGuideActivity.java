/*
 * Shows a brand guide screen made of a full-width guide image and a button whose action depends on
 * a saved flag. While the is_recruit_save preference is false, the button opens BrandLinkActivity.
 * Once it is true, the button opens a reminder dialog that offers to copy a contact address.
 * onResume reads the same flag again to set the button label, so the label is up to date after
 * returning from BrandLinkActivity.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 品牌方引导
 */

public class BrandGuideActivity extends BaseActivity {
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
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.iv_brandguide_img)
    ImageView ivBrandguideImg;
    @BindView(R.id.tv_brandguide_goto)
    TextView tvBrandguideGoto;

    /**
     * Created lazily on first use and reused for every later opening.
     */
    public WarmReminderDialog reminderDialog;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_brand_guide;
    }

    @Override
    public void initView() {
        // The height equals the status bar, so the content starts below
        // it.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        tvToolbarTitle.setText("我是品牌方");

        // Loads a fixed remote guide image sized to the window width.
        ImageLoader.loadImage(context, "https://static.example/Android/koc/auto_brandinfo_guide.png", ivBrandguideImg, AppUtils.getWindowWidth(context), 0);
    }

    @Override
    public void onClick() {
        // Only the first tap in each 500 ms window closes the screen.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new
                                                                                                 Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvBrandguideGoto).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new
                                                                                                    Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checks the same flag that onResume uses for the label, so the label and the
                // action agree.
                if (!PrefsHelper.getBoolean(context, "is_recruit_save")) {
                    startActivity(new Intent(context, BrandLinkActivity.class));
                } else {
                    showReminderDialog();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    private void showReminderDialog() {
        // Built and initialized only once; the setters below run on every show, so the dialog's
        // contents are applied again each time.
        if (null == reminderDialog) {
            reminderDialog = new WarmReminderDialog(context);
            reminderDialog.initView();
        }

        reminderDialog.setCancelable(true);
        reminderDialog.setCloseable(true);

        reminderDialog.setIcon(R.drawable.icon_comm_success);
        reminderDialog.setTitle("合作信息已提交");
        reminderDialog.setMessageWithSpan("请耐心等待商务与您联系，您还可以\n联系官方邮箱：", "contact@mail.example");
        reminderDialog.setPositiveButton("复制邮箱", view -> {
            // Puts the contact address on the system clipboard as plain text, then confirms with a
            // toast.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context
                    .CLIPBOARD_SERVICE);
            clipboard.setText("contact@mail.example");

            ToastUtils.showResultToast(null, "官方邮箱复制成功");
        });
        reminderDialog.show();
    }

    @Override
    protected void onResume() {
        // Reads the flag again on every resume, including after returning from BrandLinkActivity,
        // so the label reflects the latest saved state.
        super.onResume();

        if (PrefsHelper.getBoolean(context, "is_recruit_save")) {
            tvBrandguideGoto.setText("合作信息已提交");
        } else {
            tvBrandguideGoto.setText("我要合作");
        }
    }
}
