/*
 * Connects a FansPopup to its inflated layout by looking up seven views by id and storing them in
 * the popup's fields, then clears them again on unbind. Utils.findRequiredViewAsType throws when a
 * view is missing or has the wrong type, so the layout must contain every id listed.
 */
package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class FansPopup_ViewBinding implements Unbinder {

    private FansPopup target;

    /**
     * The quoted field name goes into the error raised for a missing view.
     */
    public FansPopup_ViewBinding(FansPopup target, View source) {
        this.target = target;
        target.tvCustomTitle = Utils.findRequiredViewAsType(source, R.id.tv_custom_title, "field 'tvCustomTitle'", TextView.class);
        target.etMinfans = Utils.findRequiredViewAsType(source, R.id.et_minfans, "field 'etMinfans'", EditText.class);
        target.etMaxfans = Utils.findRequiredViewAsType(source, R.id.et_maxfans, "field 'etMaxfans'", EditText.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        FansPopup target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCustomTitle = null;
        target.etMinfans = null;
        target.etMaxfans = null;
        target.llEmpty = null;
        target.rvList = null;
        target.tvReset = null;
        target.tvConfirm = null;
    }
}
