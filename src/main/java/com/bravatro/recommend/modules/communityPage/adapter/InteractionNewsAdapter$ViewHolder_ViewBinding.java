/*
 * Connects an InteractionNewsAdapter row holder to its seven views, looked up by id in the row,
 * and nulls them again on unbind. Every lookup is required: ButterKnife throws, naming the field,
 * when an id is absent or a view has another type, such as a head image that is not a
 * CircleImageView.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class InteractionNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InteractionNewsAdapter.ViewHolder target;

  public InteractionNewsAdapter$ViewHolder_ViewBinding(InteractionNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Ids come from com.bravatro.recommend.R, matching the ids named on the holder's fields.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.tv_news_type, "field 'tvNewsType'", MediumTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNewsDes = Utils.findRequiredViewAsType(source, R.id.tv_news_des, "field 'tvNewsDes'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    // viewBottom is checked for presence only, as a plain View.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    InteractionNewsAdapter.ViewHolder target = this.target;
    // Unbind works once; target is nulled below, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvNewsType = null;
    target.tvTime = null;
    target.tvNewsDes = null;
    target.tvNum = null;
    target.llItem = null;
    target.viewBottom = null;
  }
}
