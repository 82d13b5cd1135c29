/*
 * Inflates a loading layout into this view and shows the tiny app's name while it starts. On error
 * it swaps the progress indicator for a failure tip. The title bar's back button finishes the
 * loading activity when there is one. Every constructor calls initViews, so the cached child views
 * exist before initView, update or onError use them.
 */
package com.bravatro.recommend.aliyun.mpaas;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUTitleBar;
import com.mpaas.nebula.adapter.api.MPTinyBaseIntermediateLoadingView;
import com.bravatro.recommend.R;

public class TinyStartupLoadingView extends MPTinyBaseIntermediateLoadingView {
    private TextView appNameView;
    private View progressView;
    private TextView tipsView;
    public TinyStartupLoadingView(Context context) {
        super(context);
        initViews();
    }

    public TinyStartupLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TinyStartupLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Passing this with attachToRoot true makes the layout's views children of this view,
        // which is why findViewById on this finds them below.
        LayoutInflater.from(getContext()).inflate(R.layout.activity_mpaasloading,this,true);
        appNameView = (TextView) findViewById(R.id.tv_app);
        progressView = findViewById(R.id.progress);
        tipsView = (TextView) findViewById(R.id.tv_tips);

        AUTitleBar tinyTitle = (AUTitleBar) findViewById(R.id.title);
        tinyTitle.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity can be null, and then the click does nothing.
                Activity loadingActivity = getLoadingActivity();
                if(loadingActivity!=null) {
                    loadingActivity.finish();
                }
            }
        });
    }

    @Override
    public void initView(AppInfo appInfo) {
        appNameView.setText(appInfo.appName);
    }

    @Override
    public void onError() {
        tipsView.setText("fail");
        tipsView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void update(AppInfo appInfo) {
        appNameView.setText(appInfo.appName);
    }
}
