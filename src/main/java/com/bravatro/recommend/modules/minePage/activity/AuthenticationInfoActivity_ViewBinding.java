/*
 * Connects AuthenticationInfoActivity's toolbar, avatar, name, ID-number, validity and action
 * views to its fields, and nulls them again through ButterKnife's Unbinder. The constructor
 * assigns each field from one root view, and unbind clears the same set exactly once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.bravatro.recommend.R;

public class AuthenticationInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards, which makes a repeated unbind throw.
   */
  private AuthenticationInfoActivity target;

  /**
   * Looks up views from the window's decor view, so the activity's content view must already be
   * set.
   */
  public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and throws, naming the quoted field, if the id is absent or the view
   * has a different class. Fields assigned before a failure stay set.
   */
  public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target, View source) {
    this.target = target;

    // An untyped lookup, so any view class is accepted for viewStatus.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    // civHead must be a CircleImageView, and the ids civ_head_011a, tv_name_0843 and tv_time_08ab
    // are used as written.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head_011a, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_0843, "field 'tvName'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_08ab, "field 'tvTime'", TextView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvOp'", TextView.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_card_info, "field 'llCardInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationInfoActivity target = this.target;
    // Rejects a second unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view assigned in the constructor. New bindings need a matching line here.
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
