/*
 * Binds the message-list fragment's view fields (status-bar placeholder, count label, list,
 * notification rows and top background image) to views found by id in its layout, and clears them
 * on unbind. Butter Knife's findRequiredView calls throw when an id is missing from the inflated
 * layout, so the layout and these ids must change together.
 */
package com.bravatro.recommend.modules.newsPage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.viewStatusPlace = Utils.findRequiredView(source, R.id.status_viewPlace, "field 'viewStatusPlace'");
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The field name and the view id differ here, so the description string names the field, not
    // the id.
    target.xrvList = Utils.findRequiredViewAsType(source, R.id.irc_content, "field 'xrvList'", KocRecyclerView.class);
    target.llNotifyClose = Utils.findRequiredViewAsType(source, R.id.ll_notifyClose, "field 'llNotifyClose'", LinearLayout.class);
    target.llNoticeEnable = Utils.findRequiredViewAsType(source, R.id.ll_noticeEnable, "field 'llNoticeEnable'", LinearLayout.class);
    target.ivNewsBgTop = Utils.findRequiredViewAsType(source, R.id.iv_news_bg_top, "field 'ivNewsBgTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Clearing target first makes any repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusPlace = null;
    target.tvCount = null;
    target.xrvList = null;
    target.llNotifyClose = null;
    target.llNoticeEnable = null;
    target.ivNewsBgTop = null;
  }
}
