/*
 * Binds the views of PersonalAuthActivity's layout to that activity's fields and releases them
 * again. The constructor looks up 25 view ids under a root view and assigns each result to the
 * matching field on the target. unbind() nulls the same 25 fields and drops the target reference,
 * so a binding can be cleared only once. Butterknife's Unbinder interface is what callers hold to
 * trigger that release.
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

public class PersonalAuthActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it stays set until unbind(), and null afterwards marks
   * the binding as already cleared.
   */
  private PersonalAuthActivity target;

  /**
   * Uses the window's decor view as the search root, so it only works once the activity's content
   * view is in place; otherwise the first required lookup fails.
   */
  public PersonalAuthActivity_ViewBinding(PersonalAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalAuthActivity_ViewBinding(PersonalAuthActivity target, View source) {
    this.target = target;

    // viewStatus is a plain View, so no cast type is given; the quoted text only names the field
    // in the exception thrown when the id is missing from the layout.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    // Each typed lookup also casts to the given class, so an id that exists but belongs to another
    // widget type fails here rather than later in the activity.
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
    // cbAgree is the only CheckBox bound here; a layout change that swaps its widget type breaks
    // this cast.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvOp'", TextView.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llCardinfo = Utils.findRequiredViewAsType(source, R.id.ll_cardinfo, "field 'llCardinfo'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local first, because the field is cleared before the views are
    // released.
    PersonalAuthActivity target = this.target;
    // A second unbind() call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling below, so even a failure midway leaves this binding marked
    // as released.
    this.target = null;

    // Nulling every bound field means the activity keeps no references into its old view tree
    // after unbind().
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
    target.llContent = null;
    target.llRoot = null;
    target.llStatus = null;
  }
}
