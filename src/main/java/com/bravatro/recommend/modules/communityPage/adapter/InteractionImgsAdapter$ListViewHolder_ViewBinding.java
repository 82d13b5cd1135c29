/*
 * Fills an InteractionImgsAdapter row holder's four view fields from its row view and nulls them
 * on unbind. ButterKnife throws, naming the field, if an id is missing or if the icon is not a
 * RoundedImageView.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class InteractionImgsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private InteractionImgsAdapter.ListViewHolder target;

  public InteractionImgsAdapter$ListViewHolder_ViewBinding(
      InteractionImgsAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Spacers are fetched as plain View, so only their presence is checked.
    target.viewLeftPlace = Utils.findRequiredView(source, R.id.view_left_place, "field 'viewLeftPlace'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.viewRightPlace = Utils.findRequiredView(source, R.id.view_right_place, "field 'viewRightPlace'");
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InteractionImgsAdapter.ListViewHolder target = this.target;
    // The holder reference is the binding's only state; unbind clears it, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLeftPlace = null;
    target.ivIcon = null;
    target.viewRightPlace = null;
    target.llItem = null;
  }
}
