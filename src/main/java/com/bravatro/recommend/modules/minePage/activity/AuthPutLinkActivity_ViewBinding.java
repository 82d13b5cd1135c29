/*
 * Connects the activity's view fields to the views in a layout tree. Each of the 25 fields is
 * looked up by its id under a root view and assigned, and a missing view or a wrong type fails
 * with that field's name in the message. unbind nulls the same fields and drops the activity
 * reference, so a second call throws.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthPutLinkActivity_ViewBinding implements Unbinder {
  private AuthPutLinkActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity.
   */
  public AuthPutLinkActivity_ViewBinding(AuthPutLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assignment order follows the field declarations in the activity. Only viewStatus is kept as a
   * plain View; every other field is checked against its declared class.
   */
  public AuthPutLinkActivity_ViewBinding(AuthPutLinkActivity target, View source) {
    this.target = target;

    // The description string is what appears in the error when the id is not found under source.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.civPlatform = Utils.findRequiredViewAsType(source, R.id.civ_platform, "field 'civPlatform'", CircleImageView.class);
    target.llGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tvPasteTxt = Utils.findRequiredViewAsType(source, R.id.tv_paste_txt, "field 'tvPasteTxt'", TextView.class);
    target.llPaste = Utils.findRequiredViewAsType(source, R.id.ll_paste, "field 'llPaste'", LinearLayout.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.civLinkHead = Utils.findRequiredViewAsType(source, R.id.civ_link_head, "field 'civLinkHead'", CircleImageView.class);
    target.civLinkPlatform = Utils.findRequiredViewAsType(source, R.id.civ_link_platform, "field 'civLinkPlatform'", CircleImageView.class);
    target.tvLinkNickname = Utils.findRequiredViewAsType(source, R.id.tv_link_nickname, "field 'tvLinkNickname'", TextView.class);
    target.llLinkInfo = Utils.findRequiredViewAsType(source, R.id.ll_link_info, "field 'llLinkInfo'", LinearLayout.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.llGuideContent = Utils.findRequiredViewAsType(source, R.id.ll_guide_content, "field 'llGuideContent'", LinearLayout.class);
    target.tvGet01 = Utils.findRequiredViewAsType(source, R.id.tv_get_01, "field 'tvGet01'", TextView.class);
    target.rlGuide01 = Utils.findRequiredViewAsType(source, R.id.rl_guide_01, "field 'rlGuide01'", RelativeLayout.class);
    target.ivLink = Utils.findRequiredViewAsType(source, R.id.iv_link, "field 'ivLink'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeated call finds
    // null and throws instead of running again.
    AuthPutLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. After this, any click
    // handler or callback that touches a view field will see null.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarSubtitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.civPlatform = null;
    target.llGuide = null;
    target.tvLink = null;
    target.tvPasteTxt = null;
    target.llPaste = null;
    target.cv = null;
    target.civLinkHead = null;
    target.civLinkPlatform = null;
    target.tvLinkNickname = null;
    target.llLinkInfo = null;
    target.tvAuth = null;
    target.llGuideContent = null;
    target.tvGet01 = null;
    target.rlGuide01 = null;
    target.ivLink = null;
  }
}
