/*
 * Binds the three views of ProjectScreenAdapter.ViewHolder. The constructor looks up view_top,
 * tv_txt and view_bottom in the row and assigns them to the holder, failing if any is missing.
 * unbind clears its own target first, so a second call throws, and then nulls the same three
 * fields.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class ProjectScreenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProjectScreenAdapter.ViewHolder target;

  public ProjectScreenAdapter$ViewHolder_ViewBinding(ProjectScreenAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    ProjectScreenAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.tvTxt = null;
    target.viewBottom = null;
  }
}
