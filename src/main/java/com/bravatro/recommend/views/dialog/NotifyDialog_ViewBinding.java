/*
 * Binds the four views of a NotifyDialog to their layout ids and nulls them on unbind. Binding
 * happens once inside build(), and a second unbind throws because the target has already been
 * cleared.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class NotifyDialog_ViewBinding implements Unbinder {
  private NotifyDialog target;

  public NotifyDialog_ViewBinding(NotifyDialog target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws at once, naming the field.
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.toOpen = Utils.findRequiredViewAsType(source, R.id.to_open, "field 'toOpen'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.l_layout_bg, "field 'lLayoutBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotifyDialog target = this.target;
    // Guards against double unbind; the target is cleared immediately after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGif = null;
    target.toOpen = null;
    target.tvRefuse = null;
    target.lLayoutBg = null;
  }
}
