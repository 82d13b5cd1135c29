/*
 * Looks up the two close containers and the description text of a ShowKeepDaysPopup by id and
 * assigns them to its fields, so its click wiring and setKeepDays can use them. unbind nulls all
 * three and throws IllegalStateException on a second call.
 */
package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class ShowKeepDaysPopup_ViewBinding implements Unbinder {

    private ShowKeepDaysPopup target;

    /**
     * Each required lookup throws if its id is missing from the layout or the view has another
     * type.
     */
    public ShowKeepDaysPopup_ViewBinding(ShowKeepDaysPopup target, View source) {
        this.target = target;
        target.llBottomClose = Utils.findRequiredViewAsType(source, R.id.ll_bottom_close, "field 'llBottomClose'", LinearLayout.class);
        target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    }

    @Override
    public void unbind() {
        ShowKeepDaysPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBottomClose = null;
        target.llClose = null;
        target.tvDes = null;
    }
}
