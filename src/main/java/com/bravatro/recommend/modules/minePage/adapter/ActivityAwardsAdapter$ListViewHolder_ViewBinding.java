/*
 * Binds ActivityAwardsAdapter.ListViewHolder fields to views in an award row by id and clears them
 * in unbind(). Each lookup fails when a required view is missing from source.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class ActivityAwardsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind().
   */
  private ActivityAwardsAdapter.ListViewHolder target;

  public ActivityAwardsAdapter$ListViewHolder_ViewBinding(ActivityAwardsAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivCount = Utils.findRequiredViewAsType(source, R.id.iv_count, "field 'ivCount'", ImageView.class);
    // tvCount is looked up under the id tv_op and typed as MediumTextView, matching the holder's
    // @BindView.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvCount'", MediumTextView.class);
    // viewBottom goes through Utils.findRequiredView with no class argument, unlike the typed fields above.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    ActivityAwardsAdapter.ListViewHolder target = this.target;
    // Calling unbind() twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.ivCount = null;
    target.tvCount = null;
    // Nulling each field lets the holder drop its view references.
    target.viewBottom = null;
  }
}
