/*
 * Binds NewsToBFragment's top spacer, more icon and search row to views by id and nulls those
 * fields on unbind, which may run once per binding.
 */
package com.bravatro.recommend.modules.newsPage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class NewsToBFragment_ViewBinding implements Unbinder {
  private NewsToBFragment target;

  public NewsToBFragment_ViewBinding(NewsToBFragment target, View source) {
    this.target = target;

    // viewTop is only a View, so it is fetched without a type check, unlike the other two fields.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsToBFragment target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.ivMore = null;
    target.llSearch = null;
  }
}
