/*
 * Assigns the nine bound views of an EnterpriseAuthModeDialog from an inflated layout and releases
 * them on unbind. The constructor resolves each field by id from source and checks the class of
 * each typed lookup. A missing required view makes construction fail, so the layout must contain
 * every listed id. unbind() works only once: it clears the target before nulling the fields, and a
 * second call throws IllegalStateException.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class EnterpriseAuthModeDialog_ViewBinding implements Unbinder {
    private EnterpriseAuthModeDialog target;

    public EnterpriseAuthModeDialog_ViewBinding(EnterpriseAuthModeDialog target, View source) {
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.ivStatus01 = Utils.findRequiredViewAsType(source, R.id.iv_status_01, "field 'ivStatus01'", ImageView.class);
        target.llMode01 = Utils.findRequiredViewAsType(source, R.id.ll_mode_01, "field 'llMode01'", LinearLayout.class);
        target.ivStatus02 = Utils.findRequiredViewAsType(source, R.id.iv_status_02, "field 'ivStatus02'", ImageView.class);
        target.llMode02 = Utils.findRequiredViewAsType(source, R.id.ll_mode_02, "field 'llMode02'", LinearLayout.class);
        target.ivStatus03 = Utils.findRequiredViewAsType(source, R.id.iv_status_03, "field 'ivStatus03'", ImageView.class);
        target.llMode03 = Utils.findRequiredViewAsType(source, R.id.ll_mode_03, "field 'llMode03'", LinearLayout.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local first so the fields can still be cleared after the target reference is
        // dropped.
        EnterpriseAuthModeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.ivStatus01 = null;
        target.llMode01 = null;
        target.ivStatus02 = null;
        target.llMode02 = null;
        target.ivStatus03 = null;
        target.llMode03 = null;
        target.tvSubmit = null;
        target.llParent = null;
    }
}
