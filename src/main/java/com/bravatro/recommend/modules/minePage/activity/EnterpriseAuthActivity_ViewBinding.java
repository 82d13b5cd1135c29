/*
 * Connects the enterprise authentication form to its activity. The constructor finds twenty-three
 * views by id under a root view and assigns them to the activity's fields, and unbind sets the
 * same fields back to null. Every view is required, so the layout must contain each id. These
 * include the certificate image, the text inputs with their length counters and error labels, and
 * the three type options.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class EnterpriseAuthActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the single allowed unbind call.
     */
    private EnterpriseAuthActivity target;

    public EnterpriseAuthActivity_ViewBinding(EnterpriseAuthActivity target) {
        // Delegates to the two-argument constructor with the window's decor view, which requires
        // the content view to have been set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriseAuthActivity_ViewBinding(EnterpriseAuthActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.llImgUpload = Utils.findRequiredViewAsType(source, R.id.ll_img_upload, "field 'llImgUpload'", LinearLayout.class);
        // RoundedImageView is a library class; the certificate preview in the layout must be that
        // class or a subclass of it.
        target.rivCertificate = Utils.findRequiredViewAsType(source, R.id.riv_certificate, "field 'rivCertificate'", RoundedImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
        target.tvEnterpriseCode = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_code, "field 'tvEnterpriseCode'", TextView.class);
        target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
        target.tvPersonalIdError = Utils.findRequiredViewAsType(source, R.id.tv_personal_id_error, "field 'tvPersonalIdError'", TextView.class);
        // The ID and address fields are bound as EditText so the activity can edit and watch their
        // text; the digit counters and error labels next to them are bound as TextView.
        target.etPersonalId = Utils.findRequiredViewAsType(source, R.id.et_personal_id, "field 'etPersonalId'", EditText.class);
        target.tvPersonalIdDigit = Utils.findRequiredViewAsType(source, R.id.tv_personal_id_digit, "field 'tvPersonalIdDigit'", TextView.class);
        target.etContactsAddress = Utils.findRequiredViewAsType(source, R.id.et_contacts_address, "field 'etContactsAddress'", EditText.class);
        target.tvContactsAddressDigit = Utils.findRequiredViewAsType(source, R.id.tv_contacts_address_digit, "field 'tvContactsAddressDigit'", TextView.class);
        target.llCertificateInfo = Utils.findRequiredViewAsType(source, R.id.ll_certificate_info, "field 'llCertificateInfo'", LinearLayout.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        // The three type options are separate TextViews with distinct ids, not a group, so each
        // must exist on its own in the layout.
        target.tvEnterpriseType01 = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_type_01, "field 'tvEnterpriseType01'", TextView.class);
        target.tvEnterpriseType02 = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_type_02, "field 'tvEnterpriseType02'", TextView.class);
        target.tvEnterpriseType03 = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_type_03, "field 'tvEnterpriseType03'", TextView.class);
        target.tvEnterpriseOrgError = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_org_error, "field 'tvEnterpriseOrgError'", TextView.class);
        // The scroll container is cast to ScrollView; a container in the layout that does not
        // subclass ScrollView would fail here.
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.tvAuthnumLimit = Utils.findRequiredViewAsType(source, R.id.tv_authnum_limit, "field 'tvAuthnumLimit'", TextView.class);
    }

    @Override
    public void unbind() {
        EnterpriseAuthActivity target = this.target;
        // Throwing here makes a repeated unbind an error instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing follows the binding order, but the order has no effect, since each assignment
        // is independent.
        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbar = null;
        target.llImgUpload = null;
        target.rivCertificate = null;
        target.ivDelete = null;
        target.tvEnterpriseName = null;
        target.tvEnterpriseCode = null;
        target.tvPersonalName = null;
        target.tvPersonalIdError = null;
        target.etPersonalId = null;
        target.tvPersonalIdDigit = null;
        target.etContactsAddress = null;
        target.tvContactsAddressDigit = null;
        target.llCertificateInfo = null;
        target.tvNext = null;
        target.tvEnterpriseType01 = null;
        target.tvEnterpriseType02 = null;
        target.tvEnterpriseType03 = null;
        target.tvEnterpriseOrgError = null;
        target.sv = null;
        target.tvAuthnumLimit = null;
    }
}
