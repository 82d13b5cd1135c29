/*
 * Wires the mobile-binding screen's views into the fields of a BindMobileActivity and later
 * detaches them. A constructor looks up each view by its layout id under a root view, checks its
 * type and stores it on the activity. unbind then nulls those same fields and drops the activity
 * reference. Construction runs once the layout is in place, and unbind may run at most once after
 * that.
 */
package com.bravatro.recommend.modules.acount.bind;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.D_DINExp_BoldFontTextView;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindMobileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private BindMobileActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's inflated window content.
   */
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through the required-view helpers, which throw an exception naming the field
   * when an id is absent. A layout missing any of these views therefore fails here at bind time,
   * not later through a null field. The typed variant also checks the found view against the
   * listed class.
   */
  public BindMobileActivity_ViewBinding(BindMobileActivity target, View source) {
    this.target = target;

    // The status strip is kept as a plain View, so no type check is applied to it.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.llToolbarContent = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_content, "field 'llToolbarContent'", LinearLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.ivBindHead = Utils.findRequiredViewAsType(source, R.id.iv_bind_head, "field 'ivBindHead'", CircleImageView.class);
    target.tvBindNickname = Utils.findRequiredViewAsType(source, R.id.tv_bind_nickname, "field 'tvBindNickname'", TextView.class);
    target.setBindPhone = Utils.findRequiredViewAsType(source, R.id.set_bind_phone, "field 'setBindPhone'", KocPhoneEditText.class);
    target.setBindCode = Utils.findRequiredViewAsType(source, R.id.set_bind_code, "field 'setBindCode'", KocPhoneEditText.class);
    target.btnBindGetcode = Utils.findRequiredViewAsType(source, R.id.btn_bind_getcode, "field 'btnBindGetcode'", Button.class);
    target.llBindCode = Utils.findRequiredViewAsType(source, R.id.ll_bind_code, "field 'llBindCode'", LinearLayout.class);
    target.btnBindTodo = Utils.findRequiredViewAsType(source, R.id.btn_bind_todo, "field 'btnBindTodo'", Button.class);
    target.tvBindOver = Utils.findRequiredViewAsType(source, R.id.tv_bind_over, "field 'tvBindOver'", TextView.class);
    target.tvBindAgree = Utils.findRequiredViewAsType(source, R.id.tv_bind_agree, "field 'tvBindAgree'", TextView.class);
    target.tvBindPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_code, "field 'tvBindPhoneCode'", D_DINExp_BoldFontTextView.class);
    target.llBindPhoneCode = Utils.findRequiredViewAsType(source, R.id.ll_bind_phone_code, "field 'llBindPhoneCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset through the local copy, so the binding
    // holds no activity afterwards.
    this.target = null;

    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.llToolbarRight = null;
    target.llToolbarContent = null;
    target.llToolbar = null;
    target.ivBindHead = null;
    target.tvBindNickname = null;
    target.setBindPhone = null;
    target.setBindCode = null;
    target.btnBindGetcode = null;
    target.llBindCode = null;
    target.btnBindTodo = null;
    target.tvBindOver = null;
    target.tvBindAgree = null;
    target.tvBindPhoneCode = null;
    target.llBindPhoneCode = null;
  }
}
