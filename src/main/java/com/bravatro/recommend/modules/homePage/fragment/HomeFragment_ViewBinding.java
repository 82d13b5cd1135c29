/*
 * Wires HomeFragment's view fields to the views of an inflated layout and later clears them. The
 * constructor looks up each id under source with ButterKnife's Utils helpers and assigns the
 * result straight into the fragment's fields. unbind() nulls the same fields in the same order and
 * drops the stored target. One instance serves one bind/unbind cycle: the constructor must run
 * against the fragment's root view before those fields are used, and unbind() may run only once.
 */
package com.bravatro.recommend.modules.homePage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value here is what marks the bindings as
     * cleared.
     */
    private HomeFragment target;

    /**
     * Must run on the main thread. findRequiredView and findRequiredViewAsType throw
     * IllegalStateException, quoting the field string passed in, when an id is absent from source.
     * A layout missing any of these ids therefore fails here instead of leaving a null field. The
     * AsType variant also casts the view and throws when it has another class.
     */
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // Stored only so that unbind() can later reach the same fragment.
        this.target = target;

        // Kept as a plain View, so no cast is made and any widget type may carry this id.
        target.viewHomeStatus = Utils.findRequiredView(source, R.id.view_home_status, "field 'viewHomeStatus'");
        // From here through llHomeToolbar, each view is cast to the class named in its call, for
        // example RoundedImageView for the platform icon. A layout that declares another widget
        // type at one of these ids fails on that line.
        target.ivHomeIshare = Utils.findRequiredViewAsType(source, R.id.iv_home_ishare, "field 'ivHomeIshare'", ImageView.class);
        target.ivHomePlatformIcon = Utils.findRequiredViewAsType(source, R.id.iv_home_platform_icon, "field 'ivHomePlatformIcon'", RoundedImageView.class);
        target.tvHomePlatformTxt = Utils.findRequiredViewAsType(source, R.id.tv_home_platform_txt, "field 'tvHomePlatformTxt'", TextView.class);
        target.ivHomePlatformStaus = Utils.findRequiredViewAsType(source, R.id.iv_home_platform_staus, "field 'ivHomePlatformStaus'", ImageView.class);
        target.llHomePlatform = Utils.findRequiredViewAsType(source, R.id.ll_home_platform, "field 'llHomePlatform'", LinearLayout.class);
        target.vfHomeSearch = Utils.findRequiredViewAsType(source, R.id.vf_home_search, "field 'vfHomeSearch'", ViewFlipper.class);
        target.ivHomeScan = Utils.findRequiredViewAsType(source, R.id.iv_home_scan, "field 'ivHomeScan'", ImageView.class);
        target.cvHomeSearch = Utils.findRequiredViewAsType(source, R.id.cv_home_search, "field 'cvHomeSearch'", CardView.class);
        target.llHomeToolbar = Utils.findRequiredViewAsType(source, R.id.ll_home_toolbar, "field 'llHomeToolbar'", LinearLayout.class);
        // Typed as KocRecyclerView because PageQueryCallback calls its refreshComplete,
        // loadMoreComplete and setPullRefreshEnabled; a plain RecyclerView at this id would fail
        // the cast.
        target.xrvHomeList = Utils.findRequiredViewAsType(source, R.id.xrv_home_list, "field 'xrvHomeList'", KocRecyclerView.class);
        // Four text, icon and layout triples follow (fans, schedule, worktype and zh), each looked
        // up in that order, then llHomeStickview.
        target.tvHomeFans = Utils.findRequiredViewAsType(source, R.id.tv_home_fans, "field 'tvHomeFans'", TextView.class);
        target.ivHomeFans = Utils.findRequiredViewAsType(source, R.id.iv_home_fans, "field 'ivHomeFans'", ImageView.class);
        target.llHomeFans = Utils.findRequiredViewAsType(source, R.id.ll_home_fans, "field 'llHomeFans'", LinearLayout.class);
        target.tvHomeSchedule = Utils.findRequiredViewAsType(source, R.id.tv_home_schedule, "field 'tvHomeSchedule'", TextView.class);
        target.ivHomeSchedule = Utils.findRequiredViewAsType(source, R.id.iv_home_schedule, "field 'ivHomeSchedule'", ImageView.class);
        target.llHomeSchedule = Utils.findRequiredViewAsType(source, R.id.ll_home_schedule, "field 'llHomeSchedule'", LinearLayout.class);
        target.tvHomeWorktype = Utils.findRequiredViewAsType(source, R.id.tv_home_worktype, "field 'tvHomeWorktype'", TextView.class);
        target.ivHomeWorktype = Utils.findRequiredViewAsType(source, R.id.iv_home_worktype, "field 'ivHomeWorktype'", ImageView.class);
        target.llHomeWorktype = Utils.findRequiredViewAsType(source, R.id.ll_home_worktype, "field 'llHomeWorktype'", LinearLayout.class);
        target.tvHomeZh = Utils.findRequiredViewAsType(source, R.id.tv_home_zh, "field 'tvHomeZh'", TextView.class);
        target.ivHomeZh = Utils.findRequiredViewAsType(source, R.id.iv_home_zh, "field 'ivHomeZh'", ImageView.class);
        target.llHomeZh = Utils.findRequiredViewAsType(source, R.id.ll_home_zh, "field 'llHomeZh'", LinearLayout.class);
        target.llHomeStickview = Utils.findRequiredViewAsType(source, R.id.ll_home_stickview, "field 'llHomeStickview'", LinearLayout.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        // The guide views follow. Each of the three steps has its own text and layout, and steps
        // 02 and 03 also each have a RoundedImageView and a description ImageView.
        target.rvGuideChannel = Utils.findRequiredViewAsType(source, R.id.rv_guide_channel, "field 'rvGuideChannel'", RecyclerView.class);
        target.tvHomeGuideStep01 = Utils.findRequiredViewAsType(source, R.id.tv_home_guide_step_01, "field 'tvHomeGuideStep01'", TextView.class);
        target.llGuideStep01 = Utils.findRequiredViewAsType(source, R.id.ll_guide_step_01, "field 'llGuideStep01'", LinearLayout.class);
        target.rlHomeGuide = Utils.findRequiredViewAsType(source, R.id.rl_home_guide, "field 'rlHomeGuide'", RelativeLayout.class);
        target.rivHomeGuide02 = Utils.findRequiredViewAsType(source, R.id.riv_home_guide_02, "field 'rivHomeGuide02'", RoundedImageView.class);
        target.ivHomeGuideDes02 = Utils.findRequiredViewAsType(source, R.id.iv_home_guide_des_02, "field 'ivHomeGuideDes02'", ImageView.class);
        target.tvHomeGuideStep02 = Utils.findRequiredViewAsType(source, R.id.tv_home_guide_step_02, "field 'tvHomeGuideStep02'", TextView.class);
        target.llGuideStep02 = Utils.findRequiredViewAsType(source, R.id.ll_guide_step_02, "field 'llGuideStep02'", LinearLayout.class);
        target.rivHomeGuide03 = Utils.findRequiredViewAsType(source, R.id.riv_home_guide_03, "field 'rivHomeGuide03'", RoundedImageView.class);
        target.ivHomeGuideDes03 = Utils.findRequiredViewAsType(source, R.id.iv_home_guide_des_03, "field 'ivHomeGuideDes03'", ImageView.class);
        target.tvHomeGuideStep03 = Utils.findRequiredViewAsType(source, R.id.tv_home_guide_step_03, "field 'tvHomeGuideStep03'", TextView.class);
        target.llGuideStep03 = Utils.findRequiredViewAsType(source, R.id.ll_guide_step_03, "field 'llGuideStep03'", LinearLayout.class);
        target.vfHomeNotice = Utils.findRequiredViewAsType(source, R.id.vf_home_notice, "field 'vfHomeNotice'", ViewFlipper.class);
        target.ivAddcardGuide = Utils.findRequiredViewAsType(source, R.id.iv_addcard_guide, "field 'ivAddcardGuide'", ImageView.class);
        // The only field that needs GifImageView from the GIF library; a plain ImageView at this
        // id fails the cast.
        target.ivActivityNd = Utils.findRequiredViewAsType(source, R.id.iv_activity_nd, "field 'ivActivityNd'", GifImageView.class);
        target.ivHomeBgTop = Utils.findRequiredViewAsType(source, R.id.iv_home_bg_top, "field 'ivHomeBgTop'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind() finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, which is what makes the check above fire on any
        // later call.
        this.target = null;

        // Every field set in the constructor is reset here. A field added to one list must be
        // added to the other, or the fragment keeps a reference to a view after unbinding.
        target.viewHomeStatus = null;
        target.ivHomeIshare = null;
        target.ivHomePlatformIcon = null;
        target.tvHomePlatformTxt = null;
        target.ivHomePlatformStaus = null;
        target.llHomePlatform = null;
        target.vfHomeSearch = null;
        target.ivHomeScan = null;
        target.cvHomeSearch = null;
        target.llHomeToolbar = null;
        target.xrvHomeList = null;
        target.tvHomeFans = null;
        target.ivHomeFans = null;
        target.llHomeFans = null;
        target.tvHomeSchedule = null;
        target.ivHomeSchedule = null;
        target.llHomeSchedule = null;
        target.tvHomeWorktype = null;
        target.ivHomeWorktype = null;
        target.llHomeWorktype = null;
        target.tvHomeZh = null;
        target.ivHomeZh = null;
        target.llHomeZh = null;
        target.llHomeStickview = null;
        target.rlParent = null;
        target.rvGuideChannel = null;
        target.tvHomeGuideStep01 = null;
        target.llGuideStep01 = null;
        target.rlHomeGuide = null;
        target.rivHomeGuide02 = null;
        target.ivHomeGuideDes02 = null;
        target.tvHomeGuideStep02 = null;
        target.llGuideStep02 = null;
        target.rivHomeGuide03 = null;
        target.ivHomeGuideDes03 = null;
        target.tvHomeGuideStep03 = null;
        target.llGuideStep03 = null;
        target.vfHomeNotice = null;
        target.ivAddcardGuide = null;
        target.ivActivityNd = null;
        target.ivHomeBgTop = null;
    }
}
