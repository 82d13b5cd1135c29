/*
 * Connects AuthOfXHSActivity's layout views to its fields and later clears them, implementing
 * ButterKnife's Unbinder. The constructor looks up each required view by resource id under a root
 * view and stores it in the matching activity field. unbind sets those same fields back to null.
 * The binding must be built after the activity's layout is in place, and it can be unbound only
 * once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.bravatro.recommend.R;

public class AuthOfXHSActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. A null here marks the binding as already cleared,
   * which is how unbind detects a second call.
   */
  private AuthOfXHSActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public AuthOfXHSActivity_ViewBinding(AuthOfXHSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source, and the typed lookups also throw if the
   * view is not of the given class. The quoted field name only feeds that error message. A failure
   * partway through leaves the fields bound so far already assigned.
   */
  public AuthOfXHSActivity_ViewBinding(AuthOfXHSActivity target, View source) {
    this.target = target;

    // Fetched as a plain View with no cast, so any view type under view_status is accepted.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    // Field names and ids do not match here: civPlatform01 comes from iv_guide_01 and rivImg from
    // iv_img. Renaming an id in the layout requires changing these lookups as well.
    target.civPlatform01 = Utils.findRequiredViewAsType(source, R.id.iv_guide_01, "field 'civPlatform01'", CircleImageView.class);
    target.llGuide01 = Utils.findRequiredViewAsType(source, R.id.ll_guide_01, "field 'llGuide01'", LinearLayout.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tvPaste = Utils.findRequiredViewAsType(source, R.id.tv_paste, "field 'tvPaste'", TextView.class);
    target.civPlatform02 = Utils.findRequiredViewAsType(source, R.id.iv_guide_02, "field 'civPlatform02'", CircleImageView.class);
    target.llGuide02 = Utils.findRequiredViewAsType(source, R.id.ll_guide_02, "field 'llGuide02'", LinearLayout.class);
    target.rlAddimg = Utils.findRequiredViewAsType(source, R.id.rl_addimg, "field 'rlAddimg'", RelativeLayout.class);
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'rivImg'", RoundedImageView.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthOfXHSActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding also drops its own reference.
    this.target = null;

    // Nulling each field releases the views while the activity object may still be reachable.
    // Every field assigned in the constructor needs a matching line here.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.civPlatform01 = null;
    target.llGuide01 = null;
    target.tvLink = null;
    target.tvPaste = null;
    target.civPlatform02 = null;
    target.llGuide02 = null;
    target.rlAddimg = null;
    target.rivImg = null;
    target.rlDelete = null;
    target.rlImg = null;
    target.tvAuth = null;
  }
}
