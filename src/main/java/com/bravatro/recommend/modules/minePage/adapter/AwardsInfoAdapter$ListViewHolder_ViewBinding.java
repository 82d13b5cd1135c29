/*
 * Fills the eleven view fields of an AwardsInfoAdapter.ListViewHolder from a source view, and
 * nulls them on unbind. The constructor finds each view by id and fails if one is absent or, for
 * typed lookups, of another class. Unbind may run once; afterwards target is null and a further
 * call throws IllegalStateException.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class AwardsInfoAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Unbind sets it to null, which is what the double-unbind check tests.
   */
  private AwardsInfoAdapter.ListViewHolder target;

  public AwardsInfoAdapter$ListViewHolder_ViewBinding(AwardsInfoAdapter.ListViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a required view is missing.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIsPublic = Utils.findRequiredViewAsType(source, R.id.tv_is_public, "field 'tvIsPublic'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCountDw = Utils.findRequiredViewAsType(source, R.id.tv_op_title, "field 'tvCountDw'", MediumTextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvCount'", MediumTextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivStatusFail = Utils.findRequiredViewAsType(source, R.id.iv_status_fail, "field 'ivStatusFail'", ImageView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Looked up without a class check because the holder declares viewBottom as a plain View.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    AwardsInfoAdapter.ListViewHolder target = this.target;
    // Because target is cleared before the fields, a second call fails here and leaves the holder
    // untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIsPublic = null;
    target.tvTime = null;
    target.tvCountDw = null;
    target.tvCount = null;
    target.ivMore = null;
    target.tvStatus = null;
    target.ivStatusFail = null;
    target.llStatus = null;
    target.llContent = null;
    target.viewBottom = null;
  }
}
