/*
 * Binds InspirationFragment's top spacer and list view by id from a source view, and clears both
 * on unbind. A missing id fails the lookup with the field's name. unbind nulls the stored target
 * before the fields, so a second call throws IllegalStateException.
 */
package com.bravatro.recommend.modules.learnPage.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class InspirationFragment_ViewBinding implements Unbinder {
  private InspirationFragment target;

  @UiThread
  public InspirationFragment_ViewBinding(InspirationFragment target, View source) {
    this.target = target;

    target.viewTopPlace = Utils.findRequiredView(source, R.id.view_top_place, "field 'viewTopPlace'");
    target.krvList = Utils.findRequiredViewAsType(source, R.id.krv_list, "field 'krvList'", KocRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspirationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopPlace = null;
    target.krvList = null;
  }
}
