/*
 * Binds NewsSearchActivity's view fields to their views by id, and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view; the two-argument one
 * takes any root view. Each lookup uses ButterKnife's Utils, which throws with the given field
 * description when an id is missing or has the wrong type.
 */
package com.bravatro.recommend.modules.newsPage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class NewsSearchActivity_ViewBinding implements Unbinder {
  private NewsSearchActivity target;

  public NewsSearchActivity_ViewBinding(NewsSearchActivity target) {
    // The decor view must already hold the activity's layout, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public NewsSearchActivity_ViewBinding(NewsSearchActivity target, View source) {
    this.target = target;

    // viewStatus is declared as a plain View, so no type check is needed; every other field is
    // cast to its declared type.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft =
        Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'",
            ImageView.class);
    target.llToolbarLeft =
        Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'",
            LinearLayout.class);
    target.etSearch =
        Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", KocPhoneEditText.class);
    target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cv_search, "field 'cvSearch'",
        CardView.class);
    target.tvSearch =
        Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'",
        LinearLayout.class);
    target.xrvList =
        Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsSearchActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped first, then each bound field is nulled.
    this.target = null;

    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.etSearch = null;
    target.cvSearch = null;
    target.tvSearch = null;
    target.llToolbar = null;
    target.xrvList = null;
  }
}
