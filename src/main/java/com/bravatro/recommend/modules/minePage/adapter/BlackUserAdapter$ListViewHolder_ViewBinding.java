package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BlackUserAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private BlackUserAdapter.ListViewHolder target;
  
  public BlackUserAdapter$ListViewHolder_ViewBinding(BlackUserAdapter.ListViewHolder target, View source) {
    this.target = target;
    // Each lookup throws if the row layout lacks the id or holds a different view type. viewBottom
    // is taken as a plain View, so any view type fits.
    target.civHead = Utils.findRequiredViewAsType(source, 2131362072, "field 'civHead'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, 2131364088, "field 'tvNick'", MediumTextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, 2131364161, "field 'tvRemove'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, 2131362955, "field 'llItem'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, 2131364378, "field 'viewBottom'");
  }
  
  @Override
  public void unbind() {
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
    // Bindings can be cleared once; a second unbind throws.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
