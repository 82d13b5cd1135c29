package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.a_2;

/**
 * Binds the two close areas and the description text of ShowKeepDaysPopup by ID, checking each
 * against its expected type.
 */
public class ShowKeepDaysPopup_ViewBinding implements Unbinder {

    private ShowKeepDaysPopup target;

    public ShowKeepDaysPopup_ViewBinding(ShowKeepDaysPopup target, View source) {
        this.target = target;
        target.llBottomClose = a_2.c(source, 2131362850, "field 'llBottomClose'", LinearLayout.class);
        target.llClose = a_2.c(source, 2131362870, "field 'llClose'", LinearLayout.class);
        target.tvDes = a_2.c(source, 2131363939, "field 'tvDes'", TextView.class);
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
