/*
 * Copies the five NPSInputDialog views from an inflated source into the target's fields, casting
 * each to its declared type, and sets them back to null in unbind. The reason field is looked up
 * by the same literal id that its @BindView uses. unbind may run only once, since it clears target
 * and throws when target is already null.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class NPSInputDialog_ViewBinding implements Unbinder {
  private NPSInputDialog target;

  public NPSInputDialog_ViewBinding(NPSInputDialog target, View source) {
    this.target = target;

    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, 2131362265, "field 'etReason'", EditText.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NPSInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClose = null;
    target.tvQuestion = null;
    target.etReason = null;
    target.txtSubmit = null;
    target.llParent = null;
  }
}
