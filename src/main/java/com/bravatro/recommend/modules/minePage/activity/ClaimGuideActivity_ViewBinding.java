/*
 * Finds each view of the claim guide screen by its resource id under a root view, stores it in the
 * matching field of the activity, and sets those fields back to null on unbind. The one-argument
 * constructor uses the window's decor view as the root, so the activity's content must already be
 * set. Unbind may be called only once per binding.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class ClaimGuideActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as released.
     */
    private ClaimGuideActivity target;

    public ClaimGuideActivity_ViewBinding(ClaimGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClaimGuideActivity_ViewBinding(ClaimGuideActivity target, View source) {
        this.target = target;

        // The status view is stored as a plain View, so no type check is done. Every other lookup
        // is checked against the given class and fails at bind time if the layout holds a
        // different type.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.tvToclaim = Utils.findRequiredViewAsType(source, R.id.tv_toclaim, "field 'tvToclaim'", TextView.class);
    }

    @Override
    public void unbind() {
        ClaimGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.tvToclaim = null;
    }
}
