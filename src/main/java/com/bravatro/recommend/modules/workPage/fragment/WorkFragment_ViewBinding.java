/*
 * Assigns WorkFragment's view fields from the inflated layout and clears them again. The
 * constructor looks each id up in the source view, and unbind nulls the same fields and drops the
 * target.
 */
package com.bravatro.recommend.modules.workPage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.rvTab01List = Utils.findRequiredViewAsType(source, R.id.rv_tab_01_list, "field 'rvTab01List'", RecyclerView.class);
    target.civClose = Utils.findRequiredViewAsType(source, R.id.civ_close, "field 'civClose'", CircleImageView.class);
    target.rvTab02List = Utils.findRequiredViewAsType(source, R.id.rv_tab_02_list, "field 'rvTab02List'", RecyclerView.class);
    target.llTab02Type = Utils.findRequiredViewAsType(source, R.id.ll_tab_02_type, "field 'llTab02Type'", LinearLayout.class);
    target.svpPage = Utils.findRequiredViewAsType(source, R.id.svp_page, "field 'svpPage'", SlideViewPager.class);
    // viewStatus is a plain View, so no type is checked.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivActiveClose = Utils.findRequiredViewAsType(source, R.id.iv_active_close, "field 'ivActiveClose'", ImageView.class);
    target.ivActive = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'ivActive'", ImageView.class);
    target.rlActive = Utils.findRequiredViewAsType(source, R.id.rl_active, "field 'rlActive'", RelativeLayout.class);
    target.ivWorkBgTop = Utils.findRequiredViewAsType(source, R.id.iv_work_bg_top, "field 'ivWorkBgTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views from the destroyed hierarchy.
    target.rvTab01List = null;
    target.civClose = null;
    target.rvTab02List = null;
    target.llTab02Type = null;
    target.svpPage = null;
    target.viewStatus = null;
    target.ivActiveClose = null;
    target.ivActive = null;
    target.rlActive = null;
    target.ivWorkBgTop = null;
  }
}
