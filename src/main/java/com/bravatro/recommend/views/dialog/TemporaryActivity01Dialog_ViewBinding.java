/*
 * Assigns the view fields of TemporaryActivity01Dialog from an inflated layout and clears them
 * again. ButterKnife.bind creates this class with the dialog and the layout root. The constructor
 * looks up each id and stores the view, and unbind nulls the same fields, once only.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class TemporaryActivity01Dialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as released.
   */
  private TemporaryActivity01Dialog target;

  public TemporaryActivity01Dialog_ViewBinding(TemporaryActivity01Dialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // if an id is absent from source or its view has another type, so the layout must contain all
    // ten ids.
    target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv01'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.l_layout_bg, "field 'lLayoutBg'", RelativeLayout.class);
    target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv02'", ImageView.class);
    target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv_03, "field 'iv03'", ImageView.class);
    target.iv04 = Utils.findRequiredViewAsType(source, R.id.iv_04, "field 'iv04'", ImageView.class);
    target.iv05 = Utils.findRequiredViewAsType(source, R.id.iv_05, "field 'iv05'", ImageView.class);
    target.iv06 = Utils.findRequiredViewAsType(source, R.id.iv_06, "field 'iv06'", ImageView.class);
  }

  @Override
  public void unbind() {
    TemporaryActivity01Dialog target = this.target;
    // A second unbind throws, because the first one sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv01 = null;
    target.ivImg = null;
    target.ivMusic = null;
    target.ivClose = null;
    target.lLayoutBg = null;
    target.iv02 = null;
    target.iv03 = null;
    target.iv04 = null;
    target.iv05 = null;
    target.iv06 = null;
  }
}
