package com.bravatro.recommend.modules.minePage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of AuthJJFragment into its fields and clears them on unbind. Unlike the activity
 * binding, there is no one-argument constructor, so the caller must supply the view to search.
 */
public class AuthJJFragment_ViewBinding implements Unbinder {
  private AuthJJFragment target;

  public AuthJJFragment_ViewBinding(AuthJJFragment target, View source) {
    this.target = target;

    target.tvAuthLinkguidetxt = Utils.findRequiredViewAsType(source, 2131363728, "field 'tvAuthLinkguidetxt'", TextView.class);
    target.tvAuthPaste = Utils.findRequiredViewAsType(source, 2131363730, "field 'tvAuthPaste'", TextView.class);
    target.llAuthClose = Utils.findRequiredViewAsType(source, 2131362759, "field 'llAuthClose'", LinearLayout.class);
    target.llAuthPaste = Utils.findRequiredViewAsType(source, 2131362766, "field 'llAuthPaste'", LinearLayout.class);
    target.pbAuthGetinfo = Utils.findRequiredViewAsType(source, 2131363177, "field 'pbAuthGetinfo'", ProgressBar.class);
    target.tvAuthTogetinfo = Utils.findRequiredViewAsType(source, 2131363733, "field 'tvAuthTogetinfo'", TextView.class);
    target.llAuthGotogetinfo = Utils.findRequiredViewAsType(source, 2131362764, "field 'llAuthGotogetinfo'", LinearLayout.class);
    target.tvAuthGetlinkguide = Utils.findRequiredViewAsType(source, 2131363722, "field 'tvAuthGetlinkguide'", TextView.class);
    target.llAuthGet = Utils.findRequiredViewAsType(source, 2131362762, "field 'llAuthGet'", LinearLayout.class);
    target.civAuthHead = Utils.findRequiredViewAsType(source, 2131362069, "field 'civAuthHead'", CircleImageView.class);
    target.civAuthPlatform = Utils.findRequiredViewAsType(source, 2131362070, "field 'civAuthPlatform'", CircleImageView.class);
    target.tvAuthNickname = Utils.findRequiredViewAsType(source, 2131363729, "field 'tvAuthNickname'", TextView.class);
    target.tvAuthFans = Utils.findRequiredViewAsType(source, 2131363721, "field 'tvAuthFans'", TextView.class);
    target.tvAuthWell = Utils.findRequiredViewAsType(source, 2131363735, "field 'tvAuthWell'", TextView.class);
    target.tvAuthGotosecond = Utils.findRequiredViewAsType(source, 2131363725, "field 'tvAuthGotosecond'", TextView.class);
    target.llAuthInfo = Utils.findRequiredViewAsType(source, 2131362765, "field 'llAuthInfo'", LinearLayout.class);
    target.llAuthFirst = Utils.findRequiredViewAsType(source, 2131362761, "field 'llAuthFirst'", LinearLayout.class);
    target.tvAuthCodeguidetxt = Utils.findRequiredViewAsType(source, 2131363719, "field 'tvAuthCodeguidetxt'", TextView.class);
    target.tvAuthSetinfoguide = Utils.findRequiredViewAsType(source, 2131363731, "field 'tvAuthSetinfoguide'", TextView.class);
    // The six code slots are separate fields, tvAuthCode01 to tvAuthCode06, and their literal ids
    // run consecutively from 2131363713 to 2131363718.
    target.tvAuthCode01 = Utils.findRequiredViewAsType(source, 2131363713, "field 'tvAuthCode01'", TextView.class);
    target.tvAuthCode02 = Utils.findRequiredViewAsType(source, 2131363714, "field 'tvAuthCode02'", TextView.class);
    target.tvAuthCode03 = Utils.findRequiredViewAsType(source, 2131363715, "field 'tvAuthCode03'", TextView.class);
    target.tvAuthCode04 = Utils.findRequiredViewAsType(source, 2131363716, "field 'tvAuthCode04'", TextView.class);
    target.tvAuthCode05 = Utils.findRequiredViewAsType(source, 2131363717, "field 'tvAuthCode05'", TextView.class);
    target.tvAuthCode06 = Utils.findRequiredViewAsType(source, 2131363718, "field 'tvAuthCode06'", TextView.class);
    target.tvAuthCopy = Utils.findRequiredViewAsType(source, 2131363720, "field 'tvAuthCopy'", TextView.class);
    target.pbAuth = Utils.findRequiredViewAsType(source, 2131363176, "field 'pbAuth'", ProgressBar.class);
    target.tvAuthGotoTxt = Utils.findRequiredViewAsType(source, 2131363724, "field 'tvAuthGotoTxt'", TextView.class);
    target.llAuthGoto = Utils.findRequiredViewAsType(source, 2131362763, "field 'llAuthGoto'", LinearLayout.class);
    target.tvAuthBack = Utils.findRequiredViewAsType(source, 2131363712, "field 'tvAuthBack'", TextView.class);
    target.llAuthSecond = Utils.findRequiredViewAsType(source, 2131362767, "field 'llAuthSecond'", LinearLayout.class);
    // This is the one lookup keyed by R.id.view_line from the com.tencent.qcloud.tuikit.tuichat R
    // class instead of a literal id, so it follows that module's resource id. Like viewStatus in
    // the activity binding, it goes through b with no class argument.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llDefault = Utils.findRequiredViewAsType(source, 2131362800, "field 'llDefault'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthJJFragment target = this.target;
    // Clearing this.target before the fields turns a repeated unbind into an IllegalStateException
    // instead of a second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor field for field. A field bound there but missing here
    // stays attached to the fragment after unbind.
    target.tvAuthLinkguidetxt = null;
    target.tvAuthPaste = null;
    target.llAuthClose = null;
    target.llAuthPaste = null;
    target.pbAuthGetinfo = null;
    target.tvAuthTogetinfo = null;
    target.llAuthGotogetinfo = null;
    target.tvAuthGetlinkguide = null;
    target.llAuthGet = null;
    target.civAuthHead = null;
    target.civAuthPlatform = null;
    target.tvAuthNickname = null;
    target.tvAuthFans = null;
    target.tvAuthWell = null;
    target.tvAuthGotosecond = null;
    target.llAuthInfo = null;
    target.llAuthFirst = null;
    target.tvAuthCodeguidetxt = null;
    target.tvAuthSetinfoguide = null;
    target.tvAuthCode01 = null;
    target.tvAuthCode02 = null;
    target.tvAuthCode03 = null;
    target.tvAuthCode04 = null;
    target.tvAuthCode05 = null;
    target.tvAuthCode06 = null;
    target.tvAuthCopy = null;
    target.pbAuth = null;
    target.tvAuthGotoTxt = null;
    target.llAuthGoto = null;
    target.tvAuthBack = null;
    target.llAuthSecond = null;
    target.viewLine = null;
    target.llDefault = null;
  }
}
