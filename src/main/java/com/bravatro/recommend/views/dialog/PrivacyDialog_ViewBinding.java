/*
 * Assigns PrivacyDialog's four view fields from an inflated layout and clears them again. Each id
 * is looked up with findRequiredViewAsType, which throws when the view is missing or has another
 * type, so the dialog's layout must contain all four. unbind() nulls the same fields and works
 * only once, throwing IllegalStateException on a repeat call.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
    private PrivacyDialog target;

    public PrivacyDialog_ViewBinding(PrivacyDialog target, View source) {
        this.target = target;

        target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tvTxt, "field 'tvTxt'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'tvAgree'", TextView.class);
        target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tvRefuse, "field 'tvRefuse'", TextView.class);
        target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.lLayoutBg, "field 'lLayoutBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PrivacyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTxt = null;
        target.tvAgree = null;
        target.tvRefuse = null;
        target.lLayoutBg = null;
    }
}
