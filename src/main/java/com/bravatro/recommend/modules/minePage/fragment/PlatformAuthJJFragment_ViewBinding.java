/*
 * Connects the fragment's view fields to widgets in its inflated layout and releases them later.
 * The constructor resolves twenty-seven views by resource id from the given root and assigns each
 * to the matching fragment field. One is kept as a plain View and the rest are checked against a
 * concrete widget class. unbind forgets the fragment and nulls every one of those fields, and it
 * fails if the binding was already cleared. The constructor must come after the layout is
 * inflated, and unbind must come at most once afterwards.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlatformAuthJJFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind relies on this to refuse a repeated
     * clear.
     */
    private PlatformAuthJJFragment target;

    /**
     * Every id below must exist under source with the stated widget class, or ButterKnife throws
     * IllegalStateException and later fields are left unassigned. Changing a field's declared type
     * in the fragment means changing the class passed here as well.
     */
    public PlatformAuthJJFragment_ViewBinding(PlatformAuthJJFragment target, View source) {
        this.target = target;

        // Uses the untyped lookup, so the field receives a plain View with no class check; only a
        // missing id makes this line fail.
        target.viewLeftFirst = Utils.findRequiredView(source, R.id.view_left_first, "field 'viewLeftFirst'");
        target.tvAuthLinkguidetxt = Utils.findRequiredViewAsType(source, R.id.tv_auth_linkguidetxt, "field 'tvAuthLinkguidetxt'", DingTalkJinBuTiFontTextView.class);
        target.llAuthGetlinkGuide = Utils.findRequiredViewAsType(source, R.id.ll_auth_getlink_guide, "field 'llAuthGetlinkGuide'", LinearLayout.class);
        target.tvAuthPaste = Utils.findRequiredViewAsType(source, R.id.tv_auth_paste, "field 'tvAuthPaste'", TextView.class);
        // Despite its prefix, this field is bound and checked as MediumTextView, so the layout
        // element for this id must be that class.
        target.llAuthPaste = Utils.findRequiredViewAsType(source, R.id.ll_auth_paste, "field 'llAuthPaste'", MediumTextView.class);
        target.civAuthHead = Utils.findRequiredViewAsType(source, R.id.civ_auth_head, "field 'civAuthHead'", CircleImageView.class);
        target.civAuthPlatform = Utils.findRequiredViewAsType(source, R.id.civ_auth_platform, "field 'civAuthPlatform'", CircleImageView.class);
        target.tvAuthNickname = Utils.findRequiredViewAsType(source, R.id.tv_auth_nickname, "field 'tvAuthNickname'", MediumTextView.class);
        target.tvAuthFans = Utils.findRequiredViewAsType(source, R.id.tv_auth_fans, "field 'tvAuthFans'", TextView.class);
        target.tvAuthWell = Utils.findRequiredViewAsType(source, R.id.tv_auth_well, "field 'tvAuthWell'", TextView.class);
        target.cvLinkInfo = Utils.findRequiredViewAsType(source, R.id.cv_link_info, "field 'cvLinkInfo'", CardView.class);
        target.pbAuthGetinfo = Utils.findRequiredViewAsType(source, R.id.pb_auth_getinfo, "field 'pbAuthGetinfo'", ProgressBar.class);
        target.tvAuthOp = Utils.findRequiredViewAsType(source, R.id.tv_auth_op, "field 'tvAuthOp'", MediumTextView.class);
        target.llAuthOp = Utils.findRequiredViewAsType(source, R.id.ll_auth_op, "field 'llAuthOp'", LinearLayout.class);
        target.llAuthFirst = Utils.findRequiredViewAsType(source, R.id.ll_auth_first, "field 'llAuthFirst'", LinearLayout.class);
        target.llAuthSetinfoGuide = Utils.findRequiredViewAsType(source, R.id.ll_auth_setinfo_guide, "field 'llAuthSetinfoGuide'", LinearLayout.class);
        target.tvAuthGuide = Utils.findRequiredViewAsType(source, R.id.tv_auth_guide, "field 'tvAuthGuide'", TextView.class);
        // The six code fields are bound one per id in numeric order, 01 through 06, and each must
        // be present in the layout.
        target.tvAuthCode01 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code01, "field 'tvAuthCode01'", MediumTextView.class);
        target.tvAuthCode02 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code02, "field 'tvAuthCode02'", MediumTextView.class);
        target.tvAuthCode03 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code03, "field 'tvAuthCode03'", MediumTextView.class);
        target.tvAuthCode04 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code04, "field 'tvAuthCode04'", MediumTextView.class);
        target.tvAuthCode05 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code05, "field 'tvAuthCode05'", MediumTextView.class);
        target.tvAuthCode06 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code06, "field 'tvAuthCode06'", MediumTextView.class);
        target.tvAuthCopy = Utils.findRequiredViewAsType(source, R.id.tv_auth_copy, "field 'tvAuthCopy'", MediumTextView.class);
        target.tvAuthGoto = Utils.findRequiredViewAsType(source, R.id.tv_auth_goto, "field 'tvAuthGoto'", MediumTextView.class);
        target.tvAuthBack = Utils.findRequiredViewAsType(source, R.id.tv_auth_back, "field 'tvAuthBack'", TextView.class);
        // Bound last, so if any earlier lookup throws, this field is never assigned.
        target.llAuthSecond = Utils.findRequiredViewAsType(source, R.id.ll_auth_second, "field 'llAuthSecond'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlatformAuthJJFragment target = this.target;
        // Reading target into a local first lets this check and the clearing below work on one
        // value; a repeat call fails here instead of touching fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the binding holds no fragment reference once unbind
        // returns.
        this.target = null;

        // Every field assigned in the constructor is reset here, so views from the destroyed
        // layout are no longer reachable through the fragment.
        target.viewLeftFirst = null;
        target.tvAuthLinkguidetxt = null;
        target.llAuthGetlinkGuide = null;
        target.tvAuthPaste = null;
        target.llAuthPaste = null;
        target.civAuthHead = null;
        target.civAuthPlatform = null;
        target.tvAuthNickname = null;
        target.tvAuthFans = null;
        target.tvAuthWell = null;
        target.cvLinkInfo = null;
        target.pbAuthGetinfo = null;
        target.tvAuthOp = null;
        target.llAuthOp = null;
        target.llAuthFirst = null;
        target.llAuthSetinfoGuide = null;
        target.tvAuthGuide = null;
        target.tvAuthCode01 = null;
        target.tvAuthCode02 = null;
        target.tvAuthCode03 = null;
        target.tvAuthCode04 = null;
        target.tvAuthCode05 = null;
        target.tvAuthCode06 = null;
        target.tvAuthCopy = null;
        target.tvAuthGoto = null;
        target.tvAuthBack = null;
        target.llAuthSecond = null;
    }
}
