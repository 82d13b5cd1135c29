/*
 * Connects MainActivity's view fields to the views in its layout and later clears them. The
 * two-argument constructor looks up each id under the given root view and assigns the result to
 * the matching field on the activity. The one-argument form uses the activity window's decor view
 * as that root. unbind nulls every field the constructor set and also drops the stored activity,
 * so it can succeed only once.
 */
package com.bravatro.recommend.modules;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

import eightbitlab.com.blurview.BlurView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window's root, so any id in the activity's content layout can be found
    // under it. The activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. findRequiredView throws if the id is not found under source, and the
   * AsType variant also throws if the view is not of the given class. The quoted field name goes
   * into that error message. Lookups run in order, so a failure part way through leaves the
   * earlier fields already assigned.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.svpPage = Utils.findRequiredViewAsType(source, R.id.svp_page, "field 'svpPage'", SlideViewPager.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.rlHome01 = Utils.findRequiredViewAsType(source, R.id.rl_home_01, "field 'rlHome01'", RelativeLayout.class);
    target.rvHomeBottomView = Utils.findRequiredViewAsType(source, R.id.rv_home_bottom_view, "field 'rvHomeBottomView'", RecyclerView.class);
    target.rlHome02 = Utils.findRequiredViewAsType(source, R.id.rl_home_02, "field 'rlHome02'", RelativeLayout.class);
    target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    target.ivWork = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuikit.tuichat.R.id.iv_work, "field 'ivWork'", ImageView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.rlWork = Utils.findRequiredViewAsType(source, R.id.rl_work, "field 'rlWork'", RelativeLayout.class);
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
    target.tvNewsCount = Utils.findRequiredViewAsType(source, R.id.tv_news_count, "field 'tvNewsCount'", TextView.class);
    target.rlNews = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'rlNews'", RelativeLayout.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.rlMine = Utils.findRequiredViewAsType(source, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
    target.bvBottomView = Utils.findRequiredViewAsType(source, R.id.bv_bottom_view, "field 'bvBottomView'", BlurView.class);
    // viewMask and viewNewsFlag are plain View fields, so only their presence is checked, not
    // their type.
    target.viewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask'");
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.ivLearn = Utils.findRequiredViewAsType(source, R.id.iv_learn, "field 'ivLearn'", ImageView.class);
    target.tvLearn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'tvLearn'", TextView.class);
    target.rlLearn = Utils.findRequiredViewAsType(source, R.id.rl_learn, "field 'rlLearn'", RelativeLayout.class);
    target.viewNewsFlag = Utils.findRequiredView(source, R.id.view_news_flag, "field 'viewNewsFlag'");
    target.ivCommunityNew = Utils.findRequiredViewAsType(source, R.id.iv_community_new, "field 'ivCommunityNew'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the stored reference can be cleared before the activity's view fields
    // are nulled through it.
    MainActivity target = this.target;
    // A repeated unbind finds the reference already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views, so the views do not stay reachable through
    // these fields after unbinding.
    target.svpPage = null;
    target.ivHome = null;
    target.tvHome = null;
    target.rlHome01 = null;
    target.rvHomeBottomView = null;
    target.rlHome02 = null;
    target.rlHome = null;
    target.ivWork = null;
    target.tvWork = null;
    target.rlWork = null;
    target.ivNews = null;
    target.tvNews = null;
    target.tvNewsCount = null;
    target.rlNews = null;
    target.ivMine = null;
    target.tvMine = null;
    target.rlMine = null;
    target.bvBottomView = null;
    target.viewMask = null;
    target.flRoot = null;
    target.ivLearn = null;
    target.tvLearn = null;
    target.rlLearn = null;
    target.viewNewsFlag = null;
    target.ivCommunityNew = null;
  }
}
