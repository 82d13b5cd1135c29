/*
 * Assigns ActivityDialog's three bound view fields from the inflated view and clears them again.
 * Each lookup throws if its id is missing or the view has a different type, and the quoted field
 * name goes into the error message.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class ActivityDialog_ViewBinding implements Unbinder {
  private ActivityDialog target;

  public ActivityDialog_ViewBinding(ActivityDialog target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.lLayoutBg, "field 'lLayoutBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityDialog target = this.target;
    // Only one unbind() is allowed: the target is dropped before the fields are nulled, so a
    // second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.ivClose = null;
    target.lLayoutBg = null;
  }
}
