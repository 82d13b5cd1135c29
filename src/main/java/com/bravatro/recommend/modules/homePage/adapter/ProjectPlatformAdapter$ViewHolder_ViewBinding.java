/*
 * Binds and releases the one image view of ProjectPlatformAdapter.ViewHolder. The constructor
 * finds iv_platform inside the row view and stores it on the holder, failing if it is missing or
 * is not an ImageView. unbind later clears it, so unbind must come after construction and can run
 * only once.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class ProjectPlatformAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProjectPlatformAdapter.ViewHolder target;

  public ProjectPlatformAdapter$ViewHolder_ViewBinding(ProjectPlatformAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProjectPlatformAdapter.ViewHolder target = this.target;
    // The target is cleared before the field is nulled, so a second unbind finds null here and
    // throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlatform = null;
  }
}
