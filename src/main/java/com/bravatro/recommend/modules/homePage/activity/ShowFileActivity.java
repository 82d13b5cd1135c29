package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import java.util.concurrent.TimeUnit;

/**
 * 文件预览: the file preview screen (the name ActivityRouter.getCurrentPageName reports). Its views
 * are the ones ShowFileActivity_ViewBinding binds; nothing in the app opens it with a file yet, so
 * it shows the toolbar and its empty preview area.
 */
public class ShowFileActivity extends BaseActivity {
    View viewStatus;
    LinearLayout llToolbarLeft;
    TextView tvToolbarTitle;
    LinearLayout llToolbarRight;
    TextView tvDownload;
    ProgressBar progressBarDownload;
    RelativeLayout rlTbsView;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_show_file;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("文件预览");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick() {
        RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> finish());
    }
}
