/*
 * Looks up, by id, each view that IDCardOCRDialog marks with @BindView inside the inflated layout
 * and stores it in the dialog's package-private fields, which is why those fields are not private.
 * Each lookup fails if its id is missing from the layout or the view has the wrong type. The
 * quoted field name is passed in for the error message.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class IDCardOCRDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which marks these bindings as cleared.
     */
    private IDCardOCRDialog target;

    public IDCardOCRDialog_ViewBinding(IDCardOCRDialog target, View source) {
        this.target = target;

        target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.tvOpencamera = Utils.findRequiredViewAsType(source, R.id.tv_opencamera, "field 'tvOpencamera'", TextView.class);
        target.tvOpenpics = Utils.findRequiredViewAsType(source, R.id.tv_openpics, "field 'tvOpenpics'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.ivTip01 = Utils.findRequiredViewAsType(source, R.id.ivTip01, "field 'ivTip01'", ImageView.class);
        target.ivTip02 = Utils.findRequiredViewAsType(source, R.id.ivTip02, "field 'ivTip02'", ImageView.class);
        target.ivTip03 = Utils.findRequiredViewAsType(source, R.id.ivTip03, "field 'ivTip03'", ImageView.class);
        target.ivTip04 = Utils.findRequiredViewAsType(source, R.id.ivTip04, "field 'ivTip04'", ImageView.class);
    }

    /**
     * Clears every view field on the dialog; a second call throws because target is already null.
     */
    @Override
    public void unbind() {
        IDCardOCRDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a repeated call hits the check above and does
        // nothing else.
        this.target = null;

        target.txtCancel = null;
        target.llParent = null;
        target.tvOpencamera = null;
        target.tvOpenpics = null;
        target.tvTitle = null;
        target.llTitle = null;
        target.ivTip01 = null;
        target.ivTip02 = null;
        target.ivTip03 = null;
        target.ivTip04 = null;
    }
}
