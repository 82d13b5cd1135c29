/*
 * Connects a CourseFragment to its layout: the constructor looks up six required views by id under
 * source and stores each, cast to its declared type, in the fragment's fields, and unbind clears
 * them. The constructor must run before the fragment touches those fields, and unbind works only
 * once per instance.
 */
package com.bravatro.recommend.modules.communityPage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Each lookup throws, naming the field, if its id is absent from source, so the layout must
   * contain all six ids.
   */
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op_0907, "field 'tvOp'", DingTalkJinBuTiFontTextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rlOp = Utils.findRequiredViewAsType(source, R.id.rl_op, "field 'rlOp'", RelativeLayout.class);
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored target before clearing fields makes a second unbind call hit the null
    // check and throw instead of clearing twice.
    CourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOp = null;
    target.viewLine = null;
    target.rlOp = null;
    target.ivVideoPlay = null;
    target.ivTop = null;
    target.ivBottom = null;
  }
}
