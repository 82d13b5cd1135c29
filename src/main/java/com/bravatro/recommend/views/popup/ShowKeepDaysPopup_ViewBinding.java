package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the two close areas and the description text of ShowKeepDaysPopup by ID, checking each
 * against its expected type.
 */
public class ShowKeepDaysPopup_ViewBinding implements Unbinder {

    private ShowKeepDaysPopup target;

    public ShowKeepDaysPopup_ViewBinding(ShowKeepDaysPopup target, View source) {
        this.target = target;
        target.llBottomClose = Utils.findRequiredViewAsType(source, 2131362850, "field 'llBottomClose'", LinearLayout.class);
        target.llClose = Utils.findRequiredViewAsType(source, 2131362870, "field 'llClose'", LinearLayout.class);
        target.tvDes = Utils.findRequiredViewAsType(source, 2131363939, "field 'tvDes'", TextView.class);
    }

    @Override
    public void unbind() {
        ShowKeepDaysPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.llBottomClose = null;
        target.llClose = null;
        target.tvDes = null;
    }
}
