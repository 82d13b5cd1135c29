/*
 * Connects BrandLinkActivity's view fields to the views in its layout. The constructor finds each
 * view by resource id under a source view, which defaults to the window's decor view, and assigns
 * it to its field; unbind sets every field back to null. Utils.findRequiredView and
 * findRequiredViewAsType throw when an id is missing and name the field in the message. The AsType
 * form also checks the view's class.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

/**
 * Holds one activity reference from construction until unbind, so each instance binds exactly
 * once.
 */
public class BrandLinkActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it and uses the null to catch a second call.
     */
    private BrandLinkActivity target;

    public BrandLinkActivity_ViewBinding(BrandLinkActivity target) {
        // Searches from the decor view, so the activity's content view must already be set, or
        // every required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns the activity's fields directly, which works only because those fields are not
     * private and this class is in the same package. The description string, such as field 'etPp',
     * is what appears in the exception when a view is missing.
     */
    public BrandLinkActivity_ViewBinding(BrandLinkActivity target, View source) {
        this.target = target;
        // Fields declared as plain View use findRequiredView, which does no class check.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status_0a4b, "field \'viewStatus\'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left_03ba, "field \'ivToolbarLeft\'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left_0511, "field \'llToolbarLeft\'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title_0990, "field \'tvToolbarTitle\'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right_098e, "field \'tvToolbarRight\'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right_0512, "field \'llToolbarRight\'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_06ba, "field \'rlTitlebar\'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_050f, "field \'llToolbar\'", LinearLayout.class);
        target.etPp = Utils.findRequiredViewAsType(source, R.id.et_pp, "field \'etPp\'", EditText.class);
        target.tvDes01 = Utils.findRequiredViewAsType(source, R.id.tv_des01, "field \'tvDes01\'", TextView.class);
        target.view01 = Utils.findRequiredView(source, R.id.view01, "field \'view01\'");
        target.etFzr = Utils.findRequiredViewAsType(source, R.id.et_fzr, "field \'etFzr\'", EditText.class);
        target.tvDes02 = Utils.findRequiredViewAsType(source, R.id.tv_des02, "field \'tvDes02\'", TextView.class);
        target.view02 = Utils.findRequiredView(source, R.id.view02, "field \'view02\'");
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field \'etPhone\'", EditText.class);
        target.tvDes03 = Utils.findRequiredViewAsType(source, R.id.tv_des03, "field \'tvDes03\'", TextView.class);
        target.view03 = Utils.findRequiredView(source, R.id.view03, "field \'view03\'");
        target.etPl = Utils.findRequiredViewAsType(source, R.id.et_pl, "field \'etPl\'", EditText.class);
        target.tvPlCount = Utils.findRequiredViewAsType(source, R.id.tv_pl_count, "field \'tvPlCount\'", TextView.class);
        target.tvDes04 = Utils.findRequiredViewAsType(source, R.id.tv_des04, "field \'tvDes04\'", TextView.class);
        target.etPpxq = Utils.findRequiredViewAsType(source, R.id.et_ppxq, "field \'etPpxq\'", EditText.class);
        target.tvDes05 = Utils.findRequiredViewAsType(source, R.id.tv_des05, "field \'tvDes05\'", TextView.class);
        target.view05 = Utils.findRequiredView(source, R.id.view05, "field \'view05\'");
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field \'etAmount\'", EditText.class);
        target.view06 = Utils.findRequiredView(source, R.id.view06, "field \'view06\'");
        target.etBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field \'etBz\'", EditText.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field \'cbAgree\'", CheckBox.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree_07f3, "field \'tvAgree\'", TextView.class);
        target.pbSubmit = Utils.findRequiredViewAsType(source, R.id.pb_submit, "field \'pbSubmit\'", ProgressBar.class);
        target.tvOpTxt = Utils.findRequiredViewAsType(source, R.id.tv_op_txt, "field \'tvOpTxt\'", TextView.class);
        target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field \'llSubmit\'", LinearLayout.class);
        target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op_04bf, "field \'llOp\'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BrandLinkActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the activity's references to its views. After this, any watcher
        // or network callback that touches them would read null.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.etPp = null;
        target.tvDes01 = null;
        target.view01 = null;
        target.etFzr = null;
        target.tvDes02 = null;
        target.view02 = null;
        target.etPhone = null;
        target.tvDes03 = null;
        target.view03 = null;
        target.etPl = null;
        target.tvPlCount = null;
        target.tvDes04 = null;
        target.etPpxq = null;
        target.tvDes05 = null;
        target.view05 = null;
        target.etAmount = null;
        target.view06 = null;
        target.etBz = null;
        target.cbAgree = null;
        target.tvAgree = null;
        target.pbSubmit = null;
        target.tvOpTxt = null;
        target.llSubmit = null;
        target.llOp = null;
    }
}
