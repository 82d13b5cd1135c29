/*
 * Connects VolumeUpActivity's view fields, including the reason text, submit button and remark
 * editor, to views found by id, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given view. Each lookup
 * fails at once with the field's name if the id is missing or the view has another type. The
 * fields are valid only between construction and the single allowed unbind call.
 */
package com.bravatro.recommend.modules.acount.sign.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class VolumeUpActivity_ViewBinding implements Unbinder {
  private VolumeUpActivity target;

  public VolumeUpActivity_ViewBinding(VolumeUpActivity target) {
    // The decor view covers the whole window content, so the activity's layout must be set before
    // this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public VolumeUpActivity_ViewBinding(VolumeUpActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvOp'", TextView.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    // etRemark must be an EditText in the layout, because the activity sets its input type and
    // attaches a text watcher to it.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvPlCount = Utils.findRequiredViewAsType(source, R.id.tv_pl_count, "field 'tvPlCount'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VolumeUpActivity target = this.target;
    // Unbinding twice throws; target is dropped before the fields are nulled so this binding no
    // longer references the activity.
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
    target.tvReason = null;
    target.tvOp = null;
    target.llOp = null;
    target.ivToolbarRight = null;
    target.etRemark = null;
    target.tvPlCount = null;
    target.llRemark = null;
  }
}
