/*
 * Wires the points application form's views to the fields of a PointsApplyActivity and releases
 * them again. The constructor finds each view by resource id under a root view and assigns it to
 * the matching field; unbind clears the stored target, nulls every field and may run only once.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class PointsApplyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it so a repeat call can be detected.
     */
    private PointsApplyActivity target;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set or
     * the lookups below fail.
     */
    public PointsApplyActivity_ViewBinding(PointsApplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an IllegalStateException naming the field when the id is absent, and the
     * typed lookups also fail when the view is not of the given class, so a mismatched layout
     * fails here instead of leaving a null field for the click handlers to hit.
     */
    public PointsApplyActivity_ViewBinding(PointsApplyActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status_0a4b, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left_0511, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title_0990, "field 'tvToolbarTitle'", TextView.class);
        target.llApplyRule = Utils.findRequiredViewAsType(source, R.id.ll_apply_rule, "field 'llApplyRule'", LinearLayout.class);
        target.ivApplyCode = Utils.findRequiredViewAsType(source, R.id.iv_apply_code, "field 'ivApplyCode'", ImageView.class);
        target.llSaveImgCode = Utils.findRequiredViewAsType(source, R.id.ll_save_img_code, "field 'llSaveImgCode'", LinearLayout.class);
        target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
        target.llApplyType = Utils.findRequiredViewAsType(source, R.id.ll_apply_type, "field 'llApplyType'", LinearLayout.class);
        target.etApplyReason = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'etApplyReason'", EditText.class);
        target.rlApplyUpload = Utils.findRequiredViewAsType(source, R.id.rl_apply_upload, "field 'rlApplyUpload'", RelativeLayout.class);
        target.rivApplyImg = Utils.findRequiredViewAsType(source, R.id.riv_apply_img, "field 'rivApplyImg'", RoundedImageView.class);
        target.rlApplyImgDelete = Utils.findRequiredViewAsType(source, R.id.rl_apply_img_delete, "field 'rlApplyImgDelete'", RelativeLayout.class);
        target.rlApplyImg = Utils.findRequiredViewAsType(source, R.id.rl_apply_img, "field 'rlApplyImg'", RelativeLayout.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", MediumTextView.class);
        target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    }

    @Override
    public void unbind() {
        PointsApplyActivity target = this.target;
        // A second unbind finds the target already cleared and throws rather than nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any handler still reading these fields gets null.
        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llApplyRule = null;
        target.ivApplyCode = null;
        target.llSaveImgCode = null;
        target.tvApplyType = null;
        target.llApplyType = null;
        target.etApplyReason = null;
        target.rlApplyUpload = null;
        target.rivApplyImg = null;
        target.rlApplyImgDelete = null;
        target.rlApplyImg = null;
        target.tvApply = null;
        target.tvInputCount = null;
    }
}
