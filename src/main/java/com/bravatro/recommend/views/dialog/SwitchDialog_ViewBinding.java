/*
 * Assigns SwitchDialog's title, option, cancel and container views from the inflated layout when
 * build() binds it, and nulls them in unbind(). A missing id or a view of the wrong type throws
 * during binding, so the dialog's click wiring never receives a null view. unbind() drops its
 * target first, so a second call throws.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class SwitchDialog_ViewBinding implements Unbinder {
  private SwitchDialog target;

  public SwitchDialog_ViewBinding(SwitchDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv02, "field 'tv02'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SwitchDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.llTitle = null;
    target.tv01 = null;
    target.tv02 = null;
    target.txtCancel = null;
    target.llParent = null;
  }
}
