/*
 * Binds StudyCircleFragment's two view fields to views found by id in the given root view, and
 * clears them on unbind.
 */
package com.bravatro.recommend.modules.communityPage.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class StudyCircleFragment_ViewBinding implements Unbinder {
  private StudyCircleFragment target;

  public StudyCircleFragment_ViewBinding(StudyCircleFragment target, View source) {
    this.target = target;

    // The findRequired calls throw if the id is missing from the source view, so the fragment
    // never receives null here.
    target.viewTopPlace = Utils.findRequiredView(source, R.id.view_top_place_0a52, "field 'viewTopPlace'");
    target.krvList = Utils.findRequiredViewAsType(source, R.id.krv_list_03dd, "field 'krvList'", KocRecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyCircleFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopPlace = null;
    target.krvList = null;
  }
}
