/*
 * Binds the views of the change-mobile screen onto a ModifyMobileActivity's fields and releases
 * them again. Construction resolves each id under a root view, checks it against the field's class
 * and assigns it. unbind reverses each assignment with null and forgets the activity. The
 * activity's watchers, click handlers and countdown timer read these fields directly.
 */
package com.bravatro.recommend.modules.acount.bind;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.D_DINExp_BoldFontTextView;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;

public class ModifyMobileActivity_ViewBinding implements Unbinder {
  private ModifyMobileActivity target;

  /**
   * Searches from the window's decor view, so the ids resolve against the activity's whole window
   * content.
   */
  public ModifyMobileActivity_ViewBinding(ModifyMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong class, raises an exception that names the field. Layout
   * mismatches therefore surface during binding instead of as null fields in the handlers.
   */
  public ModifyMobileActivity_ViewBinding(ModifyMobileActivity target, View source) {
    this.target = target;

    // viewStatus is looked up without a type check; the activity later resizes it to the status
    // bar height.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvModifyOldmobile = Utils.findRequiredViewAsType(source, R.id.tv_modify_oldmobile, "field 'tvModifyOldmobile'", TextView.class);
    target.setModifyPhone = Utils.findRequiredViewAsType(source, R.id.set_modify_phone, "field 'setModifyPhone'", KocPhoneEditText.class);
    target.setModifyCode = Utils.findRequiredViewAsType(source, R.id.set_modify_code, "field 'setModifyCode'", KocPhoneEditText.class);
    target.btnModifyGetcode = Utils.findRequiredViewAsType(source, R.id.btn_modify_getcode, "field 'btnModifyGetcode'", Button.class);
    target.llModifyCode = Utils.findRequiredViewAsType(source, R.id.ll_modify_code, "field 'llModifyCode'", LinearLayout.class);
    target.btnModifyTodo = Utils.findRequiredViewAsType(source, R.id.btn_modify_todo, "field 'btnModifyTodo'", Button.class);
    // Bound as the custom bold-font text view; the activity writes the "+"-prefixed country code
    // into it after a picker result.
    target.tvModifyPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_modify_phone_code, "field 'tvModifyPhoneCode'", D_DINExp_BoldFontTextView.class);
    target.llModifyPhoneCode = Utils.findRequiredViewAsType(source, R.id.ll_modify_phone_code, "field 'llModifyPhoneCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModifyMobileActivity target = this.target;
    // Guards against unbinding twice: the second call sees target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.tvModifyOldmobile = null;
    target.setModifyPhone = null;
    target.setModifyCode = null;
    target.btnModifyGetcode = null;
    target.llModifyCode = null;
    target.btnModifyTodo = null;
    target.tvModifyPhoneCode = null;
    target.llModifyPhoneCode = null;
  }
}
