/*
 * Binds NPSSubmintSuccessDialog's close label by its literal id and its parent layout from an
 * inflated source view. unbind clears both fields and throws if it is called a second time.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class NPSSubmintSuccessDialog_ViewBinding implements Unbinder {
  private NPSSubmintSuccessDialog target;

  public NPSSubmintSuccessDialog_ViewBinding(NPSSubmintSuccessDialog target, View source) {
    this.target = target;

    target.txtClose = Utils.findRequiredViewAsType(source, 2131364287, "field 'txtClose'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NPSSubmintSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtClose = null;
    target.llParent = null;
  }
}
