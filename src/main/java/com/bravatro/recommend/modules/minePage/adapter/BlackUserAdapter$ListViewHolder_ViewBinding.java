/*
 * Binds a blacklist row holder's avatar, nickname, remove button, row layout and bottom divider
 * from an inflated row by resource id. It sets all five fields to null in unbind. A second unbind
 * throws.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BlackUserAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private BlackUserAdapter.ListViewHolder target;
  
  public BlackUserAdapter$ListViewHolder_ViewBinding(BlackUserAdapter.ListViewHolder target, View source) {
    this.target = target;
    // Each typed lookup fails immediately if the id is missing from the row or has a different
    // view type.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", MediumTextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    // The divider is looked up as a plain View with no type cast, matching its View field.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }
  
  @Override
  public void unbind() {
    // The target is cleared before the fields, so a later call sees null and reaches the throw
    // instead of clearing the fields again.
    BlackUserAdapter.ListViewHolder listViewHolder = this.target;
    if (listViewHolder != null) {
      this.target = null;
      listViewHolder.civHead = null;
      listViewHolder.tvNick = null;
      listViewHolder.tvRemove = null;
      listViewHolder.llItem = null;
      listViewHolder.viewBottom = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
