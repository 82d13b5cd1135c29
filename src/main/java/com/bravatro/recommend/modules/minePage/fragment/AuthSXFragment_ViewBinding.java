/*
 * Binds the fragment's layout views to its @BindView fields and clears them again. The constructor
 * looks up each view by id in the inflated source view and assigns it to the matching field of
 * target. unbind nulls each of those fields and drops target, so a binding can be released only
 * once.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class AuthSXFragment_ViewBinding implements Unbinder {
  private AuthSXFragment target;

  /**
   * findRequiredViewAsType throws an exception that names the field from the quoted description
   * when an id is missing from the layout or has a different view type, so the fragment is not
   * left with a null view from here.
   */
  public AuthSXFragment_ViewBinding(AuthSXFragment target, View source) {
    this.target = target;

    target.tvAuthGuide = Utils.findRequiredViewAsType(source, R.id.tv_auth_guide, "field 'tvAuthGuide'", TextView.class);
    target.tvAuthImgguide = Utils.findRequiredViewAsType(source, R.id.tv_auth_imgguide, "field 'tvAuthImgguide'", TextView.class);
    target.tvAuth01 = Utils.findRequiredViewAsType(source, R.id.tv_auth_01, "field 'tvAuth01'", TextView.class);
    target.tvAuth02 = Utils.findRequiredViewAsType(source, R.id.tv_auth_02, "field 'tvAuth02'", TextView.class);
    target.tvAuth03 = Utils.findRequiredViewAsType(source, R.id.tv_auth_03, "field 'tvAuth03'", TextView.class);
    target.tvAuth04 = Utils.findRequiredViewAsType(source, R.id.tv_auth_04, "field 'tvAuth04'", TextView.class);
    target.tvAuthCopy = Utils.findRequiredViewAsType(source, R.id.tv_auth_copy, "field 'tvAuthCopy'", TextView.class);
    target.pbAuth = Utils.findRequiredViewAsType(source, R.id.pb_auth, "field 'pbAuth'", ProgressBar.class);
    target.tvAuthGotoTxt = Utils.findRequiredViewAsType(source, R.id.tv_auth_goto_txt, "field 'tvAuthGotoTxt'", TextView.class);
    target.llAuthGoto = Utils.findRequiredViewAsType(source, R.id.ll_auth_goto, "field 'llAuthGoto'", LinearLayout.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthSXFragment target = this.target;
    // A second unbind throws because target was already cleared. Nulling the fields leaves the
    // fragment with no references to the old view hierarchy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthGuide = null;
    target.tvAuthImgguide = null;
    target.tvAuth01 = null;
    target.tvAuth02 = null;
    target.tvAuth03 = null;
    target.tvAuth04 = null;
    target.tvAuthCopy = null;
    target.pbAuth = null;
    target.tvAuthGotoTxt = null;
    target.llAuthGoto = null;
    target.llDefault = null;
  }
}
