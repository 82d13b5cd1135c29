/*
 * Connects AuthPlatformDialog's close icon, platform list, next button and llParent container to
 * their ids in the inflated view, throwing if any is missing or of another type. unbind() is
 * allowed once: it drops the target reference, then nulls the four fields.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class AuthPlatformDialog_ViewBinding implements Unbinder {
  private AuthPlatformDialog target;

  public AuthPlatformDialog_ViewBinding(AuthPlatformDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rvPlatform = Utils.findRequiredViewAsType(source, R.id.rv_platform, "field 'rvPlatform'", RecyclerView.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthPlatformDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind() is caught by the null check.
    this.target = null;

    target.ivClose = null;
    target.rvPlatform = null;
    target.txtNext = null;
    target.llParent = null;
  }
}
