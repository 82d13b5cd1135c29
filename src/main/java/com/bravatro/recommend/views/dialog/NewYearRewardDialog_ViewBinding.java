/*
 * Wires the five views of a NewYearRewardDialog to their layout ids and clears them again. The
 * constructor fills the dialog's fields from a given root view. unbind may run only once, because
 * it drops the target before clearing the fields.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class NewYearRewardDialog_ViewBinding implements Unbinder {
  private NewYearRewardDialog target;

  public NewYearRewardDialog_ViewBinding(NewYearRewardDialog target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent from the
    // source view or the view found has a different type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    // viewRob is fetched without a type check, so it stays a plain View.
    target.viewRob = Utils.findRequiredView(source, R.id.view_rob, "field 'viewRob'");
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.l_layout_bg, "field 'lLayoutBg'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewYearRewardDialog target = this.target;
    // After the first unbind the target is null, so any second call ends here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.llBg = null;
    target.viewRob = null;
    target.lLayoutBg = null;
    target.ivClose = null;
  }
}
