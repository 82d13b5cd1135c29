package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills NPSScoreDialog's five view fields. Each lookup throws if its id is missing or the view has
 * the wrong type.
 */
public class NPSScoreDialog_ViewBinding implements Unbinder {
  private NPSScoreDialog target;

  public NPSScoreDialog_ViewBinding(NPSScoreDialog target, View source) {
    this.target = target;

    target.llClose = Utils.findRequiredViewAsType(source, 2131362870, "field 'llClose'", LinearLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, 2131364151, "field 'tvQuestion'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, 2131363545, "field 'rvList'", RecyclerView.class);
    target.llParent = Utils.findRequiredViewAsType(source, 2131363010, "field 'llParent'", LinearLayout.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, 2131364289, "field 'txtSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    NPSScoreDialog target = this.target;
    // Works once only. A second unbind() throws, and afterwards the view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClose = null;
    target.tvQuestion = null;
    target.rvList = null;
    target.llParent = null;
    target.txtSubmit = null;
  }
}
