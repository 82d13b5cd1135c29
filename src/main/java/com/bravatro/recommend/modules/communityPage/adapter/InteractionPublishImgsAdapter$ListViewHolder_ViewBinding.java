/*
 * Looks up each view of an image tile row by resource id and stores it in the matching field of an
 * InteractionPublishImgsAdapter.ListViewHolder, then nulls those fields again on unbind. All eight
 * lookups happen in the constructor, so a row layout missing any of these ids fails when the
 * binding is built, not when the field is first used. Each instance can be unbound only once.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class InteractionPublishImgsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; set to null by unbind to mark the binding as cleared.
   */
  private InteractionPublishImgsAdapter.ListViewHolder target;

  public InteractionPublishImgsAdapter$ListViewHolder_ViewBinding(
      InteractionPublishImgsAdapter.ListViewHolder target, View source) {
    this.target = target;

    // findRequiredView keeps the plain View type for the two spacer views, while the others are
    // cast to their declared widget classes.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.tvCountDes = Utils.findRequiredViewAsType(source, R.id.tv_count_des, "field 'tvCountDes'", TextView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InteractionPublishImgsAdapter.ListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLeft = null;
    target.rivImg = null;
    target.ivDelete = null;
    target.rlImg = null;
    target.tvCountDes = null;
    target.rlAdd = null;
    target.viewRight = null;
    target.flItem = null;
  }
}
