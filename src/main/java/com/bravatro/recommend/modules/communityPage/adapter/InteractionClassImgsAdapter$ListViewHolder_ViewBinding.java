/*
 * Fills a ListViewHolder's four view fields from its row view and nulls them on unbind, failing
 * fast through ButterKnife if an id is missing or a view has the wrong type.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class InteractionClassImgsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private InteractionClassImgsAdapter.ListViewHolder target;

  public InteractionClassImgsAdapter$ListViewHolder_ViewBinding(
      InteractionClassImgsAdapter.ListViewHolder target, View source) {
    // Kept so unbind can reach the holder; it is reset to null there, which marks the binding as
    // spent.
    this.target = target;

    // The two spacer views are looked up as plain View, so only their presence is checked.
    target.viewLeftPlace = Utils.findRequiredView(source, R.id.view_left_place, "field 'viewLeftPlace'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.viewRightPlace = Utils.findRequiredView(source, R.id.view_right_place, "field 'viewRightPlace'");
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InteractionClassImgsAdapter.ListViewHolder target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLeftPlace = null;
    target.ivIcon = null;
    target.viewRightPlace = null;
    target.llItem = null;
  }
}
