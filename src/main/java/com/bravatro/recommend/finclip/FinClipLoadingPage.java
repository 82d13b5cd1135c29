/*
 * Supplies the applet SDK with custom loading and failure layouts, and fills the failure layout
 * with the error text when loading fails.
 */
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
        return R.layout.fin_clip_loading_page_loading;
    }

    @Override
    public int getFailureLayoutRes() {
        return R.layout.fin_clip_loading_page_failure;
    }

    @Override
    public void onUpdate(String view, String data) {

    }

    @Override
    public void onLoadingFailure(String reason) {

    }

    /**
     * Assumes the failure layout is showing, since tv_message and tv_brand come from it; the
     * second argument is shown in the brand text view.
     */
    @Override
    public void onLoadingFailure(String errorMessage, String type) {
        TextView tv_message = findViewById(R.id.tv_message);
        tv_message.setText(errorMessage);

        TextView tv_brand = findViewById(R.id.tv_brand);
        tv_brand.setText(type);
    }
}
