/*
 * Fills the body text and frame fields of an M00031MessageHolder by ID and clears both on unbind.
 * The text ID comes from the app's resources and the frame ID from the chat library's.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class M00031MessageHolder_ViewBinding implements Unbinder {
  private M00031MessageHolder target;

  public M00031MessageHolder_ViewBinding(M00031MessageHolder target, View source) {
    this.target = target;

    target.msgBodyTv = Utils.findRequiredViewAsType(source, com.bravatro.recommend.R.id.msg_body_tv, "field 'msgBodyTv'", TextView.class);
    target.textFrame = Utils.findRequiredViewAsType(source, R.id.text_frame, "field 'textFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    M00031MessageHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgBodyTv = null;
    target.textFrame = null;
  }
}
