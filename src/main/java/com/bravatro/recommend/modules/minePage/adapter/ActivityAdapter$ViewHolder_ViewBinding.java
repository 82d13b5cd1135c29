package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Assigns the holder's view fields from the item view and clears them again on unbind.
 */
public class ActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityAdapter.ViewHolder target;

  public ActivityAdapter$ViewHolder_ViewBinding(ActivityAdapter.ViewHolder target, View source) {
    this.target = target;

    // viewTop and viewBottom go through a_2.b with no class, while the other fields pass their
    // expected class to a_2.c.
    target.viewTop = a_2.b(source, 2131364437, "field 'viewTop'");
    target.rivImg = a_2.c(source, 2131363443, "field 'rivImg'", RoundedImageView.class);
    target.tvTitle = a_2.c(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = a_2.c(source, 2131363939, "field 'tvDes'", TextView.class);
    target.tvOp = a_2.c(source, 2131364103, "field 'tvOp'", TextView.class);
    target.llOp = a_2.c(source, 2131363007, "field 'llOp'", LinearLayout.class);
    target.llItem = a_2.c(source, 2131362955, "field 'llItem'", LinearLayout.class);
    target.viewBottom = a_2.b(source, 2131364378, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    ActivityAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled, so the holder keeps no view after unbinding.
    target.viewTop = null;
    target.rivImg = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvOp = null;
    target.llOp = null;
    target.llItem = null;
    target.viewBottom = null;
  }
}
