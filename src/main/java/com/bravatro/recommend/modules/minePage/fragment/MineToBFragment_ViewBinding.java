/*
 * Fills MineToBFragment's @BindView fields from an inflated root view and later clears them. The
 * constructor stores the fragment as target and assigns each field through a required lookup by
 * id. unbind nulls target first and then every field, so a second unbind throws and the fragment's
 * view fields read null afterwards. The fragment's layout must supply each id with a compatible
 * view type before this constructor runs.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Exposed as a ButterKnife Unbinder, so its owner can release every view reference in one call.
 */
public class MineToBFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private MineToBFragment target;

    /**
     * A missing id makes ButterKnife's Utils throw IllegalStateException with a message that
     * includes the quoted field description. findRequiredViewAsType also fails when the found view
     * is not of the requested class, for example if ll_parent were not a LinearLayout.
     */
    public MineToBFragment_ViewBinding(MineToBFragment mineToBFragment, View view) {
        this.target = mineToBFragment;
        // viewStatus and the two progress views are bound as plain View, so any view type with
        // these ids is accepted.
        mineToBFragment.viewStatus = Utils.findRequiredView(view, R.id.view_status, "field 'viewStatus'");
        mineToBFragment.llMineUserswitch = Utils.findRequiredViewAsType(view, R.id.ll_mine_userswitch, "field 'llMineUserswitch'", LinearLayout.class);
        // The avatar must be a CircleImageView, and the two riv fields must be RoundedImageView
        // instances; a plain ImageView with these ids fails the typed lookup.
        mineToBFragment.civMineHead = Utils.findRequiredViewAsType(view, R.id.civ_mine_head, "field 'civMineHead'", CircleImageView.class);
        mineToBFragment.ivMineStatus = Utils.findRequiredViewAsType(view, R.id.iv_mine_status, "field 'ivMineStatus'", ImageView.class);
        mineToBFragment.tvMineNickname = Utils.findRequiredViewAsType(view, R.id.tv_mine_nickname, "field 'tvMineNickname'", TextView.class);
        mineToBFragment.tvMineBrandname = Utils.findRequiredViewAsType(view, R.id.tv_mine_brandname, "field 'tvMineBrandname'", TextView.class);
        mineToBFragment.tvMineBrandtype = Utils.findRequiredViewAsType(view, R.id.tv_mine_brandtype, "field 'tvMineBrandtype'", TextView.class);
        mineToBFragment.llMineBrandtype = Utils.findRequiredViewAsType(view, R.id.ll_mine_brandtype, "field 'llMineBrandtype'", LinearLayout.class);
        mineToBFragment.tvMinePhone = Utils.findRequiredViewAsType(view, R.id.tv_mine_phone, "field 'tvMinePhone'", TextView.class);
        mineToBFragment.llMinePhone = Utils.findRequiredViewAsType(view, R.id.ll_mine_phone, "field 'llMinePhone'", LinearLayout.class);
        mineToBFragment.llMineUserinfo = Utils.findRequiredViewAsType(view, R.id.ll_mine_userinfo, "field 'llMineUserinfo'", LinearLayout.class);
        mineToBFragment.rivMineMiniprogram = Utils.findRequiredViewAsType(view, R.id.riv_mine_miniprogram, "field 'rivMineMiniprogram'", RoundedImageView.class);
        mineToBFragment.rlContent = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        mineToBFragment.nsv = Utils.findRequiredViewAsType(view, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        // This binding expects ll_parent to be a LinearLayout, matching the field type declared in
        // MineToBFragment.
        mineToBFragment.llParent = Utils.findRequiredViewAsType(view, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        mineToBFragment.llMineSettlein = Utils.findRequiredViewAsType(view, R.id.ll_mine_settlein, "field 'llMineSettlein'", LinearLayout.class);
        mineToBFragment.rivMineSettlein = Utils.findRequiredViewAsType(view, R.id.riv_mine_settlein, "field 'rivMineSettlein'", RoundedImageView.class);
        mineToBFragment.llMineSettleinFail = Utils.findRequiredViewAsType(view, R.id.ll_mine_settlein_fail, "field 'llMineSettleinFail'", LinearLayout.class);
        mineToBFragment.llMineGzh = Utils.findRequiredViewAsType(view, R.id.ll_mine_gzh, "field 'llMineGzh'", LinearLayout.class);
        mineToBFragment.llMineJrsq = Utils.findRequiredViewAsType(view, R.id.ll_mine_jrsq, "field 'llMineJrsq'", LinearLayout.class);
        mineToBFragment.viewProgress01 = Utils.findRequiredView(view, R.id.view_progress_01, "field 'viewProgress01'");
        mineToBFragment.viewProgress02 = Utils.findRequiredView(view, R.id.view_progress_02, "field 'viewProgress02'");
        mineToBFragment.llTicketProgress = Utils.findRequiredViewAsType(view, R.id.ll_ticket_progress, "field 'llTicketProgress'", LinearLayout.class);
        mineToBFragment.tvTicketDes = Utils.findRequiredViewAsType(view, R.id.tv_ticket_des, "field 'tvTicketDes'", TextView.class);
        // Both ticket counters must be MediumTextView instances, not just any TextView.
        mineToBFragment.tvTicketAvailableNum = Utils.findRequiredViewAsType(view, R.id.tv_ticket_available_num, "field 'tvTicketAvailableNum'", MediumTextView.class);
        mineToBFragment.tvTicketTotalNum = Utils.findRequiredViewAsType(view, R.id.tv_ticket_total_num, "field 'tvTicketTotalNum'", MediumTextView.class);
        mineToBFragment.llTicket = Utils.findRequiredViewAsType(view, R.id.ll_ticket, "field 'llTicket'", LinearLayout.class);
        mineToBFragment.llMineKf = Utils.findRequiredViewAsType(view, R.id.ll_mine_kf, "field 'llMineKf'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MineToBFragment mineToBFragment = this.target;
        // Unbinding twice throws instead of nulling the fields again.
        if (mineToBFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;
        // Nulling each field drops the fragment's references to the view tree. Code that reads
        // these fields after unbind, such as refreshUserInfo, sees null.
        mineToBFragment.viewStatus = null;
        mineToBFragment.llMineUserswitch = null;
        mineToBFragment.civMineHead = null;
        mineToBFragment.ivMineStatus = null;
        mineToBFragment.tvMineNickname = null;
        mineToBFragment.tvMineBrandname = null;
        mineToBFragment.tvMineBrandtype = null;
        mineToBFragment.llMineBrandtype = null;
        mineToBFragment.tvMinePhone = null;
        mineToBFragment.llMinePhone = null;
        mineToBFragment.llMineUserinfo = null;
        mineToBFragment.rivMineMiniprogram = null;
        mineToBFragment.rlContent = null;
        mineToBFragment.nsv = null;
        mineToBFragment.llParent = null;
        mineToBFragment.llMineSettlein = null;
        mineToBFragment.rivMineSettlein = null;
        mineToBFragment.llMineSettleinFail = null;
        mineToBFragment.llMineGzh = null;
        mineToBFragment.llMineJrsq = null;
        mineToBFragment.viewProgress01 = null;
        mineToBFragment.viewProgress02 = null;
        mineToBFragment.llTicketProgress = null;
        mineToBFragment.tvTicketDes = null;
        mineToBFragment.tvTicketAvailableNum = null;
        mineToBFragment.tvTicketTotalNum = null;
        mineToBFragment.llTicket = null;
        mineToBFragment.llMineKf = null;
    }
}
