package com.bravatro.recommend.modules.communityPage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.views.customTextView.Barlow_MediumFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds fourteen InteractionFragment views. Each is required, so construction throws on the first
 * missing id, naming the field in the message.
 */
public class InteractionFragment_ViewBinding implements Unbinder {
  private InteractionFragment target;

  public InteractionFragment_ViewBinding(final InteractionFragment target, View source) {
    this.target = target;

    // These spacer and list ids are the same ones InspirationFragment_ViewBinding uses.
    target.viewTopPlace = Utils.findRequiredView(source, 2131364438, "field 'viewTopPlace'");
    target.xrvList = Utils.findRequiredViewAsType(source, 2131362768, "field 'xrvList'", KocRecyclerView.class);
    target.civHead = Utils.findRequiredViewAsType(source, 2131362072, "field 'civHead'", CircleImageView.class);
    target.tvNewsCount = Utils.findRequiredViewAsType(source, 2131364084, "field 'tvNewsCount'", Barlow_MediumFontTextView.class);
    target.viewNewsPoint = Utils.findRequiredView(source, 2131364406, "field 'viewNewsPoint'");
    target.rlStickview = Utils.findRequiredViewAsType(source, 2131363512, "field 'rlStickview'", RelativeLayout.class);
    target.llInteractionPublish = Utils.findRequiredViewAsType(source, 2131362950, "field 'llInteractionPublish'", LinearLayout.class);
    target.rlInteractionNews = Utils.findRequiredViewAsType(source, 2131363493, "field 'rlInteractionNews'", RelativeLayout.class);
    target.llInteractionUserinfo = Utils.findRequiredViewAsType(source, 2131362951, "field 'llInteractionUserinfo'", LinearLayout.class);
    target.tvInteractionNick = Utils.findRequiredViewAsType(source, 2131364020, "field 'tvInteractionNick'", MediumTextView.class);
    target.viewContentPlace = Utils.findRequiredView(source, 2131364384, "field 'viewContentPlace'");
    target.ivInteractionBgTop = Utils.findRequiredViewAsType(source, 2131362666, "field 'ivInteractionBgTop'", ImageView.class);
    target.ivInteractionPublish = Utils.findRequiredViewAsType(source, 2131362671, "field 'ivInteractionPublish'", ImageView.class);
    target.rlInteractionPublish = Utils.findRequiredViewAsType(source, 2131363494, "field 'rlInteractionPublish'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InteractionFragment target = this.target;
    // Clearing target first means a repeated call throws and this binding no longer holds the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any field added to the constructor must also be nulled here, or the fragment keeps a
    // reference to the old view after unbinding.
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
