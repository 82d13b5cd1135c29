package com.bravatro.recommend.finclip;

import android.content.Context;
import android.widget.TextView;

import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage;
import com.bravatro.recommend.R;

public class FinClipLoadingPage extends IFinAppletLoadingPage {
    public FinClipLoadingPage(Context context) {
        super(context);
    }

    @Override
    public int getLoadingLayoutRes() {
        return 2131558774;
    }

    @Override
    public int getFailureLayoutRes() {
        return 2131558773;
    }

    @Override
    public void onUpdate(String view, String data) {

    }

    @Override
    public void onLoadingFailure(String reason) {

    }

    @Override
    public void onLoadingFailure(String errorMessage, String type) {
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message.setText(errorMessage);

        TextView tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_brand.setText(type);
    }
}
