/*
 * Binds a vertical account card's head image, nickname and click area to
 * TaoBAccountLAdapter.ListViewHolder, and nulls them in unbind. unbind may run once; a second call
 * throws.
 */
package com.bravatro.recommend.modules.tbPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.bravatro.recommend.R;

public class TaoBAccountLAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private TaoBAccountLAdapter.ListViewHolder target;

  public TaoBAccountLAdapter$ListViewHolder_ViewBinding(TaoBAccountLAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw when the holder is built.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaoBAccountLAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind detectable.
    this.target = null;

    target.civHead = null;
    target.tvNickname = null;
    target.llItem = null;
  }
}
