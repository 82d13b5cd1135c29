/*
 * Links the views of an authorization layout to fields of an AuthJJFragment and clears them on
 * request. The one constructor searches a caller-supplied view for each resource id and assigns
 * the match to the fragment field named in its description. The fields include the containers
 * llAuthFirst and llAuthSecond, two progress bars, six code slots and toolbar parts. unbind nulls
 * every field that was set and the stored fragment. Binding must precede unbind, and unbind
 * succeeds only once per instance.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthJJFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind. Its being null is the sole record that the bindings were already
   * cleared.
   */
  private AuthJJFragment target;

  /**
   * A Fragment has no window of its own, so only this form exists and the caller must pass the
   * root to search. Lookups run in order, and the first missing or wrongly typed id throws,
   * leaving every later field unset.
   */
  public AuthJJFragment_ViewBinding(AuthJJFragment target, View source) {
    this.target = target;

    // The quoted description only shows up in the exception message when a lookup fails. It should
    // name the field so that the message points at the right view.
    target.tvAuthLinkguidetxt = Utils.findRequiredViewAsType(source, R.id.tv_auth_linkguidetxt, "field 'tvAuthLinkguidetxt'", TextView.class);
    target.tvAuthPaste = Utils.findRequiredViewAsType(source, R.id.tv_auth_paste, "field 'tvAuthPaste'", TextView.class);
    target.llAuthClose = Utils.findRequiredViewAsType(source, R.id.ll_auth_close, "field 'llAuthClose'", LinearLayout.class);
    target.llAuthPaste = Utils.findRequiredViewAsType(source, R.id.ll_auth_paste, "field 'llAuthPaste'", LinearLayout.class);
    target.pbAuthGetinfo = Utils.findRequiredViewAsType(source, R.id.pb_auth_getinfo, "field 'pbAuthGetinfo'", ProgressBar.class);
    target.tvAuthTogetinfo = Utils.findRequiredViewAsType(source, R.id.tv_auth_togetinfo, "field 'tvAuthTogetinfo'", TextView.class);
    target.llAuthGotogetinfo = Utils.findRequiredViewAsType(source, R.id.ll_auth_gotogetinfo, "field 'llAuthGotogetinfo'", LinearLayout.class);
    target.tvAuthGetlinkguide = Utils.findRequiredViewAsType(source, R.id.tv_auth_getlinkguide, "field 'tvAuthGetlinkguide'", TextView.class);
    target.llAuthGet = Utils.findRequiredViewAsType(source, R.id.ll_auth_get, "field 'llAuthGet'", LinearLayout.class);
    // Both circular images are requested as CircleImageView. The layout must declare these ids
    // with that class or a subclass, or the type check throws.
    target.civAuthHead = Utils.findRequiredViewAsType(source, R.id.civ_auth_head, "field 'civAuthHead'", CircleImageView.class);
    target.civAuthPlatform = Utils.findRequiredViewAsType(source, R.id.civ_auth_platform, "field 'civAuthPlatform'", CircleImageView.class);
    target.tvAuthNickname = Utils.findRequiredViewAsType(source, R.id.tv_auth_nickname, "field 'tvAuthNickname'", TextView.class);
    target.tvAuthFans = Utils.findRequiredViewAsType(source, R.id.tv_auth_fans, "field 'tvAuthFans'", TextView.class);
    target.tvAuthWell = Utils.findRequiredViewAsType(source, R.id.tv_auth_well, "field 'tvAuthWell'", TextView.class);
    target.tvAuthGotosecond = Utils.findRequiredViewAsType(source, R.id.tv_auth_gotosecond, "field 'tvAuthGotosecond'", TextView.class);
    target.llAuthInfo = Utils.findRequiredViewAsType(source, R.id.ll_auth_info, "field 'llAuthInfo'", LinearLayout.class);
    target.llAuthFirst = Utils.findRequiredViewAsType(source, R.id.ll_auth_first, "field 'llAuthFirst'", LinearLayout.class);
    target.tvAuthCodeguidetxt = Utils.findRequiredViewAsType(source, R.id.tv_auth_codeguidetxt, "field 'tvAuthCodeguidetxt'", TextView.class);
    target.tvAuthSetinfoguide = Utils.findRequiredViewAsType(source, R.id.tv_auth_setinfoguide, "field 'tvAuthSetinfoguide'", TextView.class);
    // The six code slots are separate fields, tvAuthCode01 to tvAuthCode06, and their literal ids
    // run consecutively from R.id.tv_auth_code_01 to R.id.tv_auth_code_06.
    target.tvAuthCode01 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_01, "field 'tvAuthCode01'", TextView.class);
    target.tvAuthCode02 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_02, "field 'tvAuthCode02'", TextView.class);
    target.tvAuthCode03 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_03, "field 'tvAuthCode03'", TextView.class);
    target.tvAuthCode04 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_04, "field 'tvAuthCode04'", TextView.class);
    target.tvAuthCode05 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_05, "field 'tvAuthCode05'", TextView.class);
    target.tvAuthCode06 = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_06, "field 'tvAuthCode06'", TextView.class);
    target.tvAuthCopy = Utils.findRequiredViewAsType(source, R.id.tv_auth_copy, "field 'tvAuthCopy'", TextView.class);
    target.pbAuth = Utils.findRequiredViewAsType(source, R.id.pb_auth, "field 'pbAuth'", ProgressBar.class);
    // Field names and ids differ here and for llAuthGoto and llDefault below. The match is made by
    // the R.id reference alone, so renaming a field or an id means editing only that side of this
    // line.
    target.tvAuthGotoTxt = Utils.findRequiredViewAsType(source, R.id.tv_auth_got_txt, "field 'tvAuthGotoTxt'", TextView.class);
    target.llAuthGoto = Utils.findRequiredViewAsType(source, R.id.ll_auth_gotoauth, "field 'llAuthGoto'", LinearLayout.class);
    target.tvAuthBack = Utils.findRequiredViewAsType(source, R.id.tv_auth_back, "field 'tvAuthBack'", TextView.class);
    target.llAuthSecond = Utils.findRequiredViewAsType(source, R.id.ll_auth_second, "field 'llAuthSecond'", LinearLayout.class);
    // viewLine is taken as a plain View, so any view class with this id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default_tool, "field 'llDefault'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second call finds the field already null and throws IllegalStateException instead of
    // clearing again.
    AuthJJFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same fields are cleared as were assigned in the constructor. A field added there but not
    // here would keep its view reachable after unbind.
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
    // The six code slots are separate fields, so each must be cleared on its own line, just as
    // each is looked up on its own line.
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
    // After this line the fragment holds none of the views bound above. Touching any of them
    // before a new binding meets null.
    target.llDefault = null;
  }
}
