package com.bravatro.recommend.modules.tbPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GoodsClassifilesAdapter$ListViewHolder_ViewBinding
  implements Unbinder
{
  private GoodsClassifilesAdapter.ListViewHolder target;

  public GoodsClassifilesAdapter$ListViewHolder_ViewBinding(GoodsClassifilesAdapter.ListViewHolder target, View source)
  {
    this.target = target;

    target.viewLeft = Utils.findRequiredView(source, 2131364395, "field 'viewLeft'");
    target.tvName = Utils.findRequiredViewAsType(source, 2131364081, "field 'tvName'", TextView.class);
    target.ivSelectStatus = Utils.findRequiredView(source, 2131362728, "field 'ivSelectStatus'");
    target.viewRight = Utils.findRequiredView(source, 2131364421, "field 'viewRight'");
    target.llItem = Utils.findRequiredViewAsType(source, 2131362955, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    // Unbinding works only once: a second call throws because target is already cleared. The
    // fields are then nulled to release the views.
    GoodsClassifilesAdapter.ListViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewLeft = null;
    target.tvName = null;
    target.ivSelectStatus = null;
    target.viewRight = null;
    target.llItem = null;
  }
}
