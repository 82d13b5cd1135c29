/*
 * Binds the three views of a PointsOnehitkillDialog to their layout ids and nulls them on unbind.
 * The constructor runs from ButterKnife.bind inside build(). unbind works only once.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class PointsOnehitkillDialog_ViewBinding implements Unbinder {
  private PointsOnehitkillDialog target;

  public PointsOnehitkillDialog_ViewBinding(PointsOnehitkillDialog target, View source) {
    this.target = target;

    // tvGoto must be a MediumTextView. A missing id or a view of another type throws with the
    // field name.
    target.tvGoto = Utils.findRequiredViewAsType(source, R.id.tv_goto, "field 'tvGoto'", MediumTextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PointsOnehitkillDialog target = this.target;
    // The target is dropped right after this check, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoto = null;
    target.ivClose = null;
    target.llParent = null;
  }
}
