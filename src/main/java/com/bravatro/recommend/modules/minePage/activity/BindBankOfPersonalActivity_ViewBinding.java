/*
 * Wires the personal bank-card binding screen's view fields to the views in a layout root, and
 * later releases them. The constructor looks up each view by id in the given source view, casts
 * most of them to the declared widget type, and stores each one on the target activity. unbind
 * then nulls those same fields and the stored target, so the activity keeps no view references
 * after teardown. The constructor must run first, and unbind may be called only once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

/**
 * 个人绑定银行卡
 *
 */
public class BindBankOfPersonalActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; unbind treats a null here as a sign it has
   * already run.
   */
  private BindBankOfPersonalActivity target;

  public BindBankOfPersonalActivity_ViewBinding(BindBankOfPersonalActivity target) {
    // Uses the window's decor view as the search root, so every id bound below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public BindBankOfPersonalActivity_ViewBinding(BindBankOfPersonalActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, so a layout that lacks any of these views
    // fails here at bind time instead of later through a null field.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvOpTitle = Utils.findRequiredViewAsType(source, R.id.tv_op_title, "field 'tvOpTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.tvBankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tvBankname'", TextView.class);
    target.llBankinfo = Utils.findRequiredViewAsType(source, R.id.ll_bankinfo, "field 'llBankinfo'", LinearLayout.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvOp'", TextView.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.llBankname = Utils.findRequiredViewAsType(source, R.id.ll_bankname, "field 'llBankname'", LinearLayout.class);
    // findRequiredViewAsType also casts the found view, so the view with this id must be an
    // EditText or binding fails here.
    target.etBanknum = Utils.findRequiredViewAsType(source, R.id.et_banknum, "field 'etBanknum'", EditText.class);
    target.pbStatus = Utils.findRequiredViewAsType(source, R.id.pb_status, "field 'pbStatus'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BindBankOfPersonalActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped first, so this binding no longer holds the activity.
    this.target = null;

    // These lines mirror the constructor one for one; a field added there must also be cleared
    // here.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.tvOpTitle = null;
    target.tvName = null;
    target.tvIdcard = null;
    target.ivCamera = null;
    target.tvBankname = null;
    target.llBankinfo = null;
    target.tvOp = null;
    target.llOp = null;
    target.llBankname = null;
    target.etBanknum = null;
    target.pbStatus = null;
  }
}
