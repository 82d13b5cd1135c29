/*
 * Connects InteractionNewsListActivity's view fields to their views by id, and clears them again.
 * The one-argument constructor searches the activity's decor view. unbind nulls every field so
 * late callbacks see null views, and it throws if called a second time.
 */
package com.bravatro.recommend.modules.communityPage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class InteractionNewsListActivity_ViewBinding implements Unbinder {
    private InteractionNewsListActivity target;

    public InteractionNewsListActivity_ViewBinding(InteractionNewsListActivity target) {
        // Delegates with the window's decor view as the search root, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public InteractionNewsListActivity_ViewBinding(InteractionNewsListActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the id is absent from the layout.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
    }

    @Override
    public void unbind() {
        InteractionNewsListActivity target = this.target;
        // A second unbind throws rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.xrvList = null;
    }
}
