/*
 * Connects LearnFragment's eight layout views to its fields by id, and disconnects them on unbind.
 * The constructor looks up each id in the source view. Typed lookups also cast to the expected
 * class, and a missing or mistyped view throws with the field's name in the message. unbind may
 * run once: it takes and clears the stored target, so a repeat call throws IllegalStateException,
 * and then it nulls each field. After that, the config callback in LearnFragment sees svpPage and
 * rlIndex01 as null and skips its view updates.
 */
package com.bravatro.recommend.modules.learnPage.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  @UiThread
  public LearnFragment_ViewBinding(LearnFragment target, View source) {
    this.target = target;

    target.svpPage = Utils.findRequiredViewAsType(source, R.id.svp_page, "field 'svpPage'", SlideViewPager.class);
    target.viewStatusPlace = Utils.findRequiredView(source, R.id.view_status_place, "field 'viewStatusPlace'");
    target.viewIndex01 = Utils.findRequiredView(source, R.id.view_index_01, "field 'viewIndex01'");
    target.tvIndex01 = Utils.findRequiredViewAsType(source, R.id.tv_index_01, "field 'tvIndex01'", DingTalkJinBuTiFontTextView.class);
    target.rlIndex01 = Utils.findRequiredViewAsType(source, R.id.rl_index_01, "field 'rlIndex01'", RelativeLayout.class);
    target.viewIndex02 = Utils.findRequiredView(source, R.id.view_index_02, "field 'viewIndex02'");
    target.tvIndex02 = Utils.findRequiredViewAsType(source, R.id.tv_index_02, "field 'tvIndex02'", DingTalkJinBuTiFontTextView.class);
    target.rlIndex02 = Utils.findRequiredViewAsType(source, R.id.rl_index_02, "field 'rlIndex02'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once svpPage is null, the later null checks in loadConfig turn a late config response into a
    // no-op.
    target.svpPage = null;
    target.viewStatusPlace = null;
    target.viewIndex01 = null;
    target.tvIndex01 = null;
    target.rlIndex01 = null;
    target.viewIndex02 = null;
    target.tvIndex02 = null;
    target.rlIndex02 = null;
  }
}
