/*
 * Wires a ShowWXCodeDialog to its layout. The constructor looks up the image, the close icon and
 * the background container by id and stores them in the dialog's fields, and unbind() clears those
 * fields again. A missing view, or a view of the wrong type, fails at binding time instead of at
 * first use.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class ShowWXCodeDialog_ViewBinding implements Unbinder {
  private ShowWXCodeDialog target;

  public ShowWXCodeDialog_ViewBinding(ShowWXCodeDialog target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.l_layout_bg, "field 'lLayoutBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShowWXCodeDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivImg = null;
    target.ivClose = null;
    target.lLayoutBg = null;
  }
}
