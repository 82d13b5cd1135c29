/*
 * Binds the fragment's xrvList field to the view with id xrv_list in the given root, failing if
 * that view is absent or not a KocRecyclerView; unbind clears it.
 */
package com.bravatro.recommend.im.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class KocChatWorskListFragment_ViewBinding implements Unbinder {
  private KocChatWorskListFragment target;

  public KocChatWorskListFragment_ViewBinding(KocChatWorskListFragment target, View source) {
    this.target = target;

    target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
  }

  @Override
  public void unbind() {
    KocChatWorskListFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.xrvList = null;
  }
}
