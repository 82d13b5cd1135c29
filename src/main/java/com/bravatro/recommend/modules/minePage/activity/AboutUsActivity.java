package com.bravatro.recommend.modules.minePage.activity;

import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.util.AppUtils;

/** 关于爱种草：应用图标、名称与版本号 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setEventBusEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(R.string.about_title);
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, AppUtils.getVersionName(context)));
    }

    @Override
    public void onClick() {
        findViewById(R.id.ll_toolbar_left).setOnClickListener(v -> finish());
    }
}
