/*
 * Fills a SignPrivacyDialog's view fields from its inflated layout when build() calls
 * ButterKnife.bind, and clears them in unbind(). Each lookup fails at once if the id is absent or
 * the view has another type. viewLine is taken as a plain View, so it needs no type check.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class SignPrivacyDialog_ViewBinding implements Unbinder {
  private SignPrivacyDialog target;

  public SignPrivacyDialog_ViewBinding(SignPrivacyDialog target, View source) {
    this.target = target;

    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.tvNeg = Utils.findRequiredViewAsType(source, R.id.tv_neg, "field 'tvNeg'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.l_layout_bg, "field 'lLayoutBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignPrivacyDialog target = this.target;
    // target is nulled on the first unbind(), so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTxt = null;
    target.tvNeg = null;
    target.viewLine = null;
    target.tvPos = null;
    target.lLayoutBg = null;
  }
}
