/*
 * Connects the fifteen @BindView fields of MainToBActivity to views in its layout and clears them
 * again. The two-argument constructor looks up each id under source and throws if one is missing
 * or of the wrong class. The one-argument form searches the window's decor view. unbind nulls the
 * same fields and the stored activity, so a second call throws IllegalStateException.
 */
package com.bravatro.recommend.modules;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

public class MainToBActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  private MainToBActivity target;

  public MainToBActivity_ViewBinding(MainToBActivity target) {
    // The decor view is the root of the whole window, so the activity's layout must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public MainToBActivity_ViewBinding(MainToBActivity target, View source) {
    this.target = target;

    // Lookups run in declaration order, so a missing or mistyped view stops the constructor and
    // leaves the earlier fields assigned.
    target.svpPage = Utils.findRequiredViewAsType(source, R.id.svp_page, "field 'svpPage'", SlideViewPager.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
    target.tvNewsCount = Utils.findRequiredViewAsType(source, R.id.tv_news_count, "field 'tvNewsCount'", TextView.class);
    target.rlNews = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'rlNews'", RelativeLayout.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    // viewMine, viewHome, viewNews and viewMinePoint are plain View fields, so only their presence
    // is checked, not their class.
    target.viewMine = Utils.findRequiredView(source, R.id.view_mine, "field 'viewMine'");
    target.rlMine = Utils.findRequiredViewAsType(source, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    target.viewHome = Utils.findRequiredView(source, R.id.view_home, "field 'viewHome'");
    target.viewNews = Utils.findRequiredView(source, R.id.view_news, "field 'viewNews'");
    target.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", LinearLayout.class);
    target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    target.viewMinePoint = Utils.findRequiredView(source, R.id.view_mine_point, "field 'viewMinePoint'");
  }

  @Override
  public void unbind() {
    MainToBActivity target = this.target;
    // A repeated unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields keeps the views from staying reachable through the activity after
    // unbinding; the activity must not touch them afterwards.
    target.svpPage = null;
    target.tvHome = null;
    target.rlHome = null;
    target.tvNews = null;
    target.tvNewsCount = null;
    target.rlNews = null;
    target.tvMine = null;
    target.viewMine = null;
    target.rlMine = null;
    target.llBottomBar = null;
    target.viewHome = null;
    target.viewNews = null;
    target.llNews = null;
    target.llMine = null;
    target.viewMinePoint = null;
  }
}
