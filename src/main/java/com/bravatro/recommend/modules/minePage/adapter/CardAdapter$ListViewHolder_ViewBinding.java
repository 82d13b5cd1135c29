/*
 * Connects each field of a card list row holder to its view in the inflated row layout, and later
 * releases those references. The constructor looks up every view by resource id under the given
 * source view and stores it in the holder it keeps. unbind clears the holder's fields and its own
 * reference, so a binding can be released only once.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private CardAdapter.ListViewHolder b;

  /**
   * Every lookup is a required one. If an id is missing under source, or the view is not of the
   * stated class, the lookup throws, and the description string names the field in the message.
   * The row layout must therefore contain every id used here.
   */
  public CardAdapter$ListViewHolder_ViewBinding(CardAdapter.ListViewHolder target, View source) {
    this.b = target;
    target.rivBg = Utils.findRequiredViewAsType(source, R.id.riv_bg, "field 'rivBg'", RoundedImageView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.civPlatform = Utils.findRequiredViewAsType(source, R.id.civ_platform, "field 'civPlatform'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivIssign = Utils.findRequiredViewAsType(source, R.id.iv_issign, "field 'ivIssign'", ImageView.class);
    target.ivHasTabsign = Utils.findRequiredViewAsType(source, R.id.iv_has_tabsign, "field 'ivHasTabsign'", ImageView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    // viewLine, viewCardinfoLine and viewBottom are stored as plain View, so only their presence
    // is checked, not their class.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvWell = Utils.findRequiredViewAsType(source, R.id.tv_well, "field 'tvWell'", TextView.class);
    target.llCopy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    target.tvCardinfo01 = Utils.findRequiredViewAsType(source, R.id.tv_cardinfo01, "field 'tvCardinfo01'", TextView.class);
    target.viewCardinfoLine = Utils.findRequiredView(source, R.id.view_cardinfo_line, "field 'viewCardinfoLine'");
    target.tvCardinfo02 = Utils.findRequiredViewAsType(source, R.id.tv_cardinfo02, "field 'tvCardinfo02'", TextView.class);
    target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_card_info_0426, "field 'llCardInfo'", LinearLayout.class);
    // The field tvAuthUpdateTxt is bound to the tv_link id. Because the field name and the id name
    // differ, a change to either needs the other checked.
    target.tvAuthUpdateTxt = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvAuthUpdateTxt'", TextView.class);
    target.llCardReset = Utils.findRequiredViewAsType(source, R.id.ll_card_reset, "field 'llCardReset'", LinearLayout.class);
    target.tvCardCancleAuth = Utils.findRequiredViewAsType(source, R.id.tv_card_cancle_auth, "field 'tvCardCancleAuth'", TextView.class);
    target.llCardCancleAuth = Utils.findRequiredViewAsType(source, R.id.ll_card_cancle_auth, "field 'llCardCancleAuth'", LinearLayout.class);
    target.llCardDetails = Utils.findRequiredViewAsType(source, R.id.ll_card_details, "field 'llCardDetails'", LinearLayout.class);
    target.tvCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_status, "field 'tvCardStatus'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", RelativeLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }
  
  @Override
  public void unbind() {
    // Reads the holder into a local before clearing the field, so the views can still be nulled
    // after this binding has dropped its reference to the holder.
    CardAdapter.ListViewHolder listViewHolder = this.b;
    if (listViewHolder != null) {
      this.b = null;
      listViewHolder.rivBg = null;
      listViewHolder.civHead = null;
      listViewHolder.civPlatform = null;
      listViewHolder.tvNickname = null;
      listViewHolder.ivIssign = null;
      listViewHolder.ivHasTabsign = null;
      listViewHolder.tvFans = null;
      listViewHolder.viewLine = null;
      listViewHolder.tvWell = null;
      listViewHolder.llCopy = null;
      listViewHolder.llUpdate = null;
      listViewHolder.tvCardinfo01 = null;
      listViewHolder.viewCardinfoLine = null;
      listViewHolder.tvCardinfo02 = null;
      listViewHolder.llCardInfo = null;
      listViewHolder.tvAuthUpdateTxt = null;
      listViewHolder.llCardReset = null;
      listViewHolder.tvCardCancleAuth = null;
      listViewHolder.llCardCancleAuth = null;
      listViewHolder.llCardDetails = null;
      listViewHolder.tvCardStatus = null;
      listViewHolder.llItem = null;
      listViewHolder.viewBottom = null;
      return;
    } 
    // Reached only when b is already null, that is, on a repeat unbind of the same binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
