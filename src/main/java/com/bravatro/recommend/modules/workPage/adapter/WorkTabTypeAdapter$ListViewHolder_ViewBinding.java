/*
 * Binds the sub-type chip's text view and root layout into the sub-type adapter's view holder, and
 * clears them when unbound. A mismatched layout throws during construction.
 */
package com.bravatro.recommend.modules.workPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class WorkTabTypeAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private WorkTabTypeAdapter.ListViewHolder holder;

    /**
     * Both lookups are required and typed, so the ids must resolve to a TextView and a
     * LinearLayout.
     */
    public WorkTabTypeAdapter$ListViewHolder_ViewBinding(WorkTabTypeAdapter.ListViewHolder holder, View root) {
        this.holder = holder;

        holder.tvTxt = Utils.findRequiredViewAsType(root, R.id.tv_txt, "field 'tvTxt'", TextView.class);
        holder.llItem = Utils.findRequiredViewAsType(root, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WorkTabTypeAdapter.ListViewHolder target = holder;
        // A repeated `unbind` is rejected because the holder reference was already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        holder = null;
        target.tvTxt = null;
        target.llItem = null;
    }
}
