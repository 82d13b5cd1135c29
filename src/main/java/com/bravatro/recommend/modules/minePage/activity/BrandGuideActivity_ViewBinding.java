/*
 * Binds the brand guide screen's ten views from a layout root onto the activity's fields and
 * clears them in unbind; the constructor must run before unbind, which may be called only once.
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

/**
 * 品牌方引导
 *
 */
public class BrandGuideActivity_ViewBinding implements Unbinder {
  private BrandGuideActivity target;

  public BrandGuideActivity_ViewBinding(BrandGuideActivity target) {
    // Searches from the window's decor view, so every id bound below must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public BrandGuideActivity_ViewBinding(BrandGuideActivity target, View source) {
    this.target = target;

    // findRequiredView fails at bind time when an id is missing, so a layout change shows up here
    // rather than as a null field later.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.ivBrandguideImg = Utils.findRequiredViewAsType(source, R.id.iv_brandguide_img, "field 'ivBrandguideImg'", ImageView.class);
    // This view must be a TextView, since the activity changes its label in onResume.
    target.tvBrandguideGoto = Utils.findRequiredViewAsType(source, R.id.tv_brandguide_goto, "field 'tvBrandguideGoto'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandGuideActivity target = this.target;
    // Throws on a second unbind instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were set; any new binding needs a matching line
    // here.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.ivBrandguideImg = null;
    target.tvBrandguideGoto = null;
  }
}
