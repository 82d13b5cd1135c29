/*
 * Connects an InteractionNewsListAdapter row holder to eleven views found by id in the row and
 * clears them on unbind. Every lookup is required: ButterKnife throws, naming the field, if an id
 * is absent or if a typed view, such as the nested RecyclerView, the CircleImageView head or the
 * MediumTextView, has another class. The spacer views are checked for presence only.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class InteractionNewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InteractionNewsListAdapter.ViewHolder target;

  public InteractionNewsListAdapter$ViewHolder_ViewBinding(InteractionNewsListAdapter.ViewHolder target,
      View source) {
    // The holder is the binding's only state and is kept until unbind.
    this.target = target;

    target.viewTopPlace = Utils.findRequiredView(source, R.id.view_top_place, "field 'viewTopPlace'");
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    // rvList is the row's own nested list, typed as RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivNewFlag = Utils.findRequiredViewAsType(source, R.id.iv_new_flag, "field 'ivNewFlag'", ImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", MediumTextView.class);
    target.llToAnswer = Utils.findRequiredViewAsType(source, R.id.ll_to_answer, "field 'llToAnswer'", LinearLayout.class);
    target.llToLike = Utils.findRequiredViewAsType(source, R.id.ll_to_like, "field 'llToLike'", LinearLayout.class);
    target.viewBottomPlace = Utils.findRequiredView(source, R.id.view_bottom_place, "field 'viewBottomPlace'");
  }

  @Override
  public void unbind() {
    InteractionNewsListAdapter.ViewHolder target = this.target;
    // Unbind runs once: target is nulled before the fields, so a repeat call throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopPlace = null;
    target.civHead = null;
    target.tvNick = null;
    target.tvTime = null;
    target.tvA = null;
    target.rvList = null;
    target.ivNewFlag = null;
    target.tvTxt = null;
    target.llToAnswer = null;
    target.llToLike = null;
    target.viewBottomPlace = null;
  }
}
