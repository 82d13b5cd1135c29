/*
 * Fills the three view fields of NPSScoreAdapter.ListViewHolder from one inflated score cell, and
 * unbind clears them again. Each lookup searches source by id, and the required-view helpers fail
 * when a view is missing, naming the field from the description string.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class NPSScoreAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private NPSScoreAdapter.ListViewHolder target;

  public NPSScoreAdapter$ListViewHolder_ViewBinding(NPSScoreAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NPSScoreAdapter.ListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.viewRight = null;
    target.llContent = null;
  }
}
