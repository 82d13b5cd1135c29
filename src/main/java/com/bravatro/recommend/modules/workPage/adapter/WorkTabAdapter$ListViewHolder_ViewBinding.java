/*
 * Binds the tab row's label, selection indicator and root layout into the tab adapter's view
 * holder, and releases them on unbind. Typed lookups fail fast when the layout does not match.
 */
package com.bravatro.recommend.modules.workPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class WorkTabAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private WorkTabAdapter.ListViewHolder holder;

    /**
     * The indicator uses the untyped lookup because its field is a plain View; the other two must
     * match their declared classes or binding throws.
     */
    public WorkTabAdapter$ListViewHolder_ViewBinding(WorkTabAdapter.ListViewHolder holder, View root) {
        this.holder = holder;

        holder.tvIndex = Utils.findRequiredViewAsType(root, R.id.tv_index, "field 'tvIndex'", TextView.class);
        holder.viewIndex = Utils.findRequiredView(root, R.id.view_index, "field 'viewIndex'");
        holder.llItem = Utils.findRequiredViewAsType(root, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WorkTabAdapter.ListViewHolder target = holder;
        // A null holder marks an already-cleared binding, so a second `unbind` throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        holder = null;
        target.tvIndex = null;
        target.viewIndex = null;
        target.llItem = null;
    }
}
