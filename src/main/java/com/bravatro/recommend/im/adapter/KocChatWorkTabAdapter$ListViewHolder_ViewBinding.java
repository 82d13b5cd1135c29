/*
 * Binds the four views of a KocChatWorkTabAdapter tab row by id into its ListViewHolder fields,
 * and clears them in unbind. A missing id or a view of the wrong type throws in the constructor. A
 * second unbind throws because the target has already been cleared.
 */
package com.bravatro.recommend.im.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class KocChatWorkTabAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private KocChatWorkTabAdapter.ListViewHolder target;

  public KocChatWorkTabAdapter$ListViewHolder_ViewBinding(KocChatWorkTabAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.viewIndex = Utils.findRequiredView(source, R.id.view_index, "field 'viewIndex'");
    target.rlIndex = Utils.findRequiredViewAsType(source, R.id.rl_index, "field 'rlIndex'", RelativeLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KocChatWorkTabAdapter.ListViewHolder target = this.target;
    // The target is nulled before the fields, so a repeated call fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.viewIndex = null;
    target.rlIndex = null;
    target.llItem = null;
  }
}
