/*
 * Binds the tv_txt text view and ll_item layout of ScreenFansAdapter.ListViewHolder from the row
 * view, failing if a view is missing. unbind clears the target first and then nulls both fields,
 * so calling unbind twice throws the already-cleared error.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class ScreenFansAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ScreenFansAdapter.ListViewHolder target;

  public ScreenFansAdapter$ListViewHolder_ViewBinding(ScreenFansAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScreenFansAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTxt = null;
    target.llItem = null;
  }
}
