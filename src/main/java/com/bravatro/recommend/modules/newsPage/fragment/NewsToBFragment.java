/*
 * Fragment built from frag_new_to with three views injected by id; its only setup sizes the top
 * spacer to the status bar height so that the content starts below the status bar. Click handling
 * and data loading have no body.
 */
package com.bravatro.recommend.modules.newsPage.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

public class NewsToBFragment extends BaseFragment {

    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @Override
    public int getContentViewId() {
        return R.layout.frag_new_to;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void initView() {
        // Width fills the parent and height equals the hosting activity's status bar height, so
        // views below the spacer clear the status bar.
        AppUtils.setLayoutSize(viewTop, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(mActivity));
    }

    @Override
    public void initData() {

    }
}
