/*
 * Looks up each view that LogoffDialog marks with @BindView, by id in the inflated layout, and
 * assigns it to the dialog's fields. unbind() nulls them and may be called only once. A lookup
 * fails if the id is missing from the layout.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class LogoffDialog_ViewBinding implements Unbinder {
    private LogoffDialog target;

    public LogoffDialog_ViewBinding(LogoffDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvNeg = Utils.findRequiredViewAsType(source, R.id.tv_neg, "field 'tvNeg'", TextView.class);
        // viewLine is declared as a plain View, so it is looked up without a type check or cast.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
        target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.lLayout_bg, "field 'lLayoutBg'", LinearLayout.class);

    }

    /**
     * After the first call target is null, so a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        LogoffDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvContent = null;
        target.tvNeg = null;
        target.viewLine = null;
        target.tvPos = null;
        target.lLayoutBg = null;
    }
}
