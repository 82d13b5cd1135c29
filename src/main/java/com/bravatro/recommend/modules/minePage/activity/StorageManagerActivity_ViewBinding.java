/*
 * Binds the fourteen views of StorageManagerActivity's layout to the activity's fields and
 * releases them, as a ButterKnife Unbinder. The constructor finds each id under a root view, casts
 * it and stores it in the activity. unbind nulls those fields once; a second unbind throws.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.CountAnimationTextView;

public class StorageManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private StorageManagerActivity target;

  /**
   * Searches from the decor view, so it must run after the content view is set.
   */
  public StorageManagerActivity_ViewBinding(StorageManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class makes the helper throw with the quoted field name,
   * leaving later fields unset.
   */
  public StorageManagerActivity_ViewBinding(StorageManagerActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    // Cast to CountAnimationTextView because the activity calls setFormat, setDuration and
    // animateValues on this field.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", CountAnimationTextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.tvClearData = Utils.findRequiredViewAsType(source, R.id.tv_clear_data, "field 'tvClearData'", TextView.class);
    target.tvCacheParam = Utils.findRequiredViewAsType(source, R.id.tv_cache_param, "field 'tvCacheParam'", TextView.class);
    target.cvTim = Utils.findRequiredViewAsType(source, R.id.cv_tim, "field 'cvTim'", CardView.class);
  }

  @Override
  public void unbind() {
    StorageManagerActivity target = this.target;
    // target is read and cleared first, so calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use these views after this point; its click handlers read fields such
    // as tvCacheSize and would see null.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.tvCacheSize = null;
    target.tvClearCache = null;
    target.tvClearData = null;
    target.tvCacheParam = null;
    target.cvTim = null;
  }
}
