/*
 * Assigns PointsShowWXCodeDialog's three view fields from an inflated layout and clears them
 * again. Each id is looked up with findRequiredViewAsType, which throws when the view is missing
 * or has another type. unbind() nulls the same fields and may run only once.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class PointsShowWXCodeDialog_ViewBinding implements Unbinder {
    private PointsShowWXCodeDialog target;

    public PointsShowWXCodeDialog_ViewBinding(PointsShowWXCodeDialog target, View source) {
        this.target = target;

        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.lLayoutBg, "field 'lLayoutBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PointsShowWXCodeDialog target = this.target;
        // target is cleared before the fields are, so a second unbind() finds null and throws
        // instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.ivClose = null;
        target.lLayoutBg = null;
    }
}
