/*
 * Binds ivGif, ivClose and lLayoutBg for ShowGifDialog from its inflated layout, and releases
 * them. A missing id or a wrong class throws IllegalStateException when binding runs.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class ShowGifDialog_ViewBinding implements Unbinder {
  private ShowGifDialog target;

  public ShowGifDialog_ViewBinding(ShowGifDialog target, View source) {
    this.target = target;

    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.l_layout_bg, "field 'lLayoutBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Because the stored target is nulled first, a second call throws instead of clearing the
    // fields again.
    ShowGifDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGif = null;
    target.ivClose = null;
    target.lLayoutBg = null;
  }
}
