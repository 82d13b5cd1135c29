/*
 * Links the views of the bank-binding screen to fields of a BindBankActivity and later clears
 * them. A constructor looks up each resource id inside a source view and stores the result in the
 * target field of the same name. unbind then sets those same fields to null and drops the stored
 * activity. Binding must come before unbind, and unbind works only once per instance. The fields
 * set in the constructor and the fields cleared in unbind form one list, so the two must be
 * changed together.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class BindBankActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null afterwards marks the bindings as cleared, and
     * that is what makes a second unbind throw.
     */
    private BindBankActivity target;

    /**
     * Searches the window's decor view, so the activity's content view must already be set. Every
     * lookup here is required, so a missing view makes the ButterKnife lookup throw.
     */
    public BindBankActivity_ViewBinding(BindBankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in this order. The first id that is absent from source, or whose view has the
     * wrong class, throws IllegalStateException, and the fields after it stay unassigned.
     */
    public BindBankActivity_ViewBinding(BindBankActivity target, View source) {
        this.target = target;

        // viewStatus is fetched as a plain View, so no class check is made, unlike the typed
        // lookups that follow.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.tvOpTitle = Utils.findRequiredViewAsType(source, R.id.tv_op_title, "field 'tvOpTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_0843, "field 'tvName'", TextView.class);
        target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        target.tvBankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tvBankname'", TextView.class);
        target.llBankinfo = Utils.findRequiredViewAsType(source, R.id.ll_bankinfo, "field 'llBankinfo'", LinearLayout.class);
        target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvOp'", TextView.class);
        target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
        target.llBankname = Utils.findRequiredViewAsType(source, R.id.ll_bankname, "field 'llBankname'", LinearLayout.class);
        target.etBanknum = Utils.findRequiredViewAsType(source, R.id.et_banknum, "field 'etBanknum'", EditText.class);
        target.pbStatus = Utils.findRequiredViewAsType(source, R.id.pb_status, "field 'pbStatus'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The field is read once and then nulled before the views are cleared, so a repeated call
        // meets the null check and throws instead of clearing twice.
        BindBankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing these references lets the views be freed. Any use of the fields after this
        // point, until bound again, meets null.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.tvOpTitle = null;
        target.tvName = null;
        target.tvIdcard = null;
        target.ivCamera = null;
        target.tvBankname = null;
        target.llBankinfo = null;
        target.tvOp = null;
        target.llOp = null;
        target.llBankname = null;
        target.etBanknum = null;
        target.pbStatus = null;
    }
}
