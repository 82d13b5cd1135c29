/*
 * Connects an InteractionFragment to fourteen views of its layout: the constructor finds each
 * required view by id under source and stores it, cast where a type is given, in the fragment's
 * fields, and unbind nulls every one of them. The target reference is cleared before the fields,
 * so unbind works once and a later call throws IllegalStateException.
 */
package com.bravatro.recommend.modules.communityPage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.Barlow_MediumFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class InteractionFragment_ViewBinding implements Unbinder {
  private InteractionFragment target;

  /**
   * Any id missing from source makes its lookup throw naming the field, so the layout must hold
   * all fourteen ids; a view whose class does not match the declared type also fails the lookup.
   */
  public InteractionFragment_ViewBinding(final InteractionFragment target, View source) {
    this.target = target;

    target.viewTopPlace = Utils.findRequiredView(source, R.id.view_top_place, "field 'viewTopPlace'");
    // The field xrvList is filled from the krv_list id, the same list id and view_top_place spacer
    // id that InspirationFragment's layout uses.
    target.xrvList = Utils.findRequiredViewAsType(source, R.id.krv_list, "field 'xrvList'", KocRecyclerView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNewsCount = Utils.findRequiredViewAsType(source, R.id.tv_newsCount, "field 'tvNewsCount'", Barlow_MediumFontTextView.class);
    target.viewNewsPoint = Utils.findRequiredView(source, R.id.view_newsPoint, "field 'viewNewsPoint'");
    target.rlStickview = Utils.findRequiredViewAsType(source, R.id.rl_stickview, "field 'rlStickview'", RelativeLayout.class);
    target.llInteractionPublish = Utils.findRequiredViewAsType(source, R.id.ll_interaction_publish, "field 'llInteractionPublish'", LinearLayout.class);
    target.rlInteractionNews = Utils.findRequiredViewAsType(source, R.id.rl_interaction_news, "field 'rlInteractionNews'", RelativeLayout.class);
    target.llInteractionUserinfo = Utils.findRequiredViewAsType(source, R.id.ll_interaction_userinfo, "field 'llInteractionUserinfo'", LinearLayout.class);
    target.tvInteractionNick = Utils.findRequiredViewAsType(source, R.id.tv_interaction_nick, "field 'tvInteractionNick'", MediumTextView.class);
    target.viewContentPlace = Utils.findRequiredView(source, R.id.view_contentPlace, "field 'viewContentPlace'");
    target.ivInteractionBgTop = Utils.findRequiredViewAsType(source, R.id.iv_interactionBgTop, "field 'ivInteractionBgTop'", ImageView.class);
    target.ivInteractionPublish = Utils.findRequiredViewAsType(source, R.id.iv_interactionPublish, "field 'ivInteractionPublish'", ImageView.class);
    target.rlInteractionPublish = Utils.findRequiredViewAsType(source, R.id.rl_interaction_publish, "field 'rlInteractionPublish'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the stored field before clearing views makes a
    // repeated call reach the exception rather than clear twice.
    InteractionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no views after
    // unbinding.
    target.viewTopPlace = null;
    target.xrvList = null;
    target.civHead = null;
    target.tvNewsCount = null;
    target.viewNewsPoint = null;
    target.rlStickview = null;
    target.llInteractionPublish = null;
    target.rlInteractionNews = null;
    target.llInteractionUserinfo = null;
    target.tvInteractionNick = null;
    target.viewContentPlace = null;
    target.ivInteractionBgTop = null;
    target.ivInteractionPublish = null;
    target.rlInteractionPublish = null;
  }
}
