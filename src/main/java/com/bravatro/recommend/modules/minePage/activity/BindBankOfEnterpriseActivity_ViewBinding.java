/*
 * Connects the activity's annotated view fields to the views in its inflated layout and later
 * disconnects them. The one-argument constructor searches the window's decor view. The
 * two-argument constructor takes any root, looks up each id and casts the view to the field's
 * type, so it only works after the layout has been set. unbind sets every field back to null and
 * drops the target; calling it a second time throws.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class BindBankOfEnterpriseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private BindBankOfEnterpriseActivity target;

  public BindBankOfEnterpriseActivity_ViewBinding(BindBankOfEnterpriseActivity target) {
    // The decor view is the window's top view, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public BindBankOfEnterpriseActivity_ViewBinding(BindBankOfEnterpriseActivity target, View source)
  {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and its error names the field
    // given here.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    // The AsType lookups also cast to the field's declared type, reporting the same field name if
    // the view has a different class.
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.tvBankUsernameError = Utils.findRequiredViewAsType(source, R.id.tv_bank_username_error, "field 'tvBankUsernameError'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvBankCodeError = Utils.findRequiredViewAsType(source, R.id.tv_bank_code_error, "field 'tvBankCodeError'", TextView.class);
    target.etBankCode = Utils.findRequiredViewAsType(source, R.id.et_bank_code, "field 'etBankCode'", EditText.class);
    target.tvBankNameError = Utils.findRequiredViewAsType(source, R.id.tv_bank_name_error, "field 'tvBankNameError'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.tvBankSubbranchError = Utils.findRequiredViewAsType(source, R.id.tv_bank_subbranch_error, "field 'tvBankSubbranchError'", TextView.class);
    target.tvBankSubbranch = Utils.findRequiredViewAsType(source, R.id.tv_bank_subbranch, "field 'tvBankSubbranch'", TextView.class);
    target.llSubbranch = Utils.findRequiredViewAsType(source, R.id.ll_subbranch, "field 'llSubbranch'", LinearLayout.class);
    target.tvBankCityError = Utils.findRequiredViewAsType(source, R.id.tv_bank_city_error, "field 'tvBankCityError'", TextView.class);
    target.tvBankCityName = Utils.findRequiredViewAsType(source, R.id.tv_bank_city_name, "field 'tvBankCityName'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindBankOfEnterpriseActivity target = this.target;
    // A repeated unbind fails fast instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets the activity be garbage-collected even if this binder object
    // outlives it.
    this.target = null;

    // Setting each view field to null releases the view tree after unbinding, and any later use of
    // these fields fails with a NullPointerException.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarSubtitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.llProgress = null;
    target.tvBankUsernameError = null;
    target.tvCompanyName = null;
    target.tvBankCodeError = null;
    target.etBankCode = null;
    target.tvBankNameError = null;
    target.tvBankName = null;
    target.llBank = null;
    target.tvBankSubbranchError = null;
    target.tvBankSubbranch = null;
    target.llSubbranch = null;
    target.tvBankCityError = null;
    target.tvBankCityName = null;
    target.llCity = null;
    target.tvPreview = null;
    target.tvSubmit = null;
    target.llRoot = null;
  }
}
