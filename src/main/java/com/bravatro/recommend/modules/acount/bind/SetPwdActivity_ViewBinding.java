/*
 * Connects SetPwdActivity's view fields to views from its layout and clears them again. The
 * constructor looks up each id in a source view and assigns the matching field, and unbind
 * releases the activity and sets every field back to null.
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
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;

public class SetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null as its already-unbound marker.
     */
    private SetPwdActivity target;

    public SetPwdActivity_ViewBinding(SetPwdActivity target) {
        // With no view given, the lookup searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
        this.target = target;

        // viewStatus is declared as a plain View, so it needs no type check, unlike the other
        // fields.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.llToolbarContent = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_content, "field 'llToolbarContent'", LinearLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.setPwd01 = Utils.findRequiredViewAsType(source, R.id.set_pwd01, "field 'setPwd01'", KocPhoneEditText.class);
        target.ivPwd01Status = Utils.findRequiredViewAsType(source, R.id.iv_pwd01_status, "field 'ivPwd01Status'", ImageView.class);
        target.llPwd01 = Utils.findRequiredViewAsType(source, R.id.ll_pwd01, "field 'llPwd01'", LinearLayout.class);
        target.setPwd02 = Utils.findRequiredViewAsType(source, R.id.set_pwd02, "field 'setPwd02'", KocPhoneEditText.class);
        target.ivPwd02Status = Utils.findRequiredViewAsType(source, R.id.iv_pwd02_status, "field 'ivPwd02Status'", ImageView.class);
        target.llPwd02 = Utils.findRequiredViewAsType(source, R.id.ll_pwd02, "field 'llPwd02'", LinearLayout.class);
        target.btnTodo = Utils.findRequiredViewAsType(source, R.id.btn_todo, "field 'btnTodo'", Button.class);
        target.tvOver = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tvOver'", TextView.class);
    }

    @Override
    public void unbind() {
        SetPwdActivity target = this.target;
        // A second unbind call fails here instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped first, so this binding no longer keeps the activity
        // alive.
        this.target = null;

        // The fields are nulled so the activity stops holding its views; using any of them after
        // unbind hits null.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbarRight = null;
        target.llToolbarContent = null;
        target.llToolbar = null;
        target.setPwd01 = null;
        target.ivPwd01Status = null;
        target.llPwd01 = null;
        target.setPwd02 = null;
        target.ivPwd02Status = null;
        target.llPwd02 = null;
        target.btnTodo = null;
        target.tvOver = null;
    }
}
