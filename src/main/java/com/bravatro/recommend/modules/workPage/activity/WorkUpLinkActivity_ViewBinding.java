/*
 * Binds the work-link activity's layout views to the activity's own view fields, and clears them
 * again on request. Each constructor looks up every view under the given root by its layout id and
 * assigns it straight into the matching activity field. `unbind` then nulls the same fields in the
 * same set. Views must be bound before any activity code reads these fields. The fields stay
 * unusable after unbind, and a second unbind fails.
 */
package com.bravatro.recommend.modules.workPage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.library.AutoFlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bound activity until `unbind`. While it is non-null, the activity's view fields point
 * at live views.
 */
public class WorkUpLinkActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by `unbind`; the null check in `unbind` uses it to detect
     * a repeated call.
     */
    private WorkUpLinkActivity activity;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set as its content when this runs; otherwise the required lookups find nothing and fail.
     */
    public WorkUpLinkActivity_ViewBinding(WorkUpLinkActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: if an id is missing under root, or for the typed lookups the view
     * has another class, ButterKnife's Utils throws at once with the quoted field description. A
     * layout change therefore breaks binding here rather than later with a null field.
     */
    public WorkUpLinkActivity_ViewBinding(WorkUpLinkActivity activity, View root) {
        this.activity = activity;

        // Uses the untyped lookup because the field is a plain View, so any view class with this
        // id is accepted.
        activity.viewStatus = Utils.findRequiredView(root, R.id.view_status, "field 'viewStatus'");
        activity.ivToolbarLeft = Utils.findRequiredViewAsType(root, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        activity.llToolbarLeft = Utils.findRequiredViewAsType(root, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        activity.tvToolbarTitle = Utils.findRequiredViewAsType(root, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        activity.llToolbarRight = Utils.findRequiredViewAsType(root, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        activity.llToolbar = Utils.findRequiredViewAsType(root, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        activity.rlGetpublishwork = Utils.findRequiredViewAsType(root, R.id.rl_getpublishwork, "field 'rlGetpublishwork'", RelativeLayout.class);
        activity.llContent = Utils.findRequiredViewAsType(root, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        activity.ivPlatform = Utils.findRequiredViewAsType(root, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
        activity.tvPlatformtxt = Utils.findRequiredViewAsType(root, R.id.tv_platformtxt, "field 'tvPlatformtxt'", TextView.class);
        activity.llHowtogetlink = Utils.findRequiredViewAsType(root, R.id.ll_howtogetlink, "field 'llHowtogetlink'", LinearLayout.class);
        activity.tvLink = Utils.findRequiredViewAsType(root, R.id.tv_link, "field 'tvLink'", TextView.class);
        activity.pbGetinfo = Utils.findRequiredViewAsType(root, R.id.pb_getinfo, "field 'pbGetinfo'", ProgressBar.class);
        activity.llProgress = Utils.findRequiredViewAsType(root, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
        activity.tvGetinfo = Utils.findRequiredViewAsType(root, R.id.tv_getinfo, "field 'tvGetinfo'", TextView.class);
        activity.llPaste = Utils.findRequiredViewAsType(root, R.id.ll_paste, "field 'llPaste'", LinearLayout.class);
        activity.ivLinkinfoPlatform = Utils.findRequiredViewAsType(root, R.id.iv_linkinfo_platform, "field 'ivLinkinfoPlatform'", ImageView.class);
        activity.tvLinkinfoTitle = Utils.findRequiredViewAsType(root, R.id.tv_linkinfo_title, "field 'tvLinkinfoTitle'", TextView.class);
        activity.llLinkinfo = Utils.findRequiredViewAsType(root, R.id.ll_linkinfo, "field 'llLinkinfo'", LinearLayout.class);
        activity.llNolinkSubmit = Utils.findRequiredViewAsType(root, R.id.ll_nolink_submit, "field 'llNolinkSubmit'", LinearLayout.class);
        activity.llHaslinkSubmit = Utils.findRequiredViewAsType(root, R.id.ll_haslink_submit, "field 'llHaslinkSubmit'", LinearLayout.class);
        activity.rivLinkinfoImg = Utils.findRequiredViewAsType(root, R.id.riv_linkinfo_img, "field 'rivLinkinfoImg'", RoundedImageView.class);
        activity.rlLinkinfoStatus = Utils.findRequiredViewAsType(root, R.id.rl_linkinfo_status, "field 'rlLinkinfoStatus'", RelativeLayout.class);
        activity.tvLinkinfoWorktype = Utils.findRequiredViewAsType(root, R.id.tv_linkinfo_worktype, "field 'tvLinkinfoWorktype'", TextView.class);
        activity.civLinkinfoHead = Utils.findRequiredViewAsType(root, R.id.civ_linkinfo_head, "field 'civLinkinfoHead'", CircleImageView.class);
        activity.tvLinkinfoNickname = Utils.findRequiredViewAsType(root, R.id.tv_linkinfo_nickname, "field 'tvLinkinfoNickname'", TextView.class);
        activity.tvLinkinfoHeart = Utils.findRequiredViewAsType(root, R.id.tv_linkinfo_heart, "field 'tvLinkinfoHeart'", TextView.class);
        activity.tvRetain = Utils.findRequiredViewAsType(root, R.id.tv_retain, "field 'tvRetain'", TextView.class);
        activity.ivKeepdays = Utils.findRequiredViewAsType(root, R.id.iv_keepdays, "field 'ivKeepdays'", ImageView.class);
        // The claim area is a third-party flow layout class, so the layout must declare exactly
        // that class for this typed lookup to pass.
        activity.aflClaim = Utils.findRequiredViewAsType(root, R.id.afl_claim, "field 'aflClaim'", AutoFlowLayout.class);
        activity.tvNolinkToup = Utils.findRequiredViewAsType(root, R.id.tv_nolink_toup, "field 'tvNolinkToup'", TextView.class);
        activity.tvNolinkSubmit = Utils.findRequiredViewAsType(root, R.id.tv_nolink_submit, "field 'tvNolinkSubmit'", TextView.class);
        activity.tvHaslinkSubmit = Utils.findRequiredViewAsType(root, R.id.tv_haslink_submit, "field 'tvHaslinkSubmit'", TextView.class);
        activity.llTosetlink = Utils.findRequiredViewAsType(root, R.id.ll_tosetlink, "field 'llTosetlink'", LinearLayout.class);
        activity.llClaim = Utils.findRequiredViewAsType(root, R.id.ll_claim, "field 'llClaim'", LinearLayout.class);
        activity.ivIsvideo = Utils.findRequiredViewAsType(root, R.id.iv_isvideo, "field 'ivIsvideo'", ImageView.class);
        activity.ivSearch = Utils.findRequiredViewAsType(root, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        activity.tvToolbarRight = Utils.findRequiredViewAsType(root, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        activity.rlTitlebar = Utils.findRequiredViewAsType(root, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    }

    /**
     * Must be called at most once per binding, and only after construction has succeeded.
     */
    @Override
    public void unbind() {
        WorkUpLinkActivity target = activity;
        // A null activity means `unbind` already ran; a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so even if a later step failed, a repeat call would still be
        // rejected by the check above.
        activity = null;
        // Nulling the activity's fields drops its references to the view tree, so those views can
        // be collected while the activity object itself lives on.
        target.viewStatus = null;

        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbarRight = null;
        target.llToolbar = null;
        target.rlGetpublishwork = null;
        target.llContent = null;
        target.ivPlatform = null;
        target.tvPlatformtxt = null;
        target.llHowtogetlink = null;
        target.tvLink = null;
        target.pbGetinfo = null;
        target.llProgress = null;
        target.tvGetinfo = null;
        target.llPaste = null;
        target.ivLinkinfoPlatform = null;
        target.tvLinkinfoTitle = null;
        target.llLinkinfo = null;
        target.llNolinkSubmit = null;
        target.llHaslinkSubmit = null;
        target.rivLinkinfoImg = null;
        target.rlLinkinfoStatus = null;
        target.tvLinkinfoWorktype = null;
        target.civLinkinfoHead = null;
        target.tvLinkinfoNickname = null;
        target.tvLinkinfoHeart = null;

        target.tvRetain = null;
        target.ivKeepdays = null;
        target.aflClaim = null;
        target.tvNolinkToup = null;
        target.tvNolinkSubmit = null;
        target.tvHaslinkSubmit = null;
        target.llTosetlink = null;
        target.llClaim = null;
        target.ivIsvideo = null;
        target.ivSearch = null;
        target.tvToolbarRight = null;
        target.rlTitlebar = null;
    }
}
