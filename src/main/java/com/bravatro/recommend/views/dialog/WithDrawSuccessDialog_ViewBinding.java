/*
 * Fills the success dialog's three annotated fields from the inflated layout and throws when an id
 * is missing or of the wrong type. unbind nulls the fields again and throws if called a second
 * time.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class WithDrawSuccessDialog_ViewBinding implements Unbinder {
    private WithDrawSuccessDialog target;

    public WithDrawSuccessDialog_ViewBinding(WithDrawSuccessDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvKnown = Utils.findRequiredViewAsType(source, R.id.tv_known, "field 'tvKnown'", TextView.class);
        target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.l_layout_bg, "field 'lLayoutBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WithDrawSuccessDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvKnown = null;
        target.lLayoutBg = null;
    }
}
