package com.bravatro.recommend.views.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class ThursdayBoxDialog_ViewBinding implements Unbinder {
  private ThursdayBoxDialog target;

  public ThursdayBoxDialog_ViewBinding(ThursdayBoxDialog target, View source) {
    // Binds the button view and the Lottie view. A missing id or wrong type throws at bind time.
    this.target = target;

    target.vBtn = Utils.findRequiredView(source, 2131364318, "field 'vBtn'");
    target.lavLottieBox = Utils.findRequiredViewAsType(source, 2131362786, "field 'lavLottieBox'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ThursdayBoxDialog target = this.target;
    // Unbinding works once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBtn = null;
    target.lavLottieBox = null;
  }
}
