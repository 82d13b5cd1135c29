/*
 * Binds the three views of a PlatformAdapter row to its holder's fields and clears them again on
 * unbind. ButterKnife.bind in the holder's constructor reaches this class. The constructor then
 * looks up each required view by id in the inflated row. The quoted field name is used in the
 * error when a view is missing.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuiconversation.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlatformAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PlatformAdapter.ListViewHolder target;

  public PlatformAdapter$ListViewHolder_ViewBinding(PlatformAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.civImg = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civImg'", CircleImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  /**
   * Nulls the holder's view fields and the target so the row's views can be released. A second
   * call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    PlatformAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civImg = null;
    target.tvTxt = null;
    target.llItem = null;
  }
}
