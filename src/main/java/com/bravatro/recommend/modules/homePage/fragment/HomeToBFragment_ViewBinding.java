package com.bravatro.recommend.modules.homePage.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class HomeToBFragment_ViewBinding implements Unbinder {
  private HomeToBFragment target;

  public HomeToBFragment_ViewBinding(HomeToBFragment target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrvList, "field 'xrvList'", KocRecyclerView.class);
    target.llStickview = Utils.findRequiredViewAsType(source, R.id.ll_stickview, "field 'llStickview'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.hsvScroll = Utils.findRequiredViewAsType(source, R.id.hsv_scroll, "field 'hsvScroll'", HorizontalScrollView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeToBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.llSearch = null;
    target.xrvList = null;
    target.llStickview = null;
    target.tvName = null;
    target.ivMore = null;
    target.hsvScroll = null;
    target.rvList = null;
  }
}
