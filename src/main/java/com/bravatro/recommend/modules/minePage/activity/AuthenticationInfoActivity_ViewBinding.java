package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fills each view field of AuthenticationInfoActivity from the layout and nulls them in unbind. A
 * field added in one place must be added in the other.
 */
public class AuthenticationInfoActivity_ViewBinding implements Unbinder {
  private AuthenticationInfoActivity target;

  /**
   * Uses the decor view as the lookup root, so the content view must be set first.
   */
  public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing ID or a wrong view class throws, naming the field.
   */
  public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, 2131364206, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, 2131362669, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, 2131362960, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, 2131364031, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, 2131364029, "field 'tvToolbarRight'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, 2131362961, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, 2131363398, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, 2131362958, "field 'llToolbar'", LinearLayout.class);
    target.civHead = Utils.findRequiredViewAsType(source, 2131362074, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, 2131363907, "field 'tvName'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, 2131363843, "field 'tvIdcard'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, 2131364011, "field 'tvTime'", TextView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, 2131363925, "field 'tvOp'", TextView.class);
    target.llOp = Utils.findRequiredViewAsType(source, 2131362903, "field 'llOp'", LinearLayout.class);
    target.llCardInfo = Utils.findRequiredViewAsType(source, 2131362779, "field 'llCardInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationInfoActivity target = this.target;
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
    target.civHead = null;
    target.tvName = null;
    target.tvIdcard = null;
    target.tvTime = null;
    target.tvOp = null;
    target.llOp = null;
    target.llCardInfo = null;
  }
}
