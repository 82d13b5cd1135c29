/*
 * Connects AuthenticationActivity's layout views, including its toolbar, progress bar, card
 * images, agreement checkbox and card-info rows, to the activity's fields. It also clears them
 * again through ButterKnife's Unbinder. The constructor fills every field from one root view, and
 * unbind nulls the same set. The binding must be created after the layout is set and unbound at
 * most once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind relies on this field to reject a repeated call.
   */
  private AuthenticationActivity target;

  /**
   * Uses the decor view as the lookup root, so setContentView must already have run.
   */
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view whose class differs from the stated one (for
   * example, pbStatus must be a ProgressBar and cbAgree a CheckBox), throws and names the field in
   * the message.
   */
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
    this.target = target;

    // viewStatus takes the untyped lookup, so it is not checked against any widget class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.pbStatus = Utils.findRequiredViewAsType(source, R.id.pb_status, "field 'pbStatus'", ProgressBar.class);
    target.tvOpTitle = Utils.findRequiredViewAsType(source, R.id.tv_op_title, "field 'tvOpTitle'", TextView.class);
    target.ivCard01 = Utils.findRequiredViewAsType(source, R.id.iv_card_01, "field 'ivCard01'", ImageView.class);
    target.ivDelete01 = Utils.findRequiredViewAsType(source, R.id.iv_delete_01, "field 'ivDelete01'", ImageView.class);
    target.ivCard02 = Utils.findRequiredViewAsType(source, R.id.iv_card_02, "field 'ivCard02'", ImageView.class);
    target.ivDelete02 = Utils.findRequiredViewAsType(source, R.id.iv_delete_02, "field 'ivDelete02'", ImageView.class);
    // The ids cb_agree_00e9, tv_name_0843 and tv_time_08ab are used exactly as written. A layout
    // that renames them breaks these lookups.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree_00e9, "field 'cbAgree'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvOp'", TextView.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_0843, "field 'tvName'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_08ab, "field 'tvTime'", TextView.class);
    target.llCardinfo = Utils.findRequiredViewAsType(source, R.id.ll_cardinfo, "field 'llCardinfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Guards against a double unbind, which would otherwise null the fields again without error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding keeps no reference to the activity.
    this.target = null;

    // Each field set in the constructor is released here. Adding a bound view means adding it to
    // both lists.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.pbStatus = null;
    target.tvOpTitle = null;
    target.ivCard01 = null;
    target.ivDelete01 = null;
    target.ivCard02 = null;
    target.ivDelete02 = null;
    target.cbAgree = null;
    target.tvAgree = null;
    target.tvOp = null;
    target.llOp = null;
    target.tvName = null;
    target.tvIdcard = null;
    target.tvTime = null;
    target.llCardinfo = null;
  }
}
