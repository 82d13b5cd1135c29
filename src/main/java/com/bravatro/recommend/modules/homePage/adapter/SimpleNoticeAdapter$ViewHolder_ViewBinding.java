/*
 * Binds the seven views of SimpleNoticeAdapter.ViewHolder. The constructor looks up the two
 * rounded images, the name view, the three tag text views and the card in the row view by id, and
 * casts each to its expected type, failing with the field name if one is missing. unbind takes the
 * target and clears the stored reference, so a later call throws, and then nulls all seven fields
 * so the holder no longer keeps these views.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class SimpleNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimpleNoticeAdapter.ViewHolder target;

  public SimpleNoticeAdapter$ViewHolder_ViewBinding(SimpleNoticeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.rivPlatform = Utils.findRequiredViewAsType(source, R.id.riv_platform, "field 'rivPlatform'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType01 = Utils.findRequiredViewAsType(source, R.id.tv_type01, "field 'tvType01'", TextView.class);
    target.tvType02 = Utils.findRequiredViewAsType(source, R.id.tv_type02, "field 'tvType02'", TextView.class);
    target.tvType03 = Utils.findRequiredViewAsType(source, R.id.tv_type03, "field 'tvType03'", TextView.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
  }

  @Override
  public void unbind() {
    SimpleNoticeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImg = null;
    target.rivPlatform = null;
    target.tvName = null;
    target.tvType01 = null;
    target.tvType02 = null;
    target.tvType03 = null;
    target.cv = null;
  }
}
