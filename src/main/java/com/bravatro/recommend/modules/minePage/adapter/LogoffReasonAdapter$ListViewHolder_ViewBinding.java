/*
 * Binds a LogoffReasonAdapter.ListViewHolder to its item views. The constructor looks up four
 * required views by id in source and stores them in the holder's fields, and unbind nulls them
 * again.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class LogoffReasonAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private LogoffReasonAdapter.ListViewHolder target;

  public LogoffReasonAdapter$ListViewHolder_ViewBinding(LogoffReasonAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // viewBottomLine stays a plain View, while the other three are cast to their named types. Any
    // missing id or wrong type throws.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LogoffReasonAdapter.ListViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvReason = null;
    target.viewBottomLine = null;
    target.llItem = null;
  }
}
