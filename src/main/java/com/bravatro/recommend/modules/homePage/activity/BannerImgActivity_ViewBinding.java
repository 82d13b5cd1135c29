/*
 * ButterKnife binder that fills BannerImgActivity's six view fields from a view tree and clears
 * them again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one accepts any root view. Each lookup goes through a required-view helper, which
 * throws when the id is missing or the view has the wrong type, naming the field in the message.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class BannerImgActivity_ViewBinding implements Unbinder {
  private BannerImgActivity target;

  public BannerImgActivity_ViewBinding(BannerImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BannerImgActivity_ViewBinding(BannerImgActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id. ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id. ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.ivShowbannerImg = Utils.findRequiredViewAsType(source, R.id.iv_showbanner_img, "field 'ivShowbannerImg'", ImageView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    BannerImgActivity target = this.target;
    // unbind may run only once. The target reference is nulled first, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.llToolbarRight = null;
    target.ivShowbannerImg = null;
    target.ivToolbarRight = null;
  }
}
