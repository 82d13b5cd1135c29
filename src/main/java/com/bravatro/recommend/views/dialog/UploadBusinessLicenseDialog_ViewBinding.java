/*
 * Fills the four view fields of UploadBusinessLicenseDialog from the layout that its build method
 * passes to ButterKnife.bind, and clears them again in unbind. The cancel view is looked up by the
 * id tvCancel rather than a snake_case id.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class UploadBusinessLicenseDialog_ViewBinding implements Unbinder {
  private UploadBusinessLicenseDialog target;

  public UploadBusinessLicenseDialog_ViewBinding(UploadBusinessLicenseDialog target, View source) {
    this.target = target;

    // Throws during bind if an id is missing or the view has another type, before build sets up
    // any click subscription.
    target.tvOpencamera = Utils.findRequiredViewAsType(source, R.id.tv_opencamera, "field 'tvOpencamera'", TextView.class);
    target.tvOpenpics = Utils.findRequiredViewAsType(source, R.id.tv_openpics, "field 'tvOpenpics'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UploadBusinessLicenseDialog target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpencamera = null;
    target.tvOpenpics = null;
    target.tvCancel = null;
    target.llParent = null;
  }
}
