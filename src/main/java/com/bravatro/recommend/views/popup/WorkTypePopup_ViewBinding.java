/*
 * Binds the empty-area layout and the list of the work type popup into its fields by id, and
 * clears both on unbind. Required lookups fail when a view is missing or has the wrong type. A
 * repeated unbind throws.
 */
package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class WorkTypePopup_ViewBinding implements Unbinder {
    private WorkTypePopup target;

    public WorkTypePopup_ViewBinding(WorkTypePopup target, View source) {
        this.target = target;

        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WorkTypePopup target = this.target;
        // Clearing target first turns a second unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
        target.rvList = null;
    }
}
