/*
 * Looks up each view of a StudyCircleListAdapter row by id inside the row's root view, casts it to
 * its field's type, and stores it on the holder. ButterKnife.bind in the holder's constructor
 * reaches this class. Unbind nulls those fields again and can run only once.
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
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;

public class StudyCircleListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StudyCircleListAdapter.ViewHolder target;

    @UiThread
    public StudyCircleListAdapter$ViewHolder_ViewBinding(StudyCircleListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field from this message, if the id is missing
        // from the layout or the view has another type. Layout edits must keep these ids and view
        // classes.
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
        target.ivFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'ivFree'", ImageView.class);
        target.ivFreeLock = Utils.findRequiredViewAsType(source, R.id.iv_free_lock, "field 'ivFreeLock'", ImageView.class);
        // rlBackground and dividerView are bound as plain View, so the adapter only calls View
        // methods on them, such as setBackgroundResource and setVisibility.
        target.rlBackground = Utils.findRequiredView(source, R.id.rl_background, "field 'rlBackground'");
        target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", ImageView.class);
        target.tvTitle01 = Utils.findRequiredViewAsType(source, R.id.tv_title01, "field 'tvTitle01'", DingTalkJinBuTiFontTextView.class);
        target.tvSubTitle01 = Utils.findRequiredViewAsType(source, R.id.tv_subTitle01, "field 'tvSubTitle01'", TextView.class);
        target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
        target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCircleListAdapter.ViewHolder target = this.target;
        // A second unbind call reaches this guard, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the fields, so the guard above catches any repeat call.
        this.target = null;

        // Nulling each field drops the holder's references to the row views.
        target.rlLayout = null;
        target.ivFree = null;
        target.ivFreeLock = null;
        target.rlBackground = null;
        target.tvLogo = null;
        target.tvTitle01 = null;
        target.tvSubTitle01 = null;
        target.rv01 = null;
        target.dividerView = null;
    }
}
