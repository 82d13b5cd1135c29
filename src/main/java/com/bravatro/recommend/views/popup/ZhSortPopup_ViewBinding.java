/*
 * Binds the list and the empty-area layout of the sort popup into its fields by id, and clears
 * both on unbind. Required lookups fail on a missing view or a wrong type. A repeated unbind
 * throws.
 */
package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class ZhSortPopup_ViewBinding implements Unbinder {
    private ZhSortPopup target;

    public ZhSortPopup_ViewBinding(ZhSortPopup target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ZhSortPopup target = this.target;
        // The target reference is cleared before the fields, so a second call stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.llEmpty = null;
    }
}
