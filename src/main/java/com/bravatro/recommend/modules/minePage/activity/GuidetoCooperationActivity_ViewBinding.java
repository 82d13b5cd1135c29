/*
 * Links each @BindView field of GuidetoCooperationActivity to the view with its id under a root
 * view, and sets every one of those fields back to null on unbind. The constructors are the only
 * place these fields get values. The one-argument form searches the activity window's decor view,
 * so the content view must already be inflated when it is called.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class GuidetoCooperationActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. A null value means the bindings are already
   * released.
   */
  private GuidetoCooperationActivity target;

  public GuidetoCooperationActivity_ViewBinding(GuidetoCooperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works on any root View that contains all sixteen ids, not only the window decor.
   */
  public GuidetoCooperationActivity_ViewBinding(GuidetoCooperationActivity target, View source) {
    this.target = target;

    // viewStatus is bound as a plain View. Every other field is checked against its declared class
    // by findRequiredViewAsType, which throws if the id is absent or the type does not match.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.llGuide01 = Utils.findRequiredViewAsType(source, R.id.ll_guide_01, "field 'llGuide01'", LinearLayout.class);
    target.llGuide02 = Utils.findRequiredViewAsType(source, R.id.ll_guide_02, "field 'llGuide02'", LinearLayout.class);
    target.llGuide03 = Utils.findRequiredViewAsType(source, R.id.ll_guide_03, "field 'llGuide03'", LinearLayout.class);
    target.llGuide04 = Utils.findRequiredViewAsType(source, R.id.ll_guide_04, "field 'llGuide04'", LinearLayout.class);
    target.llGuide05 = Utils.findRequiredViewAsType(source, R.id.ll_guide_05, "field 'llGuide05'", LinearLayout.class);
    target.ivGuide01 = Utils.findRequiredViewAsType(source, R.id.iv_guide_01, "field 'ivGuide01'", ImageView.class);
    target.ivGuide02 = Utils.findRequiredViewAsType(source, R.id.iv_guide_02, "field 'ivGuide02'", ImageView.class);
    target.ivGuide03 = Utils.findRequiredViewAsType(source, R.id.iv_guide_03, "field 'ivGuide03'", ImageView.class);
    target.ivGuide04 = Utils.findRequiredViewAsType(source, R.id.iv_guide_04, "field 'ivGuide04'", ImageView.class);
    target.ivGuide05 = Utils.findRequiredViewAsType(source, R.id.iv_guide_05, "field 'ivGuide05'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuidetoCooperationActivity target = this.target;
    // Guards against a double unbind. The target reference is cleared before the fields so this
    // object keeps no link to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields are set to null, including the toolbar views the activity itself never
    // reads.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.llToolbarRight = null;
    target.llToolbar = null;
    target.llGuide01 = null;
    target.llGuide02 = null;
    target.llGuide03 = null;
    target.llGuide04 = null;
    target.llGuide05 = null;
    target.ivGuide01 = null;
    target.ivGuide02 = null;
    target.ivGuide03 = null;
    target.ivGuide04 = null;
    target.ivGuide05 = null;
  }
}
