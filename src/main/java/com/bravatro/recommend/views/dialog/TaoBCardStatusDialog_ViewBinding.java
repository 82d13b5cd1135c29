/*
 * Fills TaoBCardStatusDialog's text, button, container and close views from its layout when
 * build() binds it, and clears them in unbind(). Each lookup is required, so a layout that lacks
 * one of these ids, or holds a view of another type under it, fails while binding. unbind() drops
 * the target before clearing the fields, and a second call throws.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class TaoBCardStatusDialog_ViewBinding implements Unbinder {
  private TaoBCardStatusDialog target;

  public TaoBCardStatusDialog_ViewBinding(TaoBCardStatusDialog target, View source) {
    this.target = target;

    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaoBCardStatusDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvDes = null;
    target.txtNext = null;
    target.txtCancel = null;
    target.llParent = null;
    target.ivClose = null;
  }
}
