/*
 * Binds the five views of a horizontal account card to TaoBAccountHAdapter.ListViewHolder, and
 * later clears them. The constructor fills each field from the source view by id, and unbind nulls
 * the same fields once. A second unbind throws.
 */
package com.bravatro.recommend.modules.tbPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.bravatro.recommend.R;

public class TaoBAccountHAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private TaoBAccountHAdapter.ListViewHolder target;

  public TaoBAccountHAdapter$ListViewHolder_ViewBinding(TaoBAccountHAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing. Typed lookups also throw if the view has a
    // different class.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaoBAccountHAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used up.
    this.target = null;

    target.civHead = null;
    target.tvNickname = null;
    target.llInfo = null;
    target.viewRight = null;
    target.llItem = null;
  }
}
