/*
 * Wires the four views of a failed-authorization row into CardAuthFailAdapter.ListViewHolder and
 * later releases them. ButterKnife.bind in the holder's constructor finds this class by its name
 * and runs its constructor with the inflated row; unbind hands the references back and may run
 * only once.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.bravatro.recommend.R;

public class CardAuthFailAdapter$ListViewHolder_ViewBinding implements Unbinder {
   private CardAuthFailAdapter.ListViewHolder target;

   public CardAuthFailAdapter$ListViewHolder_ViewBinding(CardAuthFailAdapter.ListViewHolder target, View source) {
      this.target = target;
      // Utils.findRequiredViewAsType throws when the id is absent from the row or the view has
      // another type, and the quoted field name goes into that message.
      target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
      target.civPlatform = Utils.findRequiredViewAsType(source, R.id.civ_platform, "field 'civPlatform'", CircleImageView.class);
      target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
   }

   public void unbind() {
      CardAuthFailAdapter.ListViewHolder target = this.target;
      if (target != null) {
         // The target is cleared before the fields, so a second unbind lands in the else branch
         // and throws.
         this.target = null;
         target.civHead = null;
         target.civPlatform = null;
         target.tvName = null;
         target.tvError = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
