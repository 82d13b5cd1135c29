package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PKSuccessDialog_ViewBinding implements Unbinder {
  private PKSuccessDialog target;

  /**
   * llParent is bound as RelativeLayout to match its field type in PKSuccessDialog; the two must
   * change together.
   */
  public PKSuccessDialog_ViewBinding(PKSuccessDialog target, View source) {
    this.target = target;

    target.tvGotoUpdate = Utils.findRequiredViewAsType(source, 2131363983, "field 'tvGotoUpdate'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, 2131362608, "field 'ivClose'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, 2131363010, "field 'llParent'", RelativeLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, 2131363939, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    PKSuccessDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGotoUpdate = null;
    target.ivClose = null;
    target.llParent = null;
    target.tvDes = null;
  }
}
