/*
 * Wires the fragment's view fields to widgets in an inflated layout, then clears them when the
 * view goes away. The constructor looks up eleven views by resource id under the given root,
 * checks each against its field's class and stores it on the fragment. unbind drops the fragment
 * reference and sets every one of those fields back to null. The constructor is run once the
 * layout exists, and unbind may be called only once per binding.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class PlatformAuthImgLinkFragment_ViewBinding implements Unbinder {
    /**
     * Held only from construction until unbind; a null value is how unbind tells that the bindings
     * were already cleared.
     */
    private PlatformAuthImgLinkFragment target;

    /**
     * source must be the root of a layout holding every id below. ButterKnife throws
     * IllegalStateException when an id is missing or the view is not of the requested class, and
     * fields after the failing line then stay unset. The quoted field text is used only in that
     * error message.
     */
    public PlatformAuthImgLinkFragment_ViewBinding(PlatformAuthImgLinkFragment target, View source) {
        this.target = target;

        target.tvAuthCardLink = Utils.findRequiredViewAsType(source, R.id.tv_auth_card_link, "field 'tvAuthCardLink'", DingTalkJinBuTiFontTextView.class);
        target.llAuthGetlinkGuide = Utils.findRequiredViewAsType(source, R.id.ll_auth_getlink_guide, "field 'llAuthGetlinkGuide'", LinearLayout.class);
        target.tvAuthPaste = Utils.findRequiredViewAsType(source, R.id.tv_auth_paste, "field 'tvAuthPaste'", TextView.class);
        target.btnAuthPaste = Utils.findRequiredViewAsType(source, R.id.btn_auth_paste, "field 'btnAuthPaste'", MediumTextView.class);
        target.tvAuthCardImg = Utils.findRequiredViewAsType(source, R.id.tv_auth_card_img, "field 'tvAuthCardImg'", DingTalkJinBuTiFontTextView.class);
        target.llAuthGetimgGuide = Utils.findRequiredViewAsType(source, R.id.ll_auth_getimg_guide, "field 'llAuthGetimgGuide'", LinearLayout.class);
        target.rlAuthAddimg = Utils.findRequiredViewAsType(source, R.id.rl_auth_addimg, "field 'rlAuthAddimg'", RelativeLayout.class);
        target.rivAuthImg = Utils.findRequiredViewAsType(source, R.id.riv_auth_img, "field 'rivAuthImg'", RoundedImageView.class);
        target.rlAuthDelete = Utils.findRequiredViewAsType(source, R.id.rl_auth_delete, "field 'rlAuthDelete'", RelativeLayout.class);
        target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
        target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", MediumTextView.class);
    }

    @Override
    public void unbind() {
        PlatformAuthImgLinkFragment target = this.target;
        // A second call sees null here and throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before clearing fields, so it no longer points at
        // the fragment afterwards.
        this.target = null;

        // Nulling each field releases the fragment's hold on the old view tree; any fragment code
        // reading these fields after unbind gets null.
        target.tvAuthCardLink = null;
        target.llAuthGetlinkGuide = null;
        target.tvAuthPaste = null;
        target.btnAuthPaste = null;
        target.tvAuthCardImg = null;
        target.llAuthGetimgGuide = null;
        target.rlAuthAddimg = null;
        target.rivAuthImg = null;
        target.rlAuthDelete = null;
        target.rlImg = null;
        target.tvAuth = null;
    }
}
