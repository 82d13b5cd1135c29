package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class TodoDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a repeat unbind is detected.
   */
  private TodoDialog target;

  public TodoDialog_ViewBinding(TodoDialog target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException that names the quoted field.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rvTodo = Utils.findRequiredViewAsType(source, R.id.rv_todo, "field 'rvTodo'", RecyclerView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TodoDialog target = this.target;
    // The reference is cleared before the fields are, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rvTodo = null;
    target.llParent = null;
  }
}
