/*
 * Binds ShowImgActivity's five view fields to their layout views by id and clears them again on
 * unbind. Given only the activity, it looks views up under the window's decor view; each lookup
 * uses Utils.findRequiredViewAsType, which fails when the id is missing or the view is of another
 * type. unbind works once: it clears target before nulling the fields, so any later call throws
 * IllegalStateException.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class ShowImgActivity_ViewBinding implements Unbinder {
  private ShowImgActivity target;

  public ShowImgActivity_ViewBinding(ShowImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowImgActivity_ViewBinding(ShowImgActivity target, View source) {
    this.target = target;

    target.vpShowimg = Utils.findRequiredViewAsType(source, R.id.vp_showimg, "field 'vpShowimg'", ViewPager.class);
    target.tvImgnum = Utils.findRequiredViewAsType(source, R.id.tv_imgnum, "", TextView.class);
    target.llShowimg = Utils.findRequiredViewAsType(source, R.id.ll_showimg, "field 'llShowimg'", LinearLayout.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "", LinearLayout.class);
    target.rlImgShow = Utils.findRequiredViewAsType(source, R.id.rl_img_show, "field 'rlImgShow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShowImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpShowimg = null;
    target.tvImgnum = null;
    target.llShowimg = null;
    target.llOp = null;
    target.rlImgShow = null;
  }
}
