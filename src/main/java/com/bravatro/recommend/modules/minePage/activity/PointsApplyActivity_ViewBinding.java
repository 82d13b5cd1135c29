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
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class PointsApplyActivity_ViewBinding implements Unbinder {
    private PointsApplyActivity target;

    public PointsApplyActivity_ViewBinding(PointsApplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PointsApplyActivity_ViewBinding(PointsApplyActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, 2131364427, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, 2131363089, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, 2131364240, "field 'tvToolbarTitle'", TextView.class);
        target.llApplyRule = Utils.findRequiredViewAsType(source, 2131362827, "field 'llApplyRule'", LinearLayout.class);
        target.ivApplyCode = Utils.findRequiredViewAsType(source, 2131362595, "field 'ivApplyCode'", ImageView.class);
        target.llSaveImgCode = Utils.findRequiredViewAsType(source, 2131363050, "field 'llSaveImgCode'", LinearLayout.class);
        target.tvApplyType = Utils.findRequiredViewAsType(source, 2131363836, "field 'tvApplyType'", TextView.class);
        target.llApplyType = Utils.findRequiredViewAsType(source, 2131362828, "field 'llApplyType'", LinearLayout.class);
        target.etApplyReason = Utils.findRequiredViewAsType(source, 2131362242, "field 'etApplyReason'", EditText.class);
        target.rlApplyUpload = Utils.findRequiredViewAsType(source, 2131363468, "field 'rlApplyUpload'", RelativeLayout.class);
        target.rivApplyImg = Utils.findRequiredViewAsType(source, 2131363433, "field 'rivApplyImg'", RoundedImageView.class);
        target.rlApplyImgDelete = Utils.findRequiredViewAsType(source, 2131363467, "field 'rlApplyImgDelete'", RelativeLayout.class);
        target.rlApplyImg = Utils.findRequiredViewAsType(source, 2131363466, "field 'rlApplyImg'", RelativeLayout.class);
        target.tvApply = Utils.findRequiredViewAsType(source, 2131363835, "field 'tvApply'", MediumTextView.class);
        target.tvInputCount = Utils.findRequiredViewAsType(source, 2131364019, "field 'tvInputCount'", TextView.class);
    }

    @Override
    public void unbind() {
        PointsApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
