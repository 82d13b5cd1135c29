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

/**
 * Binding for ListViewHolder. Each findRequired call throws if the id is missing from the view or
 * the view has a different type, so the layout and fields must stay in step.
 */
public class CardAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.ListViewHolder b;

  /**
   * Fills every holder field from the inflated row view; source must be that row's root view.
   */
  public CardAdapter$ListViewHolder_ViewBinding(CardAdapter.ListViewHolder target, View source) {
    this.b = target;
    target.rivBg = Utils.findRequiredViewAsType(source, 2131363435, "field 'rivBg'", RoundedImageView.class);
    target.civHead = Utils.findRequiredViewAsType(source, 2131362072, "field 'civHead'", CircleImageView.class);
    target.civPlatform = Utils.findRequiredViewAsType(source, 2131362083, "field 'civPlatform'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, 2131364090, "field 'tvNickname'", TextView.class);
    target.ivIssign = Utils.findRequiredViewAsType(source, 2131362677, "field 'ivIssign'", ImageView.class);
    target.ivHasTabsign = Utils.findRequiredViewAsType(source, 2131362640, "field 'ivHasTabsign'", ImageView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, 2131363964, "field 'tvFans'", TextView.class);
    // This view is looked up without a type check, so any View class is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvWell = Utils.findRequiredViewAsType(source, 2131364276, "field 'tvWell'", TextView.class);
    target.llCopy = Utils.findRequiredViewAsType(source, 2131362876, "field 'llCopy'", LinearLayout.class);
    target.llUpdate = Utils.findRequiredViewAsType(source, 2131363103, "field 'llUpdate'", LinearLayout.class);
    target.tvCardinfo01 = Utils.findRequiredViewAsType(source, 2131363900, "field 'tvCardinfo01'", TextView.class);
    target.viewCardinfoLine = Utils.findRequiredView(source, 2131364382, "field 'viewCardinfoLine'");
    target.tvCardinfo02 = Utils.findRequiredViewAsType(source, 2131363901, "field 'tvCardinfo02'", TextView.class);
    target.llCardInfo = Utils.findRequiredViewAsType(source, 2131362854, "field 'llCardInfo'", LinearLayout.class);
    target.tvAuthUpdateTxt = Utils.findRequiredViewAsType(source, 2131363863, "field 'tvAuthUpdateTxt'", TextView.class);
    target.llCardReset = Utils.findRequiredViewAsType(source, 2131362855, "field 'llCardReset'", LinearLayout.class);
    target.tvCardCancleAuth = Utils.findRequiredViewAsType(source, 2131363893, "field 'tvCardCancleAuth'", TextView.class);
    target.llCardCancleAuth = Utils.findRequiredViewAsType(source, 2131362852, "field 'llCardCancleAuth'", LinearLayout.class);
    target.llCardDetails = Utils.findRequiredViewAsType(source, 2131362853, "field 'llCardDetails'", LinearLayout.class);
    target.tvCardStatus = Utils.findRequiredViewAsType(source, 2131363894, "field 'tvCardStatus'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, 2131362955, "field 'llItem'", RelativeLayout.class);
    target.viewBottom = Utils.findRequiredView(source, 2131364378, "field 'viewBottom'");
  }
  
  @Override
  public void unbind() {
    // b is cleared first, so a second unbind reaches the exception below instead of clearing
    // fields twice.
    CardAdapter.ListViewHolder listViewHolder = this.b;
    if (listViewHolder != null) {
      this.b = null;
      // Fields are nulled so the holder no longer keeps the row's views alive.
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
    // Thrown when unbind is called after bindings were already cleared.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
