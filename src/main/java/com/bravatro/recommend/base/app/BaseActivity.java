package com.bravatro.recommend.base.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravatro.recommend.util.statusbar.StatusBarUtils;
import com.bravatro.recommend.views.dialog.custom.CustomDialog;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 说明：BaseActivity
 * 内容视图来自 getLayoutId()，绑定 ButterKnife 后依次调用 initView / initData / onClick；
 * 提供加载框与事件订阅的统一管理（页面销毁时取消订阅）。
 */
public abstract class BaseActivity extends AppCompatActivity implements ViewInitializer {
    public Context context;
    public Activity activity;
    private CustomDialog loadingDialog;
    private CompositeSubscription subscriptions;
    private Unbinder unbinder;
    private boolean eventBusEnabled = true;

    /**
     * 加载界面ID
     */
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        ActivityRouter.registerActivity(this, getClass());
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        onClick();
    }

    /**
     * 事件订阅开关
     */
    public void setEventBusEnabled(boolean enabled) {
        eventBusEnabled = enabled;
    }

    /**
     * 全屏：内容延伸到透明状态栏下方（页面自行用状态栏高度的占位视图留出空间），状态栏深色图标
     */
    public void setFullScreenStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        StatusBarUtils.setDarkMode(this);
    }

    public void showLoading(Context context, String message, boolean isCancel) {
        if (loadingDialog != null) {
            dismissLoading();
        }
        if (null != context) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setCancelable(isCancel);
            if (message == null || message.equals("")) {
                message = "加载中...";
            }
            builder.setMessage(message);
            builder.setShowMessage(true);
            builder.setCanceledOnTouchOutside(false);
            loadingDialog = builder.create();
        }
        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 订阅随页面销毁而取消
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityRouter.unregisterActivity(this);
        super.onDestroy();
    }
}
