package com.bravatro.recommend.modules.tbPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class GoodsAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  private GoodsAdapter.ViewHolder target;

  public GoodsAdapter$ViewHolder_ViewBinding(GoodsAdapter.ViewHolder target, View source)
  {
    this.target = target;

    // Each lookup throws if the id is missing from source. The quoted text names the field in that
    // error.
    target.viewTop = Utils.findRequiredView(source, 2131364437, "field 'viewTop'");
    target.rivImg = Utils.findRequiredViewAsType(source, 2131363443, "field 'rivImg'", RoundedImageView.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, 2131362705, "field 'ivPlatform'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, 2131364081, "field 'tvName'", TextView.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, 2131364140, "field 'tvPriceTitle'", TextView.class);
    target.tvPreferentialPrice = Utils.findRequiredViewAsType(source, 2131364138, "field 'tvPreferentialPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, 2131364114, "field 'tvOriginalPrice'", TextView.class);
    target.tvCommissionRate = Utils.findRequiredViewAsType(source, 2131363915, "field 'tvCommissionRate'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, 2131363025, "field 'llPrice'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, 2131363925, "field 'tvCount'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, 2131363835, "field 'tvApply'", TextView.class);
    target.tvHasApply = Utils.findRequiredViewAsType(source, 2131363989, "field 'tvHasApply'", TextView.class);
    target.llApply = Utils.findRequiredViewAsType(source, 2131362826, "field 'llApply'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, 2131362955, "field 'llItem'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, 2131364378, "field 'viewBottom'");
  }

  @Override
  public void unbind()
  {
    // Unbinding works only once: a second call throws because target is already null.
    GoodsAdapter.ViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping the view references lets the row views be released even while the holder lives on.
    target.viewTop = null;
    target.rivImg = null;
    target.ivPlatform = null;
    target.tvName = null;
    target.tvPriceTitle = null;
    target.tvPreferentialPrice = null;
    target.tvOriginalPrice = null;
    target.tvCommissionRate = null;
    target.llPrice = null;
    target.tvCount = null;
    target.tvApply = null;
    target.tvHasApply = null;
    target.llApply = null;
    target.llItem = null;
    target.viewBottom = null;
  }
}
