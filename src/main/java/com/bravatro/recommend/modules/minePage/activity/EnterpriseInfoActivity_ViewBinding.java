/*
 * Links each @BindView field of EnterpriseInfoActivity to its view, found by id under a root view,
 * and sets every one of those fields back to null on unbind. The one-argument constructor uses the
 * activity's window decor view as the root. The bindings must be created before the activity reads
 * any of these fields.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class EnterpriseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live. unbind sets it to null to mark them cleared.
   */
  private EnterpriseInfoActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set when this runs.
   */
  public EnterpriseInfoActivity_ViewBinding(EnterpriseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseInfoActivity_ViewBinding(EnterpriseInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source. The quoted field name is used only in
    // that error message. viewStatus is kept as a plain View, while the others are cast to their
    // declared types.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
    target.llRate01 = Utils.findRequiredViewAsType(source, R.id.ll_rate_01, "field 'llRate01'", LinearLayout.class);
    target.llRate02 = Utils.findRequiredViewAsType(source, R.id.ll_rate_02, "field 'llRate02'", LinearLayout.class);
    target.llRate03 = Utils.findRequiredViewAsType(source, R.id.ll_rate_03, "field 'llRate03'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.llContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
    target.ivRate01 = Utils.findRequiredViewAsType(source, R.id.iv_rate_01, "field 'ivRate01'", ImageView.class);
    target.ivRate02 = Utils.findRequiredViewAsType(source, R.id.iv_rate_02, "field 'ivRate02'", ImageView.class);
    target.ivRate03 = Utils.findRequiredViewAsType(source, R.id.iv_rate_03, "field 'ivRate03'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterpriseInfoActivity target = this.target;
    // A second unbind throws instead of passing silently. The reference is dropped before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.tvToolbarTitle = null;
    target.tvEnterpriseName = null;
    target.llRate01 = null;
    target.llRate02 = null;
    target.llRate03 = null;
    target.tvSave = null;
    target.llToolbarLeft = null;
    target.llContract = null;
    target.ivRate01 = null;
    target.ivRate02 = null;
    target.ivRate03 = null;
    target.tvTime = null;
  }
}
