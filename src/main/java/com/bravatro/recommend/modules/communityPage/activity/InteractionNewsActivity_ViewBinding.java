/*
 * Binds InteractionNewsActivity's four view fields to views found by id and clears them in
 * unbind(). The one-argument constructor searches the window's decor view, and unbind() throws if
 * called a second time.
 */
package com.bravatro.recommend.modules.communityPage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class InteractionNewsActivity_ViewBinding implements Unbinder {
    private InteractionNewsActivity target;

    public InteractionNewsActivity_ViewBinding(InteractionNewsActivity target) {
        // The layout must already be set on the window, otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public InteractionNewsActivity_ViewBinding(InteractionNewsActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
    }

    @Override
    public void unbind() {
        InteractionNewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the instance field first makes any later unbind() call throw instead of
        // clearing again.
        this.target = null;

        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.xrvList = null;
    }
}
