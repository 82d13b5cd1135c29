/*
 * Connects AuthAuthorizeActivity's view fields to layout views by id and later clears them.
 * Besides the shared toolbar views, it binds a progress bar, tip texts, an authorization panel and
 * two guide panels. The constructors look up all 26 views once, and unbind nulls the same 26
 * fields and may be called only once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthAuthorizeActivity_ViewBinding implements Unbinder {
    private AuthAuthorizeActivity target;

    public AuthAuthorizeActivity_ViewBinding(AuthAuthorizeActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AuthAuthorizeActivity_ViewBinding(AuthAuthorizeActivity target, View source) {
        this.target = target;

        // Every view is required: a missing id or a view of another type makes the lookup fail,
        // and the quoted field name is named in the error.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        // From here on, the views belong to this screen rather than to the shared toolbar block
        // that ends at llToolbar.
        target.pbAuth = Utils.findRequiredViewAsType(source, R.id.pb_auth, "field 'pbAuth'", ProgressBar.class);
        target.tvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'tvTopTips'", TextView.class);
        target.llTopTips = Utils.findRequiredViewAsType(source, R.id.ll_top_tips, "field 'llTopTips'", LinearLayout.class);
        target.tvFirstDes = Utils.findRequiredViewAsType(source, R.id.tv_first_des, "field 'tvFirstDes'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
        // The field name and the id differ here: civAuthPlatform is read from ic_auth_platform, so
        // renaming either side needs care.
        target.civAuthPlatform = Utils.findRequiredViewAsType(source, R.id.ic_auth_platform, "field 'civAuthPlatform'", CircleImageView.class);
        target.tvAuthGoto = Utils.findRequiredViewAsType(source, R.id.tv_auth_goto, "field 'tvAuthGoto'", TextView.class);
        target.llAuthDefault = Utils.findRequiredViewAsType(source, R.id.ll_auth_default, "field 'llAuthDefault'", LinearLayout.class);
        // The guide views are bound as separate fields: the start and cancel texts, their
        // containers and the outer rlGuide.
        target.tvGuideStart = Utils.findRequiredViewAsType(source, R.id.tv_guide_start, "field 'tvGuideStart'", TextView.class);
        target.tvGuideCancel = Utils.findRequiredViewAsType(source, R.id.tv_guide_cancel, "field 'tvGuideCancel'", TextView.class);
        target.llGuide01 = Utils.findRequiredViewAsType(source, R.id.ll_guide_01, "field 'llGuide01'", LinearLayout.class);
        target.llGuideContent = Utils.findRequiredViewAsType(source, R.id.ll_guide_content, "field 'llGuideContent'", LinearLayout.class);
        target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
        target.rlGuide02 = Utils.findRequiredViewAsType(source, R.id.rl_guide02, "field 'rlGuide02'", RelativeLayout.class);
        target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
        target.tvOpDes = Utils.findRequiredViewAsType(source, R.id.tv_op_des, "field 'tvOpDes'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthAuthorizeActivity target = this.target;
        // Calling unbind a second time throws instead of nulling the fields again.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference before the fields are cleared.
        this.target = null;

        // Every field bound in the constructor is cleared here, in the same order; a field added
        // there must also be added here.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.ivToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.pbAuth = null;
        target.tvTopTips = null;
        target.llTopTips = null;
        target.tvFirstDes = null;
        target.tvTips = null;
        target.llTips = null;
        target.civAuthPlatform = null;
        target.tvAuthGoto = null;
        target.llAuthDefault = null;
        target.tvGuideStart = null;
        target.tvGuideCancel = null;
        target.llGuide01 = null;
        target.llGuideContent = null;
        target.tvGet = null;
        target.rlGuide02 = null;
        target.rlGuide = null;
        target.tvOpDes = null;
    }
}
