/*
 * Assigns AuthAddressInfoDialog's nine view fields from the inflated layout and nulls them again
 * in unbind(). tv_title and view_line are resolved through the R class imported above, while the
 * other ids use com.bravatro.recommend.R written out in full. Each lookup throws if its id is
 * missing from the view tree or the view has the wrong type.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class AuthAddressInfoDialog_ViewBinding implements Unbinder {
  private AuthAddressInfoDialog target;

  public AuthAddressInfoDialog_ViewBinding(AuthAddressInfoDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.bravatro.recommend.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, com.bravatro.recommend.R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvDz = Utils.findRequiredViewAsType(source, com.bravatro.recommend.R.id.tv_dz, "field 'tvDz'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, com.bravatro.recommend.R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvNeg = Utils.findRequiredViewAsType(source, com.bravatro.recommend.R.id.tv_neg, "field 'tvNeg'", TextView.class);
    // viewLine is declared as a plain View, so findRequiredView is used and no type check is
    // needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvPos = Utils.findRequiredViewAsType(source, com.bravatro.recommend.R.id.tv_pos, "field 'tvPos'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, com.bravatro.recommend.R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AuthAddressInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a second unbind() fails at the null
    // check above.
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvDz = null;
    target.tvMore = null;
    target.tvNeg = null;
    target.viewLine = null;
    target.tvPos = null;
    target.rlParent = null;
  }
}
