/*
 * Binds a HomeBottomViewAdapter.ListViewHolder to its layout by finding the image and container
 * views by id and storing them in the holder. unbind nulls both fields, and calling it a second
 * time throws IllegalStateException.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class HomeBottomViewAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private HomeBottomViewAdapter.ListViewHolder target;

  public HomeBottomViewAdapter$ListViewHolder_ViewBinding(
      HomeBottomViewAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Throws at once if the id is missing or the view has another type.
    target.ivView = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'ivView'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeBottomViewAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivView = null;
    target.rlItem = null;
  }
}
