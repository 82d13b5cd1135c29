/*
 * Wires the icon, label, tip and amount input of an editable reward row into
 * CardRewardEditAdapter.ListViewHolder, and clears them on unbind. The holder's TextWatcher field
 * is not a view, so it is left to the adapter.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class CardRewardEditAdapter$ListViewHolder_ViewBinding implements Unbinder {
   private CardRewardEditAdapter.ListViewHolder target;

   public CardRewardEditAdapter$ListViewHolder_ViewBinding(CardRewardEditAdapter.ListViewHolder target, View source) {
      this.target = target;
      target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
      target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
      target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // et_update must be an EditText, because the adapter attaches text watchers to it and moves
      // its cursor.
      target.etUpdate = Utils.findRequiredViewAsType(source, R.id.et_update, "field 'etUpdate'", EditText.class);
   }

   public void unbind() {
      CardRewardEditAdapter.ListViewHolder target = this.target;
      if (target != null) {
         // Nulling target before the fields makes a repeat unbind throw.
         this.target = null;
         target.ivIcon = null;
         target.tvTxt = null;
         target.tvTip = null;
         target.etUpdate = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
