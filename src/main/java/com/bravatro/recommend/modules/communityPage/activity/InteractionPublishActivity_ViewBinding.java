/*
 * Connects InteractionPublishActivity's view fields to their views by id and clears them again on
 * unbind. The one-argument constructor uses the activity's decor view as the search root. The
 * two-argument form accepts any root that contains every id. Each lookup fails if its id is
 * missing, and the typed lookups also check that the view is of the declared class, such as
 * EditText, RecyclerView or MediumTextView. After unbind, the target reference is dropped and
 * every bound field on the activity is null.
 */
package com.bravatro.recommend.modules.communityPage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class InteractionPublishActivity_ViewBinding implements Unbinder {
    private InteractionPublishActivity target;

    public InteractionPublishActivity_ViewBinding(InteractionPublishActivity target) {
        // The activity's content view must be set before this runs, or the lookups below find
        // nothing.
        this(target, target.getWindow().getDecorView());
    }

    public InteractionPublishActivity_ViewBinding(InteractionPublishActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when this id is not in the
        // layout.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.etQ = Utils.findRequiredViewAsType(source, R.id.et_q, "field 'etQ'", EditText.class);
        target.tvQNum = Utils.findRequiredViewAsType(source, R.id.tv_q_num, "field 'tvQNum'", TextView.class);
        target.etQSub = Utils.findRequiredViewAsType(source, R.id.et_q_sub, "field 'etQSub'", EditText.class);
        target.tvQSubNum = Utils.findRequiredViewAsType(source, R.id.tv_q_sub_num, "field 'tvQSubNum'", TextView.class);
        // The view found here must be a MediumTextView; any other class makes the typed lookup
        // fail instead of assigning.
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", MediumTextView.class);
        target.rvImgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rvImgs'", RecyclerView.class);
        target.llLinkage = Utils.findRequiredViewAsType(source, R.id.ll_linkage, "field 'llLinkage'", LinearLayout.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvVoteinfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_voteinfo_txt, "field 'tvVoteinfoTxt'", TextView.class);
        target.ivIsQFlag = Utils.findRequiredViewAsType(source, R.id.iv_is_q_flag, "field 'ivIsQFlag'", ImageView.class);
        target.llEtQ = Utils.findRequiredViewAsType(source, R.id.ll_et_q, "field 'llEtQ'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InteractionPublishActivity target = this.target;
        // Clearing twice is rejected, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are nulled, so this binding no longer references
        // the activity.
        this.target = null;

        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.etQ = null;
        target.tvQNum = null;
        target.etQSub = null;
        target.tvQSubNum = null;
        target.tvPublish = null;
        target.rvImgs = null;
        target.llLinkage = null;
        target.llRoot = null;
        target.tvVoteinfoTxt = null;
        target.ivIsQFlag = null;
        target.llEtQ = null;
    }
}
