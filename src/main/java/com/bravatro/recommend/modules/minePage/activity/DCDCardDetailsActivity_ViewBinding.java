/*
 * Binds thirty views of the card details screen (toolbar, profile header, task section and reward
 * lists) from a root view into the activity's fields, and nulls all of them in unbind. Binding
 * fails fast: a missing id or a view of the wrong class raises an exception during construction,
 * before the activity can use a half-filled set of fields. The activity must keep this object to
 * call unbind, which works only once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.library.AutoFlowLayout;
import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DCDCardDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind, so a second unbind call sees null and
     * throws instead of nulling the fields twice.
     */
    private DCDCardDetailsActivity target;

    public DCDCardDetailsActivity_ViewBinding(DCDCardDetailsActivity target) {
        // Uses the decor view as the lookup root, so the activity's layout must already be set;
        // views outside the window hierarchy cannot be found this way.
        this(target, target.getWindow().getDecorView());
    }

    public DCDCardDetailsActivity_ViewBinding(DCDCardDetailsActivity target, View source) {
        this.target = target;

        // Plain View fields, such as the status spacer and the divider lines, skip the type check;
        // every other lookup casts to the named class.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvCarddetailsNickname = Utils.findRequiredViewAsType(source, R.id.tv_carddetails_nickname, "field 'tvCarddetailsNickname'", TextView.class);
        target.ivIssign = Utils.findRequiredViewAsType(source, R.id.iv_issign, "field 'ivIssign'", ImageView.class);
        target.tvCarddetailsFans = Utils.findRequiredViewAsType(source, R.id.tv_carddetails_fans, "field 'tvCarddetailsFans'", TextView.class);
        target.viewCarddetailsLine = Utils.findRequiredView(source, R.id.view_carddetails_line, "field 'viewCarddetailsLine'");
        target.tvCarddetailsWell = Utils.findRequiredViewAsType(source, R.id.tv_carddetails_well, "field 'tvCarddetailsWell'", TextView.class);
        // Both the head icon and the platform icon must be CircleImageView from that library; a
        // plain ImageView in the layout would fail here at bind time.
        target.civCarddetailsHead = Utils.findRequiredViewAsType(source, R.id.civ_carddetails_head, "field 'civCarddetailsHead'", CircleImageView.class);
        target.civCarddetailsPlatform = Utils.findRequiredViewAsType(source, R.id.civ_carddetails_platform, "field 'civCarddetailsPlatform'", CircleImageView.class);
        target.tvJdOp = Utils.findRequiredViewAsType(source, R.id.tv_jd_op, "field 'tvJdOp'", TextView.class);
        target.tvJdDes = Utils.findRequiredViewAsType(source, R.id.tv_jd_des, "field 'tvJdDes'", TextView.class);
        target.tvJdComplete = Utils.findRequiredViewAsType(source, R.id.tv_jd_complete, "field 'tvJdComplete'", TextView.class);
        target.llJdEmpty = Utils.findRequiredViewAsType(source, R.id.ll_jd_empty, "field 'llJdEmpty'", LinearLayout.class);
        // AutoFlowLayout comes from a separate library, so the class the layout inflates must
        // match it for the cast to succeed.
        target.aflJd = Utils.findRequiredViewAsType(source, R.id.afl_jd, "field 'aflJd'", AutoFlowLayout.class);
        target.tvRewardType = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tvRewardType'", TextView.class);
        target.tvCarddetailsOp = Utils.findRequiredViewAsType(source, R.id.tv_carddetails_op, "field 'tvCarddetailsOp'", TextView.class);
        target.tvCarddetailsComplete = Utils.findRequiredViewAsType(source, R.id.tv_carddetails_complete, "field 'tvCarddetailsComplete'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        // Four RecyclerViews are bound, one data list and one edit list each for unreported and
        // reported rewards. Each has its own id, so all four ids must exist in the layout even
        // when a section is hidden.
        target.rvRewardUnreportData = Utils.findRequiredViewAsType(source, R.id.rv_reward_unreport_data, "field 'rvRewardUnreportData'", RecyclerView.class);
        target.rvRewardUnreportEdit = Utils.findRequiredViewAsType(source, R.id.rv_reward_unreport_edit, "field 'rvRewardUnreportEdit'", RecyclerView.class);
        target.llRewardUnreport = Utils.findRequiredViewAsType(source, R.id.ll_reward_unreport, "field 'llRewardUnreport'", LinearLayout.class);
        target.viewLineData = Utils.findRequiredView(source, R.id.view_line_data, "field 'viewLineData'");
        target.rvRewardReportData = Utils.findRequiredViewAsType(source, R.id.rv_reward_report_data, "field 'rvRewardReportData'", RecyclerView.class);
        target.rvRewardReportEdit = Utils.findRequiredViewAsType(source, R.id.rv_reward_report_edit, "field 'rvRewardReportEdit'", RecyclerView.class);
        target.llRewardReport = Utils.findRequiredViewAsType(source, R.id.ll_reward_report, "field 'llRewardReport'", LinearLayout.class);
        target.llReward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'llReward'", LinearLayout.class);
        target.llCarddetailsDelete = Utils.findRequiredViewAsType(source, R.id.ll_carddetails_delete, "field 'llCarddetailsDelete'", LinearLayout.class);
        target.ivCardGuide = Utils.findRequiredViewAsType(source, R.id.iv_card_guide, "field 'ivCardGuide'", ImageView.class);
        // CardView is the AndroidX class; the layout must use that same class for the cast to
        // succeed.
        target.cvReward = Utils.findRequiredViewAsType(source, R.id.cv_reward, "field 'cvReward'", CardView.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local so the view fields can still be cleared after this.target is
        // nulled.
        DCDCardDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds references to the views; any
        // later access to these fields in the activity gives a NullPointerException.
        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvCarddetailsNickname = null;
        target.ivIssign = null;
        target.tvCarddetailsFans = null;
        target.viewCarddetailsLine = null;
        target.tvCarddetailsWell = null;
        target.civCarddetailsHead = null;
        target.civCarddetailsPlatform = null;
        target.tvJdOp = null;
        target.tvJdDes = null;
        target.tvJdComplete = null;
        target.llJdEmpty = null;
        target.aflJd = null;
        target.tvRewardType = null;
        target.tvCarddetailsOp = null;
        target.tvCarddetailsComplete = null;
        target.llEmpty = null;
        target.rvRewardUnreportData = null;
        target.rvRewardUnreportEdit = null;
        target.llRewardUnreport = null;
        target.viewLineData = null;
        target.rvRewardReportData = null;
        target.rvRewardReportEdit = null;
        target.llRewardReport = null;
        target.llReward = null;
        target.llCarddetailsDelete = null;
        target.ivCardGuide = null;
        target.cvReward = null;
    }
}
