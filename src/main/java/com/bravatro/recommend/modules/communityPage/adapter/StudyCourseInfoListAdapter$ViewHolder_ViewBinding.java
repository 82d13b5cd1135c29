/*
 * Looks up the four views of a StudyCourseInfoListAdapter row by id, casts them to the field
 * types, and nulls them again on unbind, which may run only once. ButterKnife.bind in the holder's
 * constructor reaches this class.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class StudyCourseInfoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyCourseInfoListAdapter.ViewHolder target;

  @UiThread
  public StudyCourseInfoListAdapter$ViewHolder_ViewBinding(StudyCourseInfoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llNode = Utils.findRequiredViewAsType(source, com.bravatro.recommend.R.id.ll_node, "field 'llNode'", LinearLayout.class);
    target.tvNode = Utils.findRequiredViewAsType(source, com.bravatro.recommend.R.id.tv_node, "field 'tvNode'", TextView.class);
    // tvTitle uses tv_title from the tuichat library's R class, while the other views use the
    // app's R. The holder's @BindView for tvTitle names the same id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, com.bravatro.recommend.R.id.divider_view, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCourseInfoListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.llNode = null;
    target.tvNode = null;
    target.tvTitle = null;
    target.dividerView = null;
  }
}
