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

/**
 * Fills each view field of AuthOfXHSActivity from the layout and clears them in unbind; every
 * field assigned here must also be nulled there.
 */
public class AuthOfXHSActivity_ViewBinding implements Unbinder {
  private AuthOfXHSActivity target;

  /**
   * Looks views up under the window's decor view, so the activity's content view has to be set
   * before this constructor runs.
   */
  public AuthOfXHSActivity_ViewBinding(AuthOfXHSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing ID, or a view that is not of the stated class, throws here
   * with the field name in the message.
   */
  public AuthOfXHSActivity_ViewBinding(AuthOfXHSActivity target, View source) {
    this.target = target;

    // viewStatus is bound as a plain View with no type check, so any view type under that ID is
    // accepted.
    target.viewStatus = Utils.findRequiredView(source, 2131364206, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, 2131362669, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, 2131362960, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, 2131364031, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, 2131364029, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, 2131362670, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, 2131362961, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, 2131363398, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, 2131362958, "field 'llToolbar'", LinearLayout.class);
    target.civPlatform01 = Utils.findRequiredViewAsType(source, 2131362086, "field 'civPlatform01'", CircleImageView.class);
    target.llGuide01 = Utils.findRequiredViewAsType(source, 2131362818, "field 'llGuide01'", LinearLayout.class);
    target.tvLink = Utils.findRequiredViewAsType(source, 2131363863, "field 'tvLink'", TextView.class);
    target.tvPaste = Utils.findRequiredViewAsType(source, 2131363938, "field 'tvPaste'", TextView.class);
    target.civPlatform02 = Utils.findRequiredViewAsType(source, 2131362087, "field 'civPlatform02'", CircleImageView.class);
    target.llGuide02 = Utils.findRequiredViewAsType(source, 2131362819, "field 'llGuide02'", LinearLayout.class);
    target.rlAddimg = Utils.findRequiredViewAsType(source, 2131363360, "field 'rlAddimg'", RelativeLayout.class);
    target.rivImg = Utils.findRequiredViewAsType(source, 2131363339, "field 'rivImg'", RoundedImageView.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, 2131363364, "field 'rlDelete'", RelativeLayout.class);
    target.rlImg = Utils.findRequiredViewAsType(source, 2131363379, "field 'rlImg'", RelativeLayout.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, 2131363707, "field 'tvAuth'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthOfXHSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
