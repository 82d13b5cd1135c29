/*
 * Binds the fourteen view fields of RecordRateAdapter.ListViewHolder to views found by id in the
 * item row. These cover both the multi-segment block (tvName, ivDown, view01, view02, ivPoint,
 * tvRecord, llItem, viewRight, pbRate) and the single-segment block held in rlIsone.
 * ButterKnife.bind in the holder constructor locates this class by name, and unbind nulls every
 * field again.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class RecordRateAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private RecordRateAdapter.ListViewHolder target;

  @UiThread
  public RecordRateAdapter$ListViewHolder_ViewBinding(RecordRateAdapter.ListViewHolder target,
                                                      View source) {
    this.target = target;

    // All fourteen lookups are required. A missing id, or a view of the wrong type for the typed
    // lookups, throws while the holder is being created.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    // view01, view02 and viewRight are fetched as plain View, so any view type carrying these ids
    // is accepted.
    target.view01 = Utils.findRequiredView(source, R.id.view_01, "field 'view01'");
    target.view02 = Utils.findRequiredView(source, R.id.view_02, "field 'view02'");
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.pbRate = Utils.findRequiredViewAsType(source, R.id.pb_rate, "field 'pbRate'", ProgressBar.class);
    target.tvOneName = Utils.findRequiredViewAsType(source, R.id.tv_one_name, "field 'tvOneName'", TextView.class);
    target.ivOneDown = Utils.findRequiredViewAsType(source, R.id.iv_one_down, "field 'ivOneDown'", ImageView.class);
    target.ivOnePoint = Utils.findRequiredViewAsType(source, R.id.iv_one_point, "field 'ivOnePoint'", ImageView.class);
    target.tvOneRecord = Utils.findRequiredViewAsType(source, R.id.tv_one_record, "field 'tvOneRecord'", TextView.class);
    target.rlIsone = Utils.findRequiredViewAsType(source, R.id.rl_isone, "field 'rlIsone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordRateAdapter.ListViewHolder target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivDown = null;
    target.view01 = null;
    target.view02 = null;
    target.ivPoint = null;
    target.tvRecord = null;
    target.llItem = null;
    target.viewRight = null;
    target.pbRate = null;
    target.tvOneName = null;
    target.ivOneDown = null;
    target.ivOnePoint = null;
    target.tvOneRecord = null;
    target.rlIsone = null;
  }
}
