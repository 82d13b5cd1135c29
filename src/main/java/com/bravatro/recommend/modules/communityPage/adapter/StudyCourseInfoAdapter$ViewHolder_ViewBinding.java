/*
 * Looks up each view of a StudyCourseInfoAdapter row by id, casts it to the field's type, and
 * stores it on the holder. ButterKnife.bind in the holder's constructor reaches this class. Unbind
 * nulls the fields and may run only once; a second call throws IllegalStateException.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class StudyCourseInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StudyCourseInfoAdapter.ViewHolder target;

    @UiThread
    public StudyCourseInfoAdapter$ViewHolder_ViewBinding(StudyCourseInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", ImageView.class);
        target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
        // The id here is tv_course_title while the field is tvTitle. The message string carries
        // the field name, so a missing view is reported as 'tvTitle'.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvTitle'", MediumTextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
        // rl_rv must be a RecyclerView in the layout, because the adapter installs each
        // collection's nested course list on it.
        target.rlRv = Utils.findRequiredViewAsType(source, R.id.rl_rv, "field 'rlRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCourseInfoAdapter.ViewHolder target = this.target;
        // Reached when unbind runs again after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields are nulled, so any repeat call hits the guard.
        this.target = null;

        target.rlLayout = null;
        target.tvNew = null;
        target.tvImg = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.rlRv = null;
    }
}
