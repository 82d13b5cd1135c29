/*
 * Binds and releases the nine views of an InspirationListInfoAdapter.ViewHolder. The constructor
 * looks up each view by id in the item view and writes it straight into the holder's
 * package-visible fields, and unbind nulls those same fields. One instance serves one holder, and
 * unbind may run only once.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InspirationListInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private InspirationListInfoAdapter.ViewHolder target;

  public InspirationListInfoAdapter$ViewHolder_ViewBinding(InspirationListInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, so a renamed or removed view
    // fails at bind time rather than as a later NullPointerException.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InspirationListInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.rivImg = null;
    target.ivVideo = null;
    target.tvHot = null;
    target.tvTitle = null;
    target.civHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.llParent = null;
  }
}
