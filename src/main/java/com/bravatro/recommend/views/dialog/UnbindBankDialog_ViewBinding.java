/*
 * Assigns the five view fields of UnbindBankDialog from the layout root passed by
 * ButterKnife.bind, one of them through an id from another package's R class, and nulls them once
 * in unbind.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class UnbindBankDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as released.
   */
  private UnbindBankDialog target;

  public UnbindBankDialog_ViewBinding(UnbindBankDialog target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException that names the quoted field,
    // so the layout must contain all five ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuikit.tuichat.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UnbindBankDialog target = this.target;
    // A repeat unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llTitle = null;
    target.tvUnbind = null;
    target.txtCancel = null;
    target.llParent = null;
  }
}
