/*
 * Binds an InspirationAdapter.ViewHolder to its item layout. The constructor looks up the title
 * text, title bar, nested RecyclerView, bottom view and item container by id and stores them in
 * the holder, and unbind nulls all five. A second unbind throws IllegalStateException.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class InspirationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InspirationAdapter.ViewHolder target;

  public InspirationAdapter$ViewHolder_ViewBinding(InspirationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The title id comes from another module's R class; a missing id or a wrong view type throws
    // at once.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuikit.tuichat.R.id.tv_title, "field 'tvTitle'", MediumTextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Kept as a plain View, so no cast or type check is made.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InspirationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llTitle = null;
    target.rv = null;
    target.viewBottom = null;
    target.llItem = null;
  }
}
