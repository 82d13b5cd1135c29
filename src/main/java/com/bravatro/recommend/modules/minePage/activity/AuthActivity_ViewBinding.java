/*
 * Fills AuthActivity's @BindView fields by looking up each id under a root view, and sets them
 * back to null on unbind. The one-argument constructor uses the window's decor view as the root,
 * so ids anywhere in the activity's layout are found. ButterKnife's findRequired lookups throw
 * when an id is absent or its view has the wrong type, and the error message names the field.
 * unbind works only once.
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
import com.bravatro.recommend.views.viewpager.SlideViewPager;

public class AuthActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a second call be detected.
     */
    private AuthActivity target;

    public AuthActivity_ViewBinding(AuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuthActivity_ViewBinding(AuthActivity target, View source) {
        this.target = target;

        // Fields declared as plain View (viewStatus, viewIndex01, viewIndex02, viewTab) are looked
        // up without a type check; the other fields are checked against their class.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.tvIndex01 = Utils.findRequiredViewAsType(source, R.id.tv_index01, "field 'tvIndex01'", TextView.class);
        target.viewIndex01 = Utils.findRequiredView(source, R.id.view_index01, "field 'viewIndex01'");
        target.rlIndex01 = Utils.findRequiredViewAsType(source, R.id.rl_index01, "field 'rlIndex01'", RelativeLayout.class);
        target.tvIndex02 = Utils.findRequiredViewAsType(source, R.id.tv_index02, "field 'tvIndex02'", TextView.class);
        target.viewIndex02 = Utils.findRequiredView(source, R.id.view_index02, "field 'viewIndex02'");
        target.rlIndex02 = Utils.findRequiredViewAsType(source, R.id.rl_index02, "field 'rlIndex02'", RelativeLayout.class);
        target.viewTab = Utils.findRequiredView(source, R.id.view_tab, "field 'viewTab'");
        target.svpAuthPage = Utils.findRequiredViewAsType(source, R.id.svp_auth_page, "field 'svpAuthPage'", SlideViewPager.class);
    }

    @Override
    public void unbind() {
        AuthActivity target = this.target;
        // Throws IllegalStateException on a second call, because the first call has already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, AuthActivity's view fields read null, so code that touches them after unbind
        // gets no view.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.ivToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.tvIndex01 = null;
        target.viewIndex01 = null;
        target.rlIndex01 = null;
        target.tvIndex02 = null;
        target.viewIndex02 = null;
        target.rlIndex02 = null;
        target.viewTab = null;
        target.svpAuthPage = null;
    }
}
