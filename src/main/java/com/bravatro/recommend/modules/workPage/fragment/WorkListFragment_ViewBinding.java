/*
 * Fills `WorkListFragment`'s six view fields from a root view. It uses `findRequiredViewAsType`,
 * which fails if a view is missing or has an unexpected type. `unbind` clears the same fields and
 * the stored target, so it can run only once per binding. Any change to the fragment's `@BindView`
 * fields must be matched here.
 */
package com.bravatro.recommend.modules.workPage.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorkListFragment_ViewBinding implements Unbinder {
    private WorkListFragment target;

    public WorkListFragment_ViewBinding(WorkListFragment target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the lookup fails.
        target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", MediumTextView.class);
        target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", MediumTextView.class);
        target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", MediumTextView.class);
        target.llNpsShow = Utils.findRequiredViewAsType(source, R.id.ll_nps_show, "field 'llNpsShow'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WorkListFragment target = this.target;
        // A second `unbind` finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.xrvList = null;
        target.civHead = null;
        target.tvDes = null;
        target.tvRefuse = null;
        target.tvAccept = null;
        target.llNpsShow = null;
    }
}
