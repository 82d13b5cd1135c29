/*
 * Assigns M00080MessageHolder's view fields by looking up ids in the source view, and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor finds this class by its name and
 * calls this constructor. Each of the thirteen lookups uses findRequiredViewAsType, which fails
 * with a message naming the field when an id is missing or the view has a different type. unbind
 * can run once per instance; a second call throws.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class M00080MessageHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private M00080MessageHolder target;

    public M00080MessageHolder_ViewBinding(M00080MessageHolder target, View source) {
        this.target = target;
        target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvForm = Utils.findRequiredViewAsType(source, R.id.tv_form, "field 'tvForm'", TextView.class);
        target.tvRewardtxt = Utils.findRequiredViewAsType(source, R.id.tv_rewardtxt, "field 'tvRewardtxt'", TextView.class);
        target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
        target.tvDeleteReward = Utils.findRequiredViewAsType(source, R.id.tv_delete_reward, "field 'tvDeleteReward'", TextView.class);
        target.llReward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'llReward'", LinearLayout.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the reference to a local first so the fields can still be nulled after
        // this.target is cleared.
        M00080MessageHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields means any later unbind call sees null and throws.
            this.target = null;
            target.ivPlatform = null;
            target.tvName = null;
            target.tvStatus = null;
            target.rivImg = null;
            target.tvReport = null;
            target.tvType = null;
            target.tvTime = null;
            target.tvForm = null;
            target.tvRewardtxt = null;
            target.tvReward = null;
            target.tvDeleteReward = null;
            target.llReward = null;
            target.llItem = null;
        }
    }
}
