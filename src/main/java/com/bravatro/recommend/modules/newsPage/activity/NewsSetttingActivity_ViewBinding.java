/*
 * Binds the fourteen view fields of NewsSetttingActivity to their ids, and nulls them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one accepts any root view. Every lookup goes through ButterKnife's Utils, which throws with the
 * quoted field description when an id is missing or its view has the wrong type. An instance can
 * be unbound only once.
 */
package com.bravatro.recommend.modules.newsPage.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsSetttingActivity_ViewBinding implements Unbinder {
  private NewsSetttingActivity target;

  public NewsSetttingActivity_ViewBinding(NewsSetttingActivity target) {
    // Requires the activity's layout to be in the decor view already, or the first required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public NewsSetttingActivity_ViewBinding(NewsSetttingActivity target, View source) {
    this.target = target;

    // viewStatus is a plain View, so it needs no type check; the remaining thirteen fields are
    // cast to their declared types.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft =
        Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'",
            ImageView.class);
    target.llToolbarLeft =
        Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'",
            LinearLayout.class);
    target.tvToolbarTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'",
            TextView.class);
    target.tvToolbarRight =
        Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'",
            TextView.class);
    target.ivToolbarRight =
        Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'",
            ImageView.class);
    target.llToolbarRight =
        Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'",
            LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'",
        RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'",
        LinearLayout.class);
    // civNews must be a CircleImageView in the layout, since findRequiredViewAsType checks the
    // type against this class.
    target.civNews = Utils.findRequiredViewAsType(source, R.id.civ_news, "field 'civNews'",
        CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
        TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvOpendes =
        Utils.findRequiredViewAsType(source, R.id.tv_opendes, "field 'tvOpendes'", TextView.class);
    // cbStatus must be a CheckBox, because the activity reads isChecked and calls setChecked on
    // it.
    target.cbStatus =
        Utils.findRequiredViewAsType(source, R.id.cb_status, "field 'cbStatus'", CheckBox.class);
  }

  @Override
  public void unbind() {
    NewsSetttingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference to the activity is dropped before the fields are cleared.
    this.target = null;

    // All fourteen bound fields are nulled, so any activity code running after unbind sees null
    // views.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.civNews = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvOpendes = null;
    target.cbStatus = null;
  }
}
