/*
 * Attaches the six views of CourseFragment's layout to its fields by id, and detaches them on
 * unbind. The constructor looks up each id in the given source view, and a missing view throws
 * with the field's name in the message. unbind may run only once: it clears the stored target
 * first, so a second call throws IllegalStateException, and then it nulls every field.
 */
package com.bravatro.recommend.modules.learnPage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    // The typed lookup also casts to the custom text view class, so a view of another class at
    // this id makes the lookup throw.
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvOp'", DingTalkJinBuTiFontTextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rlOp = Utils.findRequiredViewAsType(source, R.id.rl_op, "field 'rlOp'", RelativeLayout.class);
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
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
