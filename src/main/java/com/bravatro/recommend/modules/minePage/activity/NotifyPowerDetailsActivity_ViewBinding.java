/*
 * Connects the @BindView fields of NotifyPowerDetailsActivity to the views in its layout, and
 * clears them again in unbind. There are ten fields: nine toolbar and status views plus the
 * RoundedImageView riv. The one-argument constructor searches the window's decor view. Each lookup
 * fails with the quoted field description if the view is absent or, for typed lookups, of another
 * class.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class NotifyPowerDetailsActivity_ViewBinding implements Unbinder {
  private NotifyPowerDetailsActivity target;

  /**
   * Looks views up under the window's decor view, so the layout must be set before this runs.
   */
  public NotifyPowerDetailsActivity_ViewBinding(NotifyPowerDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifyPowerDetailsActivity_ViewBinding(NotifyPowerDetailsActivity target, View source) {
    this.target = target;

    // viewStatus only has to exist; the other lookups also check the view's class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    // The view under R.id.riv must be a RoundedImageView, or the lookup fails.
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    NotifyPowerDetailsActivity target = this.target;
    // Rejects a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, any use of these fields in NotifyPowerDetailsActivity sees null.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.riv = null;
  }
}
