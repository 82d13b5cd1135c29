/*
 * Binds the four views of the image and link auth screen into the activity's fields when it is
 * built, then clears them on unbind. Every lookup is required, so a missing id or a wrong view
 * class throws during construction.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class PlatformAuthImgLinkActivity_ViewBinding implements Unbinder {
  private PlatformAuthImgLinkActivity target;

  public PlatformAuthImgLinkActivity_ViewBinding(PlatformAuthImgLinkActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlatformAuthImgLinkActivity_ViewBinding(PlatformAuthImgLinkActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PlatformAuthImgLinkActivity target = this.target;
    // Only one unbind is allowed; a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.flContainer = null;
  }
}
