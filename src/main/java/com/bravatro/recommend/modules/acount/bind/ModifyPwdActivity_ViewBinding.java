/*
 * Binds ModifyPwdActivity's view fields: looks each id up in a content view, checks the expected
 * type and assigns it to the activity, then clears all of them again on unbind.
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
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's hierarchy can
     * be found.
     */
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id or a view of the wrong class makes the lookup fail with an error naming the
     * field, rather than leaving the field null.
     */
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View content) {
        this.target = target;

        // Looked up without a type check because the field is declared as a plain View.
        target.viewStatus = Utils.findRequiredView(content, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(content, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(content, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(content, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(content, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(content, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(content, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(content, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.tvModifyOldmobile = Utils.findRequiredViewAsType(content, R.id.tv_modify_oldmobile, "field 'tvModifyOldmobile'", TextView.class);
        target.setPwd = Utils.findRequiredViewAsType(content, R.id.set_pwd, "field 'setPwd'", KocPhoneEditText.class);
        target.ivPwdStatus = Utils.findRequiredViewAsType(content, R.id.iv_pwd_status, "field 'ivPwdStatus'", ImageView.class);
        target.llPwd = Utils.findRequiredViewAsType(content, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
        target.setModifyCode = Utils.findRequiredViewAsType(content, R.id.set_modify_code, "field 'setModifyCode'", KocPhoneEditText.class);
        target.btnModifyGetcode = Utils.findRequiredViewAsType(content, R.id.btn_modify_getcode, "field 'btnModifyGetcode'", Button.class);
        target.llModifyCode = Utils.findRequiredViewAsType(content, R.id.ll_modify_code, "field 'llModifyCode'", LinearLayout.class);
        target.btnModifyTodo = Utils.findRequiredViewAsType(content, R.id.btn_modify_todo, "field 'btnModifyTodo'", Button.class);
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        // Unbinding twice is an error; the target reference is dropped first, so a second call
        // always reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds views after unbinding; any later
        // use of them will find null.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.tvModifyOldmobile = null;
        target.setPwd = null;
        target.ivPwdStatus = null;
        target.llPwd = null;
        target.setModifyCode = null;
        target.btnModifyGetcode = null;
        target.llModifyCode = null;
        target.btnModifyTodo = null;
    }
}
