/*
 * Wires the avatar, name, subscription time, row container, swipe menu button, swipe layout and
 * divider of a subscribed-channel row into ChannelSubscribeAdapter.ViewHolder. ButterKnife.bind in
 * the holder constructor finds this class by its name. unbind drops every reference once, and a
 * second call throws.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ljp.swipemenu.SwipeMenuLayout;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChannelSubscribeAdapter$ViewHolder_ViewBinding implements Unbinder {
   private ChannelSubscribeAdapter.ViewHolder target;

   public ChannelSubscribeAdapter$ViewHolder_ViewBinding(ChannelSubscribeAdapter.ViewHolder target, View source) {
      this.target = target;
      target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
      target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MediumTextView.class);
      target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
      target.tvMenu01 = Utils.findRequiredViewAsType(source, R.id.tv_menu01, "field 'tvMenu01'", TextView.class);
      // swl must be a SwipeMenuLayout, because the adapter turns swiping on and off through it.
      target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SwipeMenuLayout.class);
      // viewBottom is a plain View, so findRequiredView is used with no type check; it still
      // throws if view_bottom is absent.
      target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
   }

   public void unbind() {
      ChannelSubscribeAdapter.ViewHolder target = this.target;
      if (target != null) {
         // target is nulled first so the guard above catches a repeat call.
         this.target = null;
         target.civHead = null;
         target.tvName = null;
         target.tvTime = null;
         target.llItem = null;
         target.tvMenu01 = null;
         target.swl = null;
         target.viewBottom = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
