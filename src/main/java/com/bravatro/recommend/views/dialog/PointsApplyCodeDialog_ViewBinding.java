/*
 * Binds the two views of a PointsApplyCodeDialog to their layout ids and nulls them on unbind.
 * Binding runs in build(), and a second unbind throws.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class PointsApplyCodeDialog_ViewBinding implements Unbinder {
  private PointsApplyCodeDialog target;

  public PointsApplyCodeDialog_ViewBinding(PointsApplyCodeDialog target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type throws immediately, naming the field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PointsApplyCodeDialog target = this.target;
    // The target is cleared straight after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.llParent = null;
  }
}
