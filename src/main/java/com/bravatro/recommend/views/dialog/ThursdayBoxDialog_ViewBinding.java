/*
 * Finds the dialog's tap view and Lottie view in a root view, requiring each to exist, and clears
 * both on unbind.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bravatro.recommend.R;

public class ThursdayBoxDialog_ViewBinding implements Unbinder {
  private ThursdayBoxDialog target;

  public ThursdayBoxDialog_ViewBinding(ThursdayBoxDialog target, View source) {
    this.target = target;

    target.vBtn = Utils.findRequiredView(source, R.id.v_btn, "field 'vBtn'");
    target.lavLottieBox = Utils.findRequiredViewAsType(source, R.id.lav_lottie_box, "field 'lavLottieBox'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ThursdayBoxDialog target = this.target;
    // Guards against unbinding twice: target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBtn = null;
    target.lavLottieBox = null;
  }
}
