/*
 * Finds each view that InviteToBetaDialog declares with @BindView in the inflated layout, by id,
 * and assigns it to the dialog's fields. A lookup fails if its id is missing or the view has the
 * wrong type. unbind() nulls the same fields and can run only once.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class InviteToBetaDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which marks the bindings as cleared.
     */
    private InviteToBetaDialog target;

    public InviteToBetaDialog_ViewBinding(InviteToBetaDialog target, View source) {
        this.target = target;

        target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tvTxt, "field 'tvTxt'", TextView.class);
        target.tvTobeta = Utils.findRequiredViewAsType(source, R.id.tv_tobeta, "field 'tvTobeta'", TextView.class);
        target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
        target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.lLayout_bg, "field 'lLayoutBg'", LinearLayout.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);

    }

    /**
     * A second call throws IllegalStateException instead of clearing again.
     */
    @Override
    public void unbind() {
        InviteToBetaDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTxt = null;
        target.tvTobeta = null;
        target.tvRefuse = null;
        target.lLayoutBg = null;
        target.ivTop = null;
        target.tvVersion = null;

    }
}
