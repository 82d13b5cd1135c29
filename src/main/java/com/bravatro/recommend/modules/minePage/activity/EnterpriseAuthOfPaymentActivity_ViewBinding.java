/*
 * Looks up each view of EnterpriseAuthOfPaymentActivity by resource id, checks its type and stores
 * it in the matching field; unbind later sets all twelve fields to null so the activity no longer
 * holds the views.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class EnterpriseAuthOfPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is null after the first unbind.
   */
  private EnterpriseAuthOfPaymentActivity target;

  public EnterpriseAuthOfPaymentActivity_ViewBinding(EnterpriseAuthOfPaymentActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseAuthOfPaymentActivity_ViewBinding(EnterpriseAuthOfPaymentActivity target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredView throws when the id is absent from the layout, and the
    // As-Type variant also throws when the view has another class. The string names the field in
    // that error.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvAmountError = Utils.findRequiredViewAsType(source, R.id.tv_amount_error, "field 'tvAmountError'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvResetPay = Utils.findRequiredViewAsType(source, R.id.tv_reset_pay, "field 'tvResetPay'", TextView.class);
    target.tvPaynumDes = Utils.findRequiredViewAsType(source, R.id.tv_paynum_des, "field 'tvPaynumDes'", TextView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    target.tvSubmint = Utils.findRequiredViewAsType(source, R.id.tv_submint, "field 'tvSubmint'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseAuthOfPaymentActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.llToolbar = null;
    target.tvDes = null;
    target.tvAmountError = null;
    target.etAmount = null;
    target.tvResetPay = null;
    target.tvPaynumDes = null;
    target.tvPreview = null;
    target.tvSubmint = null;
    target.llRoot = null;
  }
}
