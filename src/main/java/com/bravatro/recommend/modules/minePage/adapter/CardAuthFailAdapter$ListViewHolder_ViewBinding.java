package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for ListViewHolder. The constructor looks up each view by id and fails at once if one is
 * absent or has the wrong type.
 */
public class CardAuthFailAdapter$ListViewHolder_ViewBinding implements Unbinder {
   private CardAuthFailAdapter.ListViewHolder target;

   public CardAuthFailAdapter$ListViewHolder_ViewBinding(CardAuthFailAdapter.ListViewHolder target, View source) {
      this.target = target;
      target.civHead = Utils.findRequiredViewAsType(source, 2131362072, "field 'civHead'", CircleImageView.class);
      target.civPlatform = Utils.findRequiredViewAsType(source, 2131362083, "field 'civPlatform'", CircleImageView.class);
      target.tvName = Utils.findRequiredViewAsType(source, 2131364081, "field 'tvName'", TextView.class);
      target.tvError = Utils.findRequiredViewAsType(source, 2131363963, "field 'tvError'", TextView.class);
   }

   /**
    * Drops the holder's view references. Only the first call succeeds; a second call throws.
    */
   public void unbind() {
      CardAuthFailAdapter.ListViewHolder target = this.target;
      if (target != null) {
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
