/*
 * Fills WalletTipDialog's five view fields from a root view, each required to exist and be of its
 * declared type, and nulls them on unbind.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class WalletTipDialog_ViewBinding implements Unbinder {
  private WalletTipDialog target;

  public WalletTipDialog_ViewBinding(WalletTipDialog target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent_04ca, "field 'llParent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des_086d, "field 'tvDes'", TextView.class);
    target.txtKnown = Utils.findRequiredViewAsType(source, R.id.txt_known, "field 'txtKnown'", TextView.class);
    // The view with id txt_submit goes into the field named txtCancel, which the dialog wires to
    // its dismiss-then-handleCancel action.
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletTipDialog target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.txtKnown = null;
    target.txtCancel = null;
  }
}
