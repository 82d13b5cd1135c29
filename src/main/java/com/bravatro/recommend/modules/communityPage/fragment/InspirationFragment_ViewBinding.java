/*
 * Connects an InspirationFragment to its layout: the constructor stores the top spacer and list
 * view found by id under source, and unbind nulls both after clearing target, so a second unbind
 * throws.
 */
package com.bravatro.recommend.modules.communityPage.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class InspirationFragment_ViewBinding implements Unbinder {
  private InspirationFragment target;

  /**
   * Both ids must exist under source, or the lookup throws naming the field.
   */
  public InspirationFragment_ViewBinding(final InspirationFragment target, View source) {
    this.target = target;

    target.viewTopPlace = Utils.findRequiredView(source, R.id.view_top_place, "field 'viewTopPlace'");
    target.krvList = Utils.findRequiredViewAsType(source, R.id.krv_list, "field 'krvList'", KocRecyclerView.class);
  }

  @Override
  public void unbind() {
    InspirationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopPlace = null;
    target.krvList = null;
  }
}
