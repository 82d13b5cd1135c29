/*
 * Binds the five view fields of KocTrackActivity by id on construction and nulls them again in
 * unbind; required lookups fail when an id is missing rather than leaving a field null.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class KocTrackActivity_ViewBinding implements Unbinder {
    private KocTrackActivity target;

    /**
     * Searches from the window's decor view, so the activity's layout must already be set.
     */
    public KocTrackActivity_ViewBinding(KocTrackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KocTrackActivity_ViewBinding(KocTrackActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", MediumTextView.class);
        target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        KocTrackActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        // After this, KocTrackActivity's network callbacks see xrvList as null, which their null
        // checks handle.
        target.xrvList = null;
        target.tvTitle = null;
    }
}
