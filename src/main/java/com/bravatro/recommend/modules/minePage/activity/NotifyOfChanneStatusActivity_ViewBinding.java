/*
 * Binds the channel subscription screen's views to the fields of a NotifyOfChanneStatusActivity
 * and clears them again, as a butterknife Unbinder. The constructor resolves fourteen views, from
 * the toolbar pieces through the list and the empty-state panel, by resource id under a source
 * view. unbind nulls the same fourteen fields and drops the target, so it can run only once per
 * binding.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

/**
 * 频道订阅管理
 */
public class NotifyOfChanneStatusActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and a null here means the binding was already
     * released.
     */
    private NotifyOfChanneStatusActivity target;

    /**
     * Resolves views under the window's decor view, so the activity's content view has to be set
     * first.
     */
    public NotifyOfChanneStatusActivity_ViewBinding(NotifyOfChanneStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id throws, and the AsType calls also throw when the view
     * is not of the given class, e.g. rv_list must be a RecyclerView. The quoted field name is
     * used in the error message.
     */
    public NotifyOfChanneStatusActivity_ViewBinding(NotifyOfChanneStatusActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.ivEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'ivEmptyImg'", ImageView.class);
        target.tvEmptyOp = Utils.findRequiredViewAsType(source, R.id.tv_empty_op, "field 'tvEmptyOp'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NotifyOfChanneStatusActivity target = this.target;
        // Guards against double release by throwing on a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to views, including the list and the
        // empty-state panel.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarSubtitle = null;
        target.tvToolbarRight = null;
        target.ivToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.rvList = null;
        target.ivEmptyImg = null;
        target.tvEmptyOp = null;
        target.llEmpty = null;
    }
}
