/*
 * Connects a GoodsClassifilesAdapter.ListViewHolder to its row's views by resource ID. unbind
 * releases the views and throws if it is called a second time.
 */
package com.bravatro.recommend.modules.tbPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class GoodsClassifilesAdapter$ListViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Cleared by unbind. A null value means the bindings are already released.
   */
  private GoodsClassifilesAdapter.ListViewHolder target;

  public GoodsClassifilesAdapter$ListViewHolder_ViewBinding(GoodsClassifilesAdapter.ListViewHolder target, View source)
  {
    this.target = target;

    // Views bound without a type stay plain View, so ivSelectStatus needs no cast. A missing ID
    // throws with the quoted field name.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSelectStatus = Utils.findRequiredView(source, R.id.iv_select_status, "field 'ivSelectStatus'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    GoodsClassifilesAdapter.ListViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeat unbind fails at the check above.
    this.target = null;

    target.viewLeft = null;
    target.tvName = null;
    target.ivSelectStatus = null;
    target.viewRight = null;
    target.llItem = null;
  }
}
