/*
 * Binds the five views of a PlatformAdapter row to the holder's fields by resource id, and nulls
 * them again on unbind. The constructor must run against the inflated item_platform view. Each
 * lookup throws when the id is missing or the view has the wrong type, so the layout and the
 * holder fields must stay in step.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlatformAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PlatformAdapter.ListViewHolder target;

  @UiThread
  public PlatformAdapter$ListViewHolder_ViewBinding(PlatformAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", CircleImageView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
  }

  @Override
  public void unbind() {
    PlatformAdapter.ListViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlatform = null;
    target.tvPlatform = null;
    target.ivStatus = null;
    target.llItem = null;
    target.viewBottomLine = null;
  }
}
