/*
 * Wires the icon, label, amount and discount views of a reward row into
 * CardRewardAdapter.ListViewHolder and releases them again. ButterKnife.bind in the holder
 * constructor finds this class by its name, and unbind may be called only once.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class CardRewardAdapter$ListViewHolder_ViewBinding implements Unbinder {
   private CardRewardAdapter.ListViewHolder target;

   public CardRewardAdapter$ListViewHolder_ViewBinding(CardRewardAdapter.ListViewHolder target, View source) {
      this.target = target;
      target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
      target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
      // tvAmount is looked up as the app's MediumTextView, so a layout with a plain TextView at
      // tv_amount fails here with an exception naming 'tvAmount'.
      target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", MediumTextView.class);
      target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tv_rebate, "field 'tvRebate'", TextView.class);
   }

   public void unbind() {
      CardRewardAdapter.ListViewHolder target = this.target;
      if (target != null) {
         // Clearing target first makes any second unbind reach the throwing branch.
         this.target = null;
         target.ivIcon = null;
         target.tvTxt = null;
         target.tvAmount = null;
         target.tvRebate = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
