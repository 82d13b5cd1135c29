/*
 * Looks up each view that GoodsFragment uses by its resource id inside the given root view and
 * stores it in the fragment's matching field. unbind later releases those views again. The
 * constructor does every lookup at once, so every id must exist in the layout passed as source, or
 * construction stops partway with an exception. unbind may run only once after that, and it leaves
 * every bound field on the fragment null.
 */
package com.bravatro.recommend.modules.tbPage.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  /**
   * The caller passes the fragment's inflated root view, and each lookup searches that view tree.
   * A missing id, or a view of another class, ends in an exception naming the field, so a layout
   * change must keep every id and type below.
   */
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    // viewStatus is looked up as a plain View, so a view of any class with this id is accepted.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.tvSeach = Utils.findRequiredViewAsType(source, R.id.tv_seach, "field 'tvSeach'", TextView.class);
    target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cv_search, "field 'cvSearch'", CardView.class);
    target.tvTobind = Utils.findRequiredViewAsType(source, R.id.tv_tobind, "field 'tvTobind'", TextView.class);
    target.llNoAccount = Utils.findRequiredViewAsType(source, R.id.ll_noAccount, "field 'llNoAccount'", LinearLayout.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.ci_head, "field 'civHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.llHasAccount = Utils.findRequiredViewAsType(source, R.id.ll_hasAccount, "field 'llHasAccount'", LinearLayout.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    // The view under xrv_list must be a KocRecyclerView, not just any RecyclerView, or the typed
    // lookup fails.
    target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
    target.rvClassifies = Utils.findRequiredViewAsType(source, R.id.rv_classifies, "field 'rvClassifies'", RecyclerView.class);
    target.hsvScroll = Utils.findRequiredViewAsType(source, R.id.hsv_scroll, "field 'hsvScroll'", HorizontalScrollView.class);
    target.llStickview = Utils.findRequiredViewAsType(source, R.id.ll_stickview, "field 'llStickview'", LinearLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local and clearing it before the nulling makes a second unbind fail
    // at once with IllegalStateException instead of running again.
    GoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree; code that reads these
    // fields after unbind gets null.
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
  }
}
