package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Assigns each bound view field of the activity from its view id. The quoted field name
 * accompanies each lookup.
 */
public class AuthPutLinkActivity_ViewBinding implements Unbinder {
  private AuthPutLinkActivity target;

  public AuthPutLinkActivity_ViewBinding(AuthPutLinkActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AuthPutLinkActivity_ViewBinding(AuthPutLinkActivity target, View source) {
    this.target = target;

    target.viewStatus = a_2.b(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = a_2.c(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = a_2.c(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = a_2.c(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarSubtitle = a_2.c(source, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
    target.tvToolbarRight = a_2.c(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = a_2.c(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = a_2.c(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = a_2.c(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = a_2.c(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.civPlatform = a_2.c(source, R.id.civ_platform, "field 'civPlatform'", CircleImageView.class);
    target.llGuide = a_2.c(source, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
    target.tvLink = a_2.c(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tvPasteTxt = a_2.c(source, R.id.tv_paste_txt, "field 'tvPasteTxt'", TextView.class);
    target.llPaste = a_2.c(source, R.id.ll_paste, "field 'llPaste'", LinearLayout.class);
    target.cv = a_2.c(source, R.id.cv, "field 'cv'", CardView.class);
    target.civLinkHead = a_2.c(source, R.id.civ_link_head, "field 'civLinkHead'", CircleImageView.class);
    target.civLinkPlatform = a_2.c(source, R.id.civ_link_platform, "field 'civLinkPlatform'", CircleImageView.class);
    target.tvLinkNickname = a_2.c(source, R.id.tv_link_nickname, "field 'tvLinkNickname'", TextView.class);
    target.llLinkInfo = a_2.c(source, R.id.ll_link_info, "field 'llLinkInfo'", LinearLayout.class);
    target.tvAuth = a_2.c(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.llGuideContent = a_2.c(source, R.id.ll_guide_content, "field 'llGuideContent'", LinearLayout.class);
    target.tvGet01 = a_2.c(source, R.id.tv_get_01, "field 'tvGet01'", TextView.class);
    target.rlGuide01 = a_2.c(source, R.id.rl_guide_01, "field 'rlGuide01'", RelativeLayout.class);
    target.ivLink = a_2.c(source, R.id.iv_link, "field 'ivLink'", ImageView.class);
  }

  @Override
  public void unbind() {
    AuthPutLinkActivity target = this.target;
    // Unbinding works only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field is null, so listeners or delayed tasks that touch these
    // views must not run after unbind.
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
