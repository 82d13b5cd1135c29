/*
 * Fills the dialog's four view fields from the inflated view by id and expected type, and clears
 * them again when unbind runs. A missing view or a view of the wrong type makes binding fail at
 * construction.
 */
package com.bravatro.recommend.im.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

public class KocChatWorksDialog_ViewBinding implements Unbinder {
  private KocChatWorksDialog target;

  public KocChatWorksDialog_ViewBinding(KocChatWorksDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_List, "field 'rvList'", RecyclerView.class);
    target.svpPage = Utils.findRequiredViewAsType(source, R.id.svp_page, "field 'svpPage'", SlideViewPager.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KocChatWorksDialog target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rvList = null;
    target.svpPage = null;
    target.llParent = null;
  }
}
