/*
 * Connects the view fields of LoginActivity to views in its layout and later clears them,
 * following ButterKnife's Unbinder contract. The constructor that takes a source view looks up
 * each view by id and stores it straight into the activity's fields, so the activity reads them
 * directly afterwards. unbind reverses this once: it drops its own reference to the activity and
 * sets every bound field back to null. A second unbind call is rejected instead of being ignored.
 */
package com.bravatro.recommend.modules.acount.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.D_DINExp_BoldFontTextView;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Uses the window's decor view as the search root so lookups cover the whole activity window.
     * The layout must already be set, because each required lookup throws when its id is not
     * found.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // viewStatus is fetched as a plain View, with no type check. The other fields go through
        // findRequiredViewAsType, which also fails if the view found has a different class. The
        // quoted field name only appears in the error message.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        // Phone, code and password inputs all share the custom KocPhoneEditText type, so layout
        // ids and field types must stay matched here.
        target.setLoginPhone = Utils.findRequiredViewAsType(source, R.id.set_login_phone, "field 'setLoginPhone'", KocPhoneEditText.class);
        target.setLoginCode = Utils.findRequiredViewAsType(source, R.id.set_login_code, "field 'setLoginCode'", KocPhoneEditText.class);
        target.btnLoginGetcode = Utils.findRequiredViewAsType(source, R.id.btn_login_getcode, "field 'btnLoginGetcode'", Button.class);
        target.llLoginCode = Utils.findRequiredViewAsType(source, R.id.ll_login_code, "field 'llLoginCode'", LinearLayout.class);
        target.setLoginPwd = Utils.findRequiredViewAsType(source, R.id.set_login_pwd, "field 'setLoginPwd'", KocPhoneEditText.class);
        target.llLoginPwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'llLoginPwd'", LinearLayout.class);
        target.llLoginType = Utils.findRequiredViewAsType(source, R.id.ll_login_type, "field 'llLoginType'", LinearLayout.class);
        target.cbLoginAgree = Utils.findRequiredViewAsType(source, R.id.cb_login_agree, "field 'cbLoginAgree'", CheckBox.class);
        target.tvLoginAgree = Utils.findRequiredViewAsType(source, R.id.tv_login_agree, "field 'tvLoginAgree'", TextView.class);
        target.ivLoginWechat = Utils.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
        target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
        target.btnLoginTodo = Utils.findRequiredViewAsType(source, R.id.btn_login_todo, "field 'btnLoginTodo'", Button.class);
        target.ivPwdStatus = Utils.findRequiredViewAsType(source, R.id.iv_pwd_status, "field 'ivPwdStatus'", ImageView.class);
        target.tvLoginPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_login_phone_code, "field 'tvLoginPhoneCode'", D_DINExp_BoldFontTextView.class);
        target.llLoginPhoneCode = Utils.findRequiredViewAsType(source, R.id.ll_login_phone_code, "field 'llLoginPhoneCode'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared before any views are nulled. After
        // this point the binding no longer holds the activity, and a repeat call hits the null
        // check and throws.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields read null, so any activity code that still runs
        // after unbind must not touch them.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.setLoginPhone = null;
        target.setLoginCode = null;
        target.btnLoginGetcode = null;
        target.llLoginCode = null;
        target.setLoginPwd = null;
        target.llLoginPwd = null;
        target.llLoginType = null;
        target.cbLoginAgree = null;
        target.tvLoginAgree = null;
        target.ivLoginWechat = null;
        target.tvLoginType = null;
        target.btnLoginTodo = null;
        target.ivPwdStatus = null;
        target.tvLoginPhoneCode = null;
        target.llLoginPhoneCode = null;
    }
}
