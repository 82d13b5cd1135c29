package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.bravatro.recommend.views.customTextView.MediumTextView;

public class ActivityAwardsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ActivityAwardsAdapter.ListViewHolder target;

  public ActivityAwardsAdapter$ListViewHolder_ViewBinding(ActivityAwardsAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.tvName = a_2.c(source, 2131364081, "field 'tvName'", TextView.class);
    target.tvTime = a_2.c(source, 2131364218, "field 'tvTime'", TextView.class);
    target.ivCount = a_2.c(source, 2131362614, "field 'ivCount'", ImageView.class);
    target.tvCount = a_2.c(source, 2131363925, "field 'tvCount'", MediumTextView.class);
    // viewBottom goes through a_2.b with no class argument, unlike the typed fields above.
    target.viewBottom = a_2.b(source, 2131364378, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    ActivityAwardsAdapter.ListViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the holder keeps no view afterwards.
    target.tvName = null;
    target.tvTime = null;
    target.ivCount = null;
    target.tvCount = null;
    target.viewBottom = null;
  }
}
