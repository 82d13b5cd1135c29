/*
 * Binds the twelve views of one NewsAdapter list row into its ViewHolder's fields, and clears them
 * again in unbind. Only the two-argument form exists here, so the caller always passes the row's
 * root view as the search source. The constructor fills every field up front, and a missing id
 * throws at once. unbind then nulls the same fields and releases the holder.
 */
package com.bravatro.recommend.modules.newsPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ljp.swipemenu.SwipeMenuLayout;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolder target;

  @UiThread
  public NewsAdapter$ViewHolder_ViewBinding(NewsAdapter.ViewHolder target, View source) {
    this.target = target;

    // viewTop, viewBottom and viewPlace are bound as plain Views without a type check; the others
    // are cast to their declared classes.
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.tvNewsType, "field 'tvNewsType'", MediumTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvNewsDes = Utils.findRequiredViewAsType(source, R.id.tvNewsDes, "field 'tvNewsDes'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    target.tvMenu01 = Utils.findRequiredViewAsType(source, R.id.tvMenu01, "field 'tvMenu01'", TextView.class);
    target.tvMenu02 = Utils.findRequiredViewAsType(source, R.id.tvMenu02, "field 'tvMenu02'", TextView.class);
    // swl must be a SwipeMenuLayout in the row layout, or the typed lookup throws.
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SwipeMenuLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
    target.viewPlace = Utils.findRequiredView(source, R.id.viewPlace, "field 'viewPlace'");
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolder target = this.target;
    // Clearing twice is an error: target is already null after the first unbind, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.civHead = null;
    target.tvNewsType = null;
    target.tvTime = null;
    target.tvNewsDes = null;
    target.tvNum = null;
    target.llItem = null;
    target.tvMenu01 = null;
    target.tvMenu02 = null;
    target.swl = null;
    target.viewBottom = null;
    target.viewPlace = null;
  }
}
