/*
 * Binds the scan screen's views by resource id into ScanActivity's fields and clears them again in
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root. Only one unbind is allowed per instance.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bravatro.recommend.R;

public class ScanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ScanActivity target;

    public ScanActivity_ViewBinding(ScanActivity target) {
        // Needs the activity's content view to be set first, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id must exist under view. The quoted names appear only in the error raised for a
     * missing id, and the AsType form also casts to the given class.
     */
    public ScanActivity_ViewBinding(ScanActivity scanActivity, View view) {
        this.target = scanActivity;
        scanActivity.zxView = Utils.findRequiredViewAsType(view, R.id.zx_view, "field 'zxView'", ZXingView.class);
        scanActivity.ivScanView = Utils.findRequiredViewAsType(view, R.id.iv_scan_view, "field 'ivScanView'", ImageView.class);
        scanActivity.llSelectpic = Utils.findRequiredViewAsType(view, R.id.ll_selectpic, "field 'llSelectpic'", LinearLayout.class);
        scanActivity.tvScanviewToast = Utils.findRequiredViewAsType(view, R.id.tv_scanview_toast, "field 'tvScanviewToast'", TextView.class);
        // viewStatus is a plain View, so no cast class is passed.
        scanActivity.viewStatus = Utils.findRequiredView(view, R.id.view_status, "field 'viewStatus'");
        scanActivity.ivToolbarLeft = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        scanActivity.llToolbarLeft = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        scanActivity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        scanActivity.llToolbarRight = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        scanActivity.llToolbarContent = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_content, "field 'llToolbarContent'", LinearLayout.class);
        scanActivity.llToolbar = Utils.findRequiredViewAsType(view, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can be nulled after this.target is cleared.
        ScanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops every bound view reference from the activity, including the camera view.
        target.zxView = null;
        target.ivScanView = null;
        target.llSelectpic = null;
        target.tvScanviewToast = null;
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbarRight = null;
        target.llToolbarContent = null;
        target.llToolbar = null;
    }
}
