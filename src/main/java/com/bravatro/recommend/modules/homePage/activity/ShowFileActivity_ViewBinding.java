/*
 * Looks up the seven view fields of ShowFileActivity by id under a root view when the binding is
 * constructed, and sets them back to null on unbind. The one-argument constructor uses the
 * activity's window decor view as that root. Every lookup is required, so a missing id or a view
 * of the wrong class fails during construction.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class ShowFileActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private ShowFileActivity target;

    public ShowFileActivity_ViewBinding(ShowFileActivity showFileActivity) {
        // The decor view must already hold the activity's layout, so this runs after the content
        // view is set.
        this(showFileActivity, showFileActivity.getWindow().getDecorView());
    }

    public ShowFileActivity_ViewBinding(ShowFileActivity showFileActivity, View view) {
        this.target = showFileActivity;
        // Looked up as a plain View, so any view class is accepted for this id.
        showFileActivity.viewStatus = Utils.findRequiredView(view, R.id.view_status_0961, "field 'viewStatus'");
        showFileActivity.llToolbarLeft = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_left_048d, "field 'llToolbarLeft'", LinearLayout.class);
        showFileActivity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_info, "field 'tvToolbarTitle'", TextView.class);
        showFileActivity.llToolbarRight = Utils.findRequiredViewAsType(view, R.id.ll_toolbar, "field 'llToolbarRight'", LinearLayout.class);
        showFileActivity.tvDownload = Utils.findRequiredViewAsType(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
        showFileActivity.progressBarDownload = Utils.findRequiredViewAsType(view, R.id.progress_bar_download, "field 'progressBarDownload'", ProgressBar.class);
        showFileActivity.rlTbsView = Utils.findRequiredViewAsType(view, R.id.rl_tbs_view, "field 'rlTbsView'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ShowFileActivity showFileActivity = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (showFileActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so an unbind call always ends with the binding
        // marked cleared.
        this.target = null;
        showFileActivity.viewStatus = null;
        showFileActivity.llToolbarLeft = null;
        showFileActivity.tvToolbarTitle = null;
        showFileActivity.llToolbarRight = null;
        showFileActivity.tvDownload = null;
        showFileActivity.progressBarDownload = null;
        showFileActivity.rlTbsView = null;
    }
}
