/*
 * Binds msgBodyTv from the holder's root view on construction and sets it to null on unbind. A
 * missing or wrongly typed view throws, and so does a second unbind.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class M00071MessageHolder_ViewBinding implements Unbinder {
  private M00071MessageHolder target;

  public M00071MessageHolder_ViewBinding(M00071MessageHolder target, View source) {
    this.target = target;

    target.msgBodyTv = Utils.findRequiredViewAsType(source, R.id.msg_body_tv, "field 'msgBodyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    M00071MessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgBodyTv = null;
  }
}
