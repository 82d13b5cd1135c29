/*
 * Fills LoginGuideDialog's four view fields from a root view, checking each one against its
 * expected type, and nulls them again on unbind.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class LoginGuideDialog_ViewBinding implements Unbinder {
  private LoginGuideDialog target;

  public LoginGuideDialog_ViewBinding(LoginGuideDialog target, View source) {
    this.target = target;

    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des_086d, "field 'tvDes'", TextView.class);
    target.tvGoto = Utils.findRequiredViewAsType(source, R.id.tv_goto_0895, "field 'tvGoto'", MediumTextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent_04ca, "field 'llParent'", LinearLayout.class);
    // The content layout is looked up by a numeric id instead of an R constant; like the others,
    // it must exist and be a LinearLayout.
    target.llContent = Utils.findRequiredViewAsType(source, 2131362887, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginGuideDialog target = this.target;
    // Unbind may run only once: target is cleared first, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.tvGoto = null;
    target.llParent = null;
    target.llContent = null;
  }
}
