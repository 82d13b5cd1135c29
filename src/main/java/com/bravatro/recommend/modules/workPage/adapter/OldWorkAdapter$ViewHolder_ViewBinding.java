/*
 * Fills all 21 view fields of OldWorkAdapter$ViewHolder from one row view, then sets them back to
 * null on unbind. Each id here has to match the @BindView id of the same field in the holder. The
 * holder cannot be used for display until this constructor has run against its item view, and
 * unbind may succeed only once per binding.
 */
package com.bravatro.recommend.modules.workPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class OldWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; null after unbind.
     */
    private OldWorkAdapter$ViewHolder target;

    /**
     * The view passed in is the row root under which every id is searched. Lookups run in order
     * and each one is required, so a failure on any id throws at that point, leaving the fields
     * bound before it assigned and the rest still null.
     */
    public OldWorkAdapter$ViewHolder_ViewBinding(OldWorkAdapter$ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // viewTop and viewBottom are untyped View lookups; any view class at these ids is
        // accepted.
        viewHolder.viewTop = Utils.findRequiredView(view, 2131364201, "field 'viewTop'");
        // The view at this id is cast to RoundedImageView, so the row layout must use that class
        // or a subclass of it.
        viewHolder.rivImg = Utils.findRequiredViewAsType(view, 2131363337, "field 'rivImg'", RoundedImageView.class);
        viewHolder.ivPlatform = Utils.findRequiredViewAsType(view, 2131362642, "field 'ivPlatform'", ImageView.class);
        viewHolder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_cardinfo02, "field 'tvName'", TextView.class);
        viewHolder.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_goto_sign, "field 'tvStatus'", TextView.class);
        viewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewHolder.tvReport = Utils.findRequiredViewAsType(view, 2131363959, "field 'tvReport'", TextView.class);
        viewHolder.tvType = Utils.findRequiredViewAsType(view, 2131364026, "field 'tvType'", TextView.class);
        viewHolder.tvForm = Utils.findRequiredViewAsType(view, 2131363807, "field 'tvForm'", TextView.class);
        viewHolder.tvRewardtxt = Utils.findRequiredViewAsType(view, R.id.tv_fans, "field 'tvRewardtxt'", TextView.class);
        // tvReward and tvDeleteReward are cast to MediumTextView; a plain TextView at either id
        // would fail the type check.
        viewHolder.tvReward = Utils.findRequiredViewAsType(view, 2131363962, "field 'tvReward'", MediumTextView.class);
        viewHolder.tvDeleteReward = Utils.findRequiredViewAsType(view, 2131363783, "field 'tvDeleteReward'", MediumTextView.class);
        viewHolder.llReward = Utils.findRequiredViewAsType(view, R.id.ll_reward, "field 'llReward'", LinearLayout.class);
        viewHolder.ivTime = Utils.findRequiredViewAsType(view, 2131362662, "field 'ivTime'", ImageView.class);
        viewHolder.tvTimestatus = Utils.findRequiredViewAsType(view, R.id.tv_hot, "field 'tvTimestatus'", TextView.class);
        viewHolder.tvOptxtPay = Utils.findRequiredViewAsType(view, R.id.tv_op_title, "field 'tvOptxtPay'", TextView.class);
        viewHolder.tvOptxt = Utils.findRequiredViewAsType(view, 2131363926, "field 'tvOptxt'", TextView.class);
        viewHolder.llOpContent = Utils.findRequiredViewAsType(view, 2131362904, "field 'llOpContent'", LinearLayout.class);
        viewHolder.llOp = Utils.findRequiredViewAsType(view, R.id.ll_op, "field 'llOp'", LinearLayout.class);
        viewHolder.llItem = Utils.findRequiredViewAsType(view, 2131362858, "field 'llItem'", LinearLayout.class);
        viewHolder.viewBottom = Utils.findRequiredView(view, 2131364158, "field 'viewBottom'");
    }

    /**
     * Releases the holder's view references so they are not kept after the binding is cleared.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        OldWorkAdapter$ViewHolder viewHolder = this.target;
        // Calling unbind twice reaches this branch on the second call and throws.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first, so the binding counts as cleared even though the field resets
        // follow.
        this.target = null;
        viewHolder.viewTop = null;
        viewHolder.rivImg = null;
        viewHolder.ivPlatform = null;
        viewHolder.tvName = null;
        viewHolder.tvStatus = null;
        viewHolder.tvTitle = null;
        viewHolder.tvReport = null;
        viewHolder.tvType = null;
        viewHolder.tvForm = null;
        viewHolder.tvRewardtxt = null;
        viewHolder.tvReward = null;
        viewHolder.tvDeleteReward = null;
        viewHolder.llReward = null;
        viewHolder.ivTime = null;
        viewHolder.tvTimestatus = null;
        viewHolder.tvOptxtPay = null;
        viewHolder.tvOptxt = null;
        viewHolder.llOpContent = null;
        viewHolder.llOp = null;
        viewHolder.llItem = null;
        viewHolder.viewBottom = null;
    }
}
