/*
 * Connects the activity's four view fields to views found by id under a root view, then clears
 * them when unbind is called. Binding throws if any id is missing or has the wrong view type.
 * unbind may run only once.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class KocGuideImgActivity_ViewBinding implements Unbinder {
  private KocGuideImgActivity target;

  public KocGuideImgActivity_ViewBinding(KocGuideImgActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public KocGuideImgActivity_ViewBinding(KocGuideImgActivity target, View source) {
    this.target = target;

    // The "required" finders throw when the id is absent, using the quoted field name in the
    // error. The typed variants also cast the view to the given class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    KocGuideImgActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.ivImg = null;
  }
}
