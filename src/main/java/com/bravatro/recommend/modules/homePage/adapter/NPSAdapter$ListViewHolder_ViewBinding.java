/*
 * Binds and releases the six views of an NPSAdapter.ListViewHolder. The constructor looks each one
 * up by id in the item view and assigns it to the holder's matching field, and unbind nulls them
 * all.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class NPSAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind. unbind clears it and throws
   * IllegalStateException if it is already null, so a holder is released only once.
   */
  private NPSAdapter.ListViewHolder target;

  public NPSAdapter$ListViewHolder_ViewBinding(NPSAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumTextView.class);
    target.rvScoreList = Utils.findRequiredViewAsType(source, R.id.rv_score_list, "field 'rvScoreList'", RecyclerView.class);
    target.llIsScore = Utils.findRequiredViewAsType(source, R.id.ll_is_score, "field 'llIsScore'", LinearLayout.class);
    target.rvOptionList = Utils.findRequiredViewAsType(source, R.id.rv_option_list, "field 'rvOptionList'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NPSAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvScoreList = null;
    target.llIsScore = null;
    target.rvOptionList = null;
    target.etInput = null;
    target.llItem = null;
  }
}
