/*
 * Copies NPSScoreDialog's five views from an inflated source into the target's fields, casting
 * each to its declared type. The list is cast to a plain RecyclerView, matching its field. unbind
 * sets the same five fields to null and clears target, so a second call throws instead of
 * repeating the work.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class NPSScoreDialog_ViewBinding implements Unbinder {
  private NPSScoreDialog target;

  public NPSScoreDialog_ViewBinding(NPSScoreDialog target, View source) {
    this.target = target;

    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    NPSScoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClose = null;
    target.tvQuestion = null;
    target.rvList = null;
    target.llParent = null;
    target.txtSubmit = null;
  }
}
