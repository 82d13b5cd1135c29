/*
 * Fills eighteen view fields of GoodsActivity by looking each id up under a root view and checking
 * it against the declared type, and clears them again in unbind. The one-argument constructor
 * searches the activity window's decor view, while the two-argument form accepts any root view.
 * Both constructors are marked for the UI thread.
 */
package com.bravatro.recommend.modules.tbPage.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoodsActivity_ViewBinding implements Unbinder {
  private GoodsActivity target;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    // Delegates to the two-argument form with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target, View source) {
    this.target = target;

    // viewStatus is bound as a plain View with no type check; the other seventeen lookups also
    // verify the class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    // Each required lookup fails with an exception naming its field, for example "field
    // 'tvSeach'", when the id is absent from the root.
    target.tvSeach = Utils.findRequiredViewAsType(source, R.id.tv_seach, "field 'tvSeach'", TextView.class);
    target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cv_search, "field 'cvSearch'", CardView.class);
    target.tvTobind = Utils.findRequiredViewAsType(source, R.id.tv_tobind, "field 'tvTobind'", TextView.class);
    target.llNoAccount = Utils.findRequiredViewAsType(source, R.id.ll_no_account, "field 'llNoAccount'", LinearLayout.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.llHasAccount = Utils.findRequiredViewAsType(source, R.id.ll_has_account, "field 'llHasAccount'", LinearLayout.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    // xrv_list must be the project's KocRecyclerView, while rv_classifies accepts any
    // RecyclerView.
    target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
    target.rvClassifies = Utils.findRequiredViewAsType(source, R.id.rv_classifies, "field 'rvClassifies'", RecyclerView.class);
    target.hsvScroll = Utils.findRequiredViewAsType(source, R.id.hsv_scroll, "field 'hsvScroll'", HorizontalScrollView.class);
    target.llStickview = Utils.findRequiredViewAsType(source, R.id.ll_stickview, "field 'llStickview'", LinearLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run again. The eighteen
    // fields are then nulled in the same order they were bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.tvSeach = null;
    target.cvSearch = null;
    target.tvTobind = null;
    target.llNoAccount = null;
    target.civHead = null;
    target.tvNickname = null;
    target.ivStatus = null;
    target.tvAuth = null;
    target.llAccount = null;
    target.llHasAccount = null;
    target.tvOrder = null;
    target.xrvList = null;
    target.rvClassifies = null;
    target.hsvScroll = null;
    target.llStickview = null;
    target.rlParent = null;
    target.llToolbarLeft = null;
  }
}
