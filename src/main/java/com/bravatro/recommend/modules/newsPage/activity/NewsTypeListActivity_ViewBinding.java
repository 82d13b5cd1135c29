/*
 * Binds the views of a NewsTypeListActivity layout into the activity's fields by resource id, and
 * later clears them. The one-argument constructor takes the window's decor view as the root to
 * search and passes it to the two-argument constructor. That constructor looks up each required
 * view and casts it to the field's type. unbind may run once per binding; it drops the held
 * activity and sets every bound field back to null.
 */
package com.bravatro.recommend.modules.newsPage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class NewsTypeListActivity_ViewBinding implements Unbinder {
  private NewsTypeListActivity target;

  @UiThread
  public NewsTypeListActivity_ViewBinding(NewsTypeListActivity target) {
    // The decor view is the top of the window's view tree, so this only works after the content
    // layout is set; a required id that is not found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsTypeListActivity_ViewBinding(NewsTypeListActivity target, View source) {
    this.target = target;

    // viewStatus is bound as a plain View, so no cast is checked; the quoted text names the field
    // in the exception thrown when the id is absent.
    target.viewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.llToolbarLeft, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.ivToolbarRight, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.llToolbarRight, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rlTitlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.llToolbar, "field 'llToolbar'", LinearLayout.class);
    // If the view at xrvList is not a KocRecyclerView, the typed lookup throws instead of leaving
    // a wrongly typed field.
    target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrvList, "field 'xrvList'", KocRecyclerView.class);
    target.tvToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarSubtitle, "field 'tvToolbarSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsTypeListActivity target = this.target;
    // A second unbind finds target already null and throws, so double release shows up at once
    // rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.xrvList = null;
    target.tvToolbarSubtitle = null;
  }
}
