/*
 * Binds the six views that SavePicDialog declares from its inflated layout, and later releases
 * them. Every lookup is required, so a missing id or a wrong view class throws
 * IllegalStateException while the dialog is being built.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class SavePicDialog_ViewBinding implements Unbinder {
  private SavePicDialog target;

  /**
   * Runs from ButterKnife.bind inside SavePicDialog.build. The quoted field names appear only in
   * the error messages.
   */
  public SavePicDialog_ViewBinding(SavePicDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind throw rather than null the fields again.
    SavePicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llTitle = null;
    target.tvUnbind = null;
    target.txtCancel = null;
    target.llParent = null;
    target.tvShare = null;
  }
}
