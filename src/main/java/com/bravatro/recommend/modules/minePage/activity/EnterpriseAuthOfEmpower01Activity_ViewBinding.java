/*
 * Binds the ten views of the legal person phone screen from a root view into the activity's fields
 * and clears them on unbind, which may be called only once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class EnterpriseAuthOfEmpower01Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to reject a second call.
     */
    private EnterpriseAuthOfEmpower01Activity target;

    public EnterpriseAuthOfEmpower01Activity_ViewBinding(EnterpriseAuthOfEmpower01Activity target) {
        // Uses the decor view as the root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriseAuthOfEmpower01Activity_ViewBinding(EnterpriseAuthOfEmpower01Activity target, View source) {
        this.target = target;

        // Every lookup is required, and a missing id throws while binding. So once binding
        // succeeds, the phone field, counter and error label used by the text watcher are
        // non-null.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.tvContactsPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_contacts_phone_error, "field 'tvContactsPhoneError'", TextView.class);
        // Bound as EditText because the activity attaches a text watcher to it and reads the typed
        // number from it.
        target.etContactsPhone = Utils.findRequiredViewAsType(source, R.id.et_contacts_phone, "field 'etContactsPhone'", EditText.class);
        target.tvContactsPhoneDigit = Utils.findRequiredViewAsType(source, R.id.tv_contacts_phone_digit, "field 'tvContactsPhoneDigit'", TextView.class);
        target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.ivDocumentExample = Utils.findRequiredViewAsType(source, R.id.iv_document_example, "field 'ivDocumentExample'", ImageView.class);
    }

    @Override
    public void unbind() {
        EnterpriseAuthOfEmpower01Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any click or watcher code in the activity that touches these
        // views meets null.
        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbar = null;
        target.tvContactsPhoneError = null;
        target.etContactsPhone = null;
        target.tvContactsPhoneDigit = null;
        target.tvPreview = null;
        target.tvSubmit = null;
        target.ivDocumentExample = null;
    }
}
