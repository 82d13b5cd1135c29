/*
 * Connects MineFragment's view fields to the views of an inflated layout, and later disconnects
 * them. The constructor looks up each id under the given root view and stores the result in the
 * fragment's matching field. unbind clears the stored target and then nulls every field. It works
 * once per construction: a second call throws.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

/**
 * Exposed as a ButterKnife Unbinder, so whoever holds it can release all of the fragment's view
 * references in one call.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private MineFragment target;

    /**
     * Every lookup is required. ButterKnife's Utils throws IllegalStateException, naming the
     * quoted field, when an id is absent from view. findRequiredViewAsType also fails when the
     * found view is not of the given class. The inflated layout must therefore contain all these
     * ids with matching types.
     */
    public MineFragment_ViewBinding(MineFragment mineFragment, View view) {
        this.target = mineFragment;
        mineFragment.ivTopBg = Utils.findRequiredViewAsType(view, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        mineFragment.krvList = Utils.findRequiredViewAsType(view, R.id.krv_list, "field 'krvList'", KocRecyclerView.class);
        mineFragment.viewStatus = Utils.findRequiredView(view, R.id.view_status, "field 'viewStatus'");
        mineFragment.ivToolbarLeft = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        mineFragment.llToolbarLeft = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        mineFragment.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        mineFragment.tvToolbarSubtitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
        mineFragment.llToolbarRight = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        mineFragment.llToolbarContent = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_content, "field 'llToolbarContent'", LinearLayout.class);
        mineFragment.llToolbar = Utils.findRequiredViewAsType(view, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        mineFragment.viewLine = Utils.findRequiredView(view, R.id.view_line, "field 'viewLine'");
        mineFragment.tvMineTodoCountGuide = Utils.findRequiredViewAsType(view, R.id.tv_mine_todo_count_guide, "field 'tvMineTodoCountGuide'", TextView.class);
        mineFragment.llMineTodoCountGuide = Utils.findRequiredViewAsType(view, R.id.ll_mine_todo_count_guide, "field 'llMineTodoCountGuide'", LinearLayout.class);
        mineFragment.viewTodoBg01Guide = Utils.findRequiredView(view, R.id.view_todo_bg01_guide, "field 'viewTodoBg01Guide'");
        mineFragment.viewTodoBg02Guide = Utils.findRequiredView(view, R.id.view_todo_bg02_guide, "field 'viewTodoBg02Guide'");
        mineFragment.vfMineTodoGuide = Utils.findRequiredViewAsType(view, R.id.vf_mine_todo_guide, "field 'vfMineTodoGuide'", ViewFlipper.class);
        mineFragment.tvMineGuide = Utils.findRequiredViewAsType(view, R.id.tv_mine_guide, "field 'tvMineGuide'", TextView.class);
        mineFragment.llMineGuideContent = Utils.findRequiredViewAsType(view, R.id.ll_mine_guide_content, "field 'llMineGuideContent'", LinearLayout.class);
        mineFragment.rlMineGuide = Utils.findRequiredViewAsType(view, R.id.rl_mine_guide, "field 'rlMineGuide'", RelativeLayout.class);
        // Here llParent must be a RelativeLayout, while MineToBFragment's binding expects a
        // LinearLayout for the same id. The required type depends on which layout was inflated.
        mineFragment.llParent = Utils.findRequiredViewAsType(view, R.id.ll_parent, "field 'llParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MineFragment mineFragment = this.target;
        // A second call fails loudly with "Bindings already cleared." instead of nulling the
        // fields again.
        if (mineFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;
        mineFragment.ivTopBg = null;
        mineFragment.krvList = null;
        mineFragment.viewStatus = null;
        mineFragment.ivToolbarLeft = null;
        mineFragment.llToolbarLeft = null;
        mineFragment.tvToolbarTitle = null;
        mineFragment.tvToolbarSubtitle = null;
        mineFragment.llToolbarRight = null;
        mineFragment.llToolbarContent = null;
        mineFragment.llToolbar = null;
        mineFragment.viewLine = null;
        mineFragment.tvMineTodoCountGuide = null;
        mineFragment.llMineTodoCountGuide = null;
        mineFragment.viewTodoBg01Guide = null;
        mineFragment.viewTodoBg02Guide = null;
        mineFragment.vfMineTodoGuide = null;
        mineFragment.tvMineGuide = null;
        mineFragment.llMineGuideContent = null;
        mineFragment.rlMineGuide = null;
        mineFragment.llParent = null;
    }
}
