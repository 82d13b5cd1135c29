/*
 * Binds an InspirationInfoAdapter.ViewHolder to its card layout. The constructor finds the cover
 * image, video icon, hot label, image container, title and outer container by id and stores them
 * in the holder, and unbind nulls all six fields. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class InspirationInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InspirationInfoAdapter.ViewHolder target;

  public InspirationInfoAdapter$ViewHolder_ViewBinding(InspirationInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws at once if the id is missing from source or the view is not of
    // the requested class.
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    // The title id is read from another module's R class.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuikit.tuichat.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InspirationInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImg = null;
    target.ivVideo = null;
    target.tvHot = null;
    target.rlImg = null;
    target.tvTitle = null;
    target.llParent = null;
  }
}
