/*
 * Binds the single rv_list view of a PlatformPopup from its layout and clears it on unbind; a
 * missing view, or a second unbind call, raises an exception.
 */
package com.bravatro.recommend.views.popup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class PlatformPopup_ViewBinding implements Unbinder {

    private PlatformPopup target;

    public PlatformPopup_ViewBinding(PlatformPopup target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PlatformPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
