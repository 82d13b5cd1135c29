/*
 * Assigns the seven view fields of TemporaryActivity02Dialog from the inflated layout root that
 * ButterKnife.bind passes in. unbind nulls them again and can run only once.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class TemporaryActivity02Dialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat unbind is detected.
   */
  private TemporaryActivity02Dialog target;

  public TemporaryActivity02Dialog_ViewBinding(TemporaryActivity02Dialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the quoted text, if the id is
    // missing or the view has another type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.l_layout_bg, "field 'lLayoutBg'", RelativeLayout.class);
    target.ivImg01 = Utils.findRequiredViewAsType(source, R.id.iv_img_01, "field 'ivImg01'", ImageView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.tvGoto = Utils.findRequiredViewAsType(source, R.id.tv_goto, "field 'tvGoto'", TextView.class);
  }

  @Override
  public void unbind() {
    TemporaryActivity02Dialog target = this.target;
    // The target reference is cleared before the fields, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.ivMusic = null;
    target.ivClose = null;
    target.lLayoutBg = null;
    target.ivImg01 = null;
    target.rlImg = null;
    target.tvGoto = null;
  }
}
