/*
 * Binds a bank-branch row holder's info text and clickable row layout from an inflated row by
 * resource id, and releases them in unbind; the constructor must run before unbind, and calling
 * unbind twice throws.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class BankSubbranchAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private BankSubbranchAdapter.ListViewHolder target;
  
  /**
   * Each lookup fails immediately if the id is missing from the row or has a different view type.
   */
  public BankSubbranchAdapter$ListViewHolder_ViewBinding(BankSubbranchAdapter.ListViewHolder target, View source) {
    this.target = target;
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", MediumTextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }
  
  @Override
  public void unbind() {
    // The target is cleared before the fields so a repeat call reaches the throw.
    BankSubbranchAdapter.ListViewHolder listViewHolder = this.target;
    if (listViewHolder != null) {
      this.target = null;
      listViewHolder.tvInfo = null;
      listViewHolder.llItem = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
