/*
 * Wires a ReasonAdapter.ListViewHolder to the views of one reason row and later releases them. The
 * constructor looks each id up under the given item view and stores it in the holder's fields.
 * unbind then nulls those fields and the stored holder, so it can succeed only once per binding.
 */
package com.bravatro.recommend.modules.acount.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class ReasonAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private ReasonAdapter.ListViewHolder target;

    /**
     * Each lookup throws if its id is missing or holds another view type, and the message names
     * the field.
     */
    public ReasonAdapter$ListViewHolder_ViewBinding(ReasonAdapter.ListViewHolder target, View source) {
        this.target = target;

        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
        target.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'viewBottomLine'");
        target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReasonAdapter.ListViewHolder target = this.target;
        // A repeat call finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReason = null;
        target.ivStatus = null;
        target.viewBottomLine = null;
        target.llItem = null;
    }
}
