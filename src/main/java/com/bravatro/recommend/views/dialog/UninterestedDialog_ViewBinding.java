/*
 * Fills and clears the view fields of UninterestedDialog: ButterKnife.bind in the dialog's build
 * method constructs this binder with the inflated layout, and unbind nulls the same four fields.
 * Those fields must stay non-private, because these direct assignments need them.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class UninterestedDialog_ViewBinding implements Unbinder {
  private UninterestedDialog target;

  public UninterestedDialog_ViewBinding(UninterestedDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // LinearLayout, so a layout change shows up at build time.
    target.llUnintereste = Utils.findRequiredViewAsType(source, R.id.ll_unintereste, "field 'llUnintereste'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UninterestedDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUnintereste = null;
    target.llBottom = null;
    target.llParent = null;
    target.llTop = null;
  }
}
