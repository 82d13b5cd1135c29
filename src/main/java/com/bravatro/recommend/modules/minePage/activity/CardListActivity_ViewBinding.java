/*
 * Connects a CardListActivity to its layout. The constructor looks up sixteen views by resource id
 * in a source view and stores each one in a field of the activity. unbind() later sets the same
 * fields back to null. Between the two calls the binding holds the activity in target, and
 * unbind() may run only once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class CardListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks the binding as cleared.
   */
  private CardListActivity target;

  /**
   * Searches the activity's window decor view, so the activity's layout must already be set or the
   * required lookups fail.
   */
  public CardListActivity_ViewBinding(CardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. With ButterKnife's Utils, a missing id or a view of the wrong class
   * raises an exception whose message names the field. A layout change that drops or retypes one
   * of these views therefore breaks at bind time.
   */
  public CardListActivity_ViewBinding(CardListActivity target, View source) {
    this.target = target;

    // viewStatus is taken as a plain View, so any view class is accepted for it.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
    target.tvCardlistAdd = Utils.findRequiredViewAsType(source, R.id.tv_cardlist_add, "field 'tvCardlistAdd'", TextView.class);
    target.tvUpdateDes = Utils.findRequiredViewAsType(source, R.id.tv_update_des, "field 'tvUpdateDes'", TextView.class);
    target.ivTopTip = Utils.findRequiredViewAsType(source, R.id.iv_top_tip, "field 'ivTopTip'", ImageView.class);
    target.tvTopGuide = Utils.findRequiredViewAsType(source, R.id.tv_top_guide, "field 'tvTopGuide'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.tvToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.llUpdateDes = Utils.findRequiredViewAsType(source, R.id.ll_update_des, "field 'llUpdateDes'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardListActivity target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call hits the check above.
    this.target = null;

    // After unbinding, the activity no longer holds its views; code that reads these fields
    // afterwards gets null.
    target.viewStatus = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.llToolbarRight = null;
    target.xrvList = null;
    target.tvCardlistAdd = null;
    target.tvUpdateDes = null;
    target.ivTopTip = null;
    target.tvTopGuide = null;
    target.ivToolbarLeft = null;
    target.tvToolbarSubtitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.llUpdateDes = null;
  }
}
