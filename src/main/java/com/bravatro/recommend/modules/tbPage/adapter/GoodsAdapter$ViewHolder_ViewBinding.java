/*
 * Connects a GoodsAdapter.ViewHolder to the views of its inflated row. The constructor looks up
 * each view by its resource ID in the source view and stores it in the matching holder field, and
 * unbind later drops all those references. The source view must contain every listed ID. unbind
 * can succeed only once per binding.
 */
package com.bravatro.recommend.modules.tbPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class GoodsAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * The holder whose fields this binding fills. unbind sets it to null, which marks the binding as
   * spent.
   */
  private GoodsAdapter.ViewHolder target;

  public GoodsAdapter$ViewHolder_ViewBinding(GoodsAdapter.ViewHolder target, View source)
  {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the quoted field if the ID is not
    // found under source. The AsType calls below also cast the found view to the given class and
    // fail if the view has another type.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    target.tvPreferentialPrice = Utils.findRequiredViewAsType(source, R.id.tv_preferential_price, "field 'tvPreferentialPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_opencamera_0912, "field 'tvOriginalPrice'", TextView.class);
    target.tvCommissionRate = Utils.findRequiredViewAsType(source, R.id.tv_commission_rate, "field 'tvCommissionRate'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvCount'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.tvHasApply = Utils.findRequiredViewAsType(source, R.id.tv_goto_0895, "field 'tvHasApply'", TextView.class);
    target.llApply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'llApply'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind()
  {
    GoodsAdapter.ViewHolder target = this.target;
    // A second unbind call ends here, because the first call cleared target.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields are nulled, so any repeat call fails at the check above.
    this.target = null;

    // Nulling each view field releases the row's views from the holder, so the holder must not be
    // used to reach its views afterwards.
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
