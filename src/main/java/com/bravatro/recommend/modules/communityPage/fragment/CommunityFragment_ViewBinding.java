/*
 * Binds eight CommunityFragment views by resource id into its fields when constructed, and nulls
 * them all on unbind so the fragment stops holding that view hierarchy. Construction fails if the
 * layout lacks one of the ids, and a second unbind throws.
 */
package com.bravatro.recommend.modules.communityPage.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // The pager and both header texts are cast to their custom classes, while the spacer and
    // indicator views stay plain View.
    target.svpPage = Utils.findRequiredViewAsType(source, R.id.svp_page, "field 'svpPage'", SlideViewPager.class);
    target.viewStatusPlace = Utils.findRequiredView(source, R.id.view_status_place, "field 'viewStatusPlace'");
    target.tvIndex01 = Utils.findRequiredViewAsType(source, R.id.tv_index01, "field 'tvIndex01'", DingTalkJinBuTiFontTextView.class);
    target.viewIndex01 = Utils.findRequiredView(source, R.id.view_index01, "field 'viewIndex01'");
    target.rlIndex01 = Utils.findRequiredViewAsType(source, R.id.rl_index01, "field 'rlIndex01'", RelativeLayout.class);
    target.tvIndex02 = Utils.findRequiredViewAsType(source, R.id.tv_index02, "field 'tvIndex02'", DingTalkJinBuTiFontTextView.class);
    target.viewIndex02 = Utils.findRequiredView(source, R.id.view_index02, "field 'viewIndex02'");
    target.rlIndex02 = Utils.findRequiredViewAsType(source, R.id.rl_index02, "field 'rlIndex02'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    // target is cleared before the fields, so any later unbind on this instance throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svpPage = null;
    target.viewStatusPlace = null;
    target.tvIndex01 = null;
    target.viewIndex01 = null;
    target.rlIndex01 = null;
    target.tvIndex02 = null;
    target.viewIndex02 = null;
    target.rlIndex02 = null;
  }
}
