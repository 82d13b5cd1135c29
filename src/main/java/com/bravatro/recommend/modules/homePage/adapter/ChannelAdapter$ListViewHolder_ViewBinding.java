/*
 * Binds a ChannelAdapter.ListViewHolder to its item layout. The constructor finds the icon, name
 * and item container by id in the source view and stores them in the holder, and unbind nulls them
 * again. unbind works once; a second call throws IllegalStateException.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class ChannelAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ChannelAdapter.ListViewHolder target;

  public ChannelAdapter$ListViewHolder_ViewBinding(ChannelAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws at once, and the error names the quoted field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChannelAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.llItem = null;
  }
}
