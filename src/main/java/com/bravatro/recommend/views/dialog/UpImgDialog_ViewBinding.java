/*
 * Assigns and clears the six view fields of UpImgDialog when ButterKnife.bind runs in the dialog's
 * build method. It reads ids from the same R class the dialog imports, so the ids match the layout
 * that build inflates.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class UpImgDialog_ViewBinding implements Unbinder {
  private UpImgDialog target;

  public UpImgDialog_ViewBinding(UpImgDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has a different
    // type, so a missing view fails at bind time rather than at a later click.
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvOpencamera = Utils.findRequiredViewAsType(source, R.id.tv_opencamera, "field 'tvOpencamera'", TextView.class);
    target.tvOpenpics = Utils.findRequiredViewAsType(source, R.id.tv_openpics, "field 'tvOpenpics'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpImgDialog target = this.target;
    // Guards against a second unbind: the first call nulls target before clearing the six fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancel = null;
    target.llParent = null;
    target.tvOpencamera = null;
    target.tvOpenpics = null;
    target.tvTitle = null;
    target.llTitle = null;
  }
}
