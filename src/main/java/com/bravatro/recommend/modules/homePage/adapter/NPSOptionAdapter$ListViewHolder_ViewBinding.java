/*
 * Binds and releases the four views of an NPSOptionAdapter.ListViewHolder. The constructor finds
 * each one by id in the item view and stores it in the holder, and unbind clears those fields.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class NPSOptionAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind throws IllegalStateException because this field is already
   * null.
   */
  private NPSOptionAdapter.ListViewHolder target;

  public NPSOptionAdapter$ListViewHolder_ViewBinding(NPSOptionAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Throws at bind time if the id is absent from the item layout or is not of the stated class.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.etSupplement = Utils.findRequiredViewAsType(source, R.id.et_supplement, "field 'etSupplement'", EditText.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NPSOptionAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTxt = null;
    target.etSupplement = null;
    target.llItem = null;
  }
}
