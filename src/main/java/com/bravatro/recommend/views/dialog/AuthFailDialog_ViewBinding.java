/*
 * Fills AuthFailDialog's six bound fields from the inflated view, matching each id to the class
 * its field expects. llParent is looked up as a RelativeLayout, so the layout's ll_parent must be
 * one or the lookup throws. unbind() drops the target reference first and then nulls each field; a
 * second call throws IllegalStateException.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class AuthFailDialog_ViewBinding implements Unbinder {
  private AuthFailDialog target;

  public AuthFailDialog_ViewBinding(AuthFailDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // rvList must be a RecyclerView in the layout, since build() and showFailedCards use it for
    // the layout manager and the adapter.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivCustomer = Utils.findRequiredViewAsType(source, R.id.iv_customer, "field 'ivCustomer'", ImageView.class);
    target.llCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'llCustomer'", LinearLayout.class);
    target.tvAddcard = Utils.findRequiredViewAsType(source, R.id.tv_addcard, "field 'tvAddcard'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AuthFailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rvList = null;
    target.ivCustomer = null;
    target.llCustomer = null;
    target.tvAddcard = null;
    target.llParent = null;
  }
}
