/*
 * Looks up every view of one interaction list row by resource id and stores it into the matching
 * field of an InteractionAdapter.ViewHolder, then clears those fields again on request. The
 * constructor runs once per holder, from ButterKnife.bind in the holder's constructor, and unbind
 * is the only other entry point. The target reference is the shared state: the constructor sets
 * it, and unbind reads and nulls it, so a null target marks a binding that has already been
 * released.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.Barlow_MediumFontTextView;
import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, so the holder's views can be released through the same
 * interface that ButterKnife.bind returns.
 */
public class InteractionAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; it becomes null once unbind has run, which is how a
     * second unbind call is detected.
     */
    private InteractionAdapter.ViewHolder target;

    /**
     * Each lookup searches source, the inflated row, for one id. findRequiredView throws
     * IllegalStateException when the id is absent, and the AsType variant also fails when the
     * found view is not of the given class. A layout change that drops or retypes a view therefore
     * breaks holder creation instead of leaving a null field. The quoted field names appear only
     * in those error messages.
     */
    public InteractionAdapter$ViewHolder_ViewBinding(InteractionAdapter.ViewHolder target, View source) {
        this.target = target;

        // The top and bottom spacers are fetched as plain View, matching their View-typed fields
        // in the holder.
        target.viewTopPlace = Utils.findRequiredView(source, R.id.view_top_place, "field 'viewTopPlace'");
        target.tvQ = Utils.findRequiredViewAsType(source, R.id.tv_q, "field 'tvQ'", MediumTextView.class);
        target.ivInteractionQaRecommend = Utils.findRequiredViewAsType(source, R.id.iv_interaction_qa_recommend, "field 'ivInteractionQaRecommend'", ImageView.class);
        target.llQ = Utils.findRequiredViewAsType(source, R.id.ll_q, "field 'llQ'", LinearLayout.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivIsOficial = Utils.findRequiredViewAsType(source, R.id.iv_is_oficial, "field 'ivIsOficial'", ImageView.class);
        target.llSender = Utils.findRequiredViewAsType(source, R.id.ll_sender, "field 'llSender'", LinearLayout.class);
        target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
        target.llBrowse = Utils.findRequiredViewAsType(source, R.id.ll_browse, "field 'llBrowse'", LinearLayout.class);
        target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
        target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
        // flImgs is declared as a RelativeLayout in the holder, and the class passed here must
        // stay in step with that declaration.
        target.rvImgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rvImgs'", RecyclerView.class);
        target.flImgs = Utils.findRequiredViewAsType(source, R.id.fl_imgs, "field 'flImgs'", RelativeLayout.class);
        target.llDebate = Utils.findRequiredViewAsType(source, R.id.ll_debate, "field 'llDebate'", LinearLayout.class);
        // The vote section's lookups start here. Each requested class must agree with the field
        // type declared in ViewHolder, for example the Barlow font views used for the countdown
        // and for the two rates.
        target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tvPkTime'", Barlow_MediumFontTextView.class);
        target.llPkIng = Utils.findRequiredViewAsType(source, R.id.ll_pk_ing, "field 'llPkIng'", LinearLayout.class);
        target.tvPkOver = Utils.findRequiredViewAsType(source, R.id.tv_pk_over, "field 'tvPkOver'", TextView.class);
        target.ivPkReward = Utils.findRequiredViewAsType(source, R.id.iv_pk_reward, "field 'ivPkReward'", ImageView.class);
        target.tvPkQ = Utils.findRequiredViewAsType(source, R.id.tv_pk_q, "field 'tvPkQ'", MediumTextView.class);
        target.ivInteractionPkRecommend = Utils.findRequiredViewAsType(source, R.id.iv_interaction_pk_recommend, "field 'ivInteractionPkRecommend'", ImageView.class);
        target.llPkQ = Utils.findRequiredViewAsType(source, R.id.ll_pk_q, "field 'llPkQ'", LinearLayout.class);
        target.tvPkRDes = Utils.findRequiredViewAsType(source, R.id.tv_pk_r_des, "field 'tvPkRDes'", MediumTextView.class);
        target.ivPkRSelect = Utils.findRequiredViewAsType(source, R.id.iv_pk_r_select, "field 'ivPkRSelect'", ImageView.class);
        target.tvPkRRate = Utils.findRequiredViewAsType(source, R.id.tv_pk_r_rate, "field 'tvPkRRate'", Barlow_SemiBoldFontTextView.class);
        target.ivInteractionPkRWin = Utils.findRequiredViewAsType(source, R.id.iv_interaction_pk_r_win, "field 'ivInteractionPkRWin'", ImageView.class);
        target.llInteractionPkR = Utils.findRequiredViewAsType(source, R.id.ll_interaction_pk_r, "field 'llInteractionPkR'", LinearLayout.class);
        target.ivInteractionPkTie = Utils.findRequiredViewAsType(source, R.id.iv_interaction_pk_tie, "field 'ivInteractionPkTie'", ImageView.class);
        target.ivInteractionPkBWin = Utils.findRequiredViewAsType(source, R.id.iv_interaction_pk_b_win, "field 'ivInteractionPkBWin'", ImageView.class);
        target.ivPkBSelect = Utils.findRequiredViewAsType(source, R.id.iv_pk_b_select, "field 'ivPkBSelect'", ImageView.class);
        target.tvPkBDes = Utils.findRequiredViewAsType(source, R.id.tv_pk_b_des, "field 'tvPkBDes'", MediumTextView.class);
        target.tvPkBRate = Utils.findRequiredViewAsType(source, R.id.tv_pk_b_rate, "field 'tvPkBRate'", Barlow_SemiBoldFontTextView.class);
        target.llInteractionPkB = Utils.findRequiredViewAsType(source, R.id.ll_interaction_pk_b, "field 'llInteractionPkB'", LinearLayout.class);
        target.llInteractionPkIn = Utils.findRequiredViewAsType(source, R.id.ll_interaction_pk_in, "field 'llInteractionPkIn'", RelativeLayout.class);
        // viewPkR and viewPkB are text views; the adapter sets option text on them and attaches
        // the vote click handlers to them.
        target.viewPkR = Utils.findRequiredViewAsType(source, R.id.view_pk_r, "field 'viewPkR'", MediumTextView.class);
        target.viewPkB = Utils.findRequiredViewAsType(source, R.id.view_pk_b, "field 'viewPkB'", MediumTextView.class);
        target.rlPkDefault = Utils.findRequiredViewAsType(source, R.id.rl_pk_default, "field 'rlPkDefault'", RelativeLayout.class);
        target.llPk = Utils.findRequiredViewAsType(source, R.id.ll_pk, "field 'llPk'", LinearLayout.class);
        target.ivDiscuss = Utils.findRequiredViewAsType(source, R.id.iv_discuss, "field 'ivDiscuss'", ImageView.class);
        target.tvDiscussCount = Utils.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tvDiscussCount'", TextView.class);
        target.llDiscuss = Utils.findRequiredViewAsType(source, R.id.ll_discuss, "field 'llDiscuss'", LinearLayout.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.ivCollectAnim = Utils.findRequiredViewAsType(source, R.id.iv_collect_anim, "field 'ivCollectAnim'", ImageView.class);
        target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
        // llItem is the card the adapter uses for taps, long presses and background changes.
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
        target.viewBottomPlace = Utils.findRequiredView(source, R.id.view_bottom_place, "field 'viewBottomPlace'");
        // llParent is the view on which the adapter stores the content id used for exposure
        // tracking.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    }

    /**
     * May run at most once per binding; a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        InteractionAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is copied to a local and the field is cleared first, so the rest of the method
        // works on the local while the binding already reads as released.
        this.target = null;

        // Every field set in the constructor is nulled here, so the holder keeps no references
        // into the row's view tree. Any field added to the constructor needs a matching line in
        // this list.
        target.viewTopPlace = null;
        target.tvQ = null;
        target.ivInteractionQaRecommend = null;
        target.llQ = null;
        target.civHead = null;
        target.tvNickname = null;
        target.ivIsOficial = null;
        target.llSender = null;
        target.tvBrowse = null;
        target.llBrowse = null;
        target.tvA = null;
        target.rivImg = null;
        target.rvImgs = null;
        target.flImgs = null;
        target.llDebate = null;
        target.tvPkTime = null;
        target.llPkIng = null;
        target.tvPkOver = null;
        target.ivPkReward = null;
        target.tvPkQ = null;
        target.ivInteractionPkRecommend = null;
        target.llPkQ = null;
        target.tvPkRDes = null;
        target.ivPkRSelect = null;
        target.tvPkRRate = null;
        target.ivInteractionPkRWin = null;
        target.llInteractionPkR = null;
        target.ivInteractionPkTie = null;
        target.ivInteractionPkBWin = null;
        target.ivPkBSelect = null;
        target.tvPkBDes = null;
        target.tvPkBRate = null;
        target.llInteractionPkB = null;
        target.llInteractionPkIn = null;
        target.viewPkR = null;
        target.viewPkB = null;
        target.rlPkDefault = null;
        target.llPk = null;
        target.ivDiscuss = null;
        target.tvDiscussCount = null;
        target.llDiscuss = null;
        target.ivCollect = null;
        target.ivCollectAnim = null;
        target.tvCollectCount = null;
        target.llCollect = null;
        target.tvAnswerCount = null;
        target.llItem = null;
        target.viewBottomPlace = null;
        target.llParent = null;
    }
}
