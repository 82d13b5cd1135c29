/*
 * Binds the ten views that SetNameDialog declares from its inflated layout, and releases them
 * again on unbind. Every lookup is required and runs in the constructor, so a missing id or a
 * mismatched class throws IllegalStateException while SetNameDialog.build is running.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class SetNameDialog_ViewBinding implements Unbinder {
  private SetNameDialog target;

  /**
   * Runs from ButterKnife.bind during build. The quoted field names are used only to make the
   * error messages readable.
   */
  public SetNameDialog_ViewBinding(SetNameDialog target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.tvNeg = Utils.findRequiredViewAsType(source, R.id.tv_neg, "field 'tvNeg'", TextView.class);
    // viewLine and viewBottom are fetched with findRequiredView, which returns a plain View and
    // does no class check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The stored target is nulled before the fields are cleared, so calling unbind twice throws
    // IllegalStateException instead of repeating the work.
    SetNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.etEdit = null;
    target.tvNeg = null;
    target.viewLine = null;
    target.tvPos = null;
    target.tvTips = null;
    target.viewBottom = null;
    target.llParent = null;
  }
}
