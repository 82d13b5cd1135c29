/*
 * Binds the eleven views that ShareDialog declares from its inflated layout, and later releases
 * them. All lookups are required and happen together in the constructor, so a layout missing any
 * id, or holding a view of the wrong class, throws IllegalStateException during ShareDialog.build.
 * That includes the RoundedImageView and CircleImageView types.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * Runs from ButterKnife.bind inside build. The quoted field text is used only in failure
   * messages that name the field that could not be bound.
   */
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    target.rivBg = Utils.findRequiredViewAsType(source, R.id.riv_bg, "field 'rivBg'", RoundedImageView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.llPyq = Utils.findRequiredViewAsType(source, R.id.ll_pyq, "field 'llPyq'", LinearLayout.class);
    target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before clearing the fields makes unbind single-use, so a second call
    // throws. After this, the dialog object no longer holds references to these views.
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivBg = null;
    target.civHead = null;
    target.tvNickname = null;
    target.tvDays = null;
    target.tvBrand = null;
    target.rlImg = null;
    target.ivClose = null;
    target.llWx = null;
    target.llPyq = null;
    target.llDownload = null;
    target.llParent = null;
  }
}
