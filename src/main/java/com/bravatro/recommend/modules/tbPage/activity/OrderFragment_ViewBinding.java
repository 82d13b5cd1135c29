/*
 * Binds OrderFragment's list view by id from the given root view, throwing a named error if it is
 * missing or of the wrong type; unbind nulls the field.
 */
package com.bravatro.recommend.modules.tbPage.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.target = target;

        target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderFragment target = this.target;
        // A second unbind throws because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrvList = null;
    }
}
