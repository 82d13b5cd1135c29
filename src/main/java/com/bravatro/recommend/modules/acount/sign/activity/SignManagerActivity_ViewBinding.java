/*
 * Connects SignManagerActivity's view fields to views in its layout by id, and disconnects them
 * again. The constructor looks up each id in a source view, which is the window's decor view when
 * none is given, and assigns the typed result to the matching package-private field. unbind sets
 * every one of those fields back to null. The fields are usable only between construction and
 * unbind, and an instance can be unbound only once.
 */
package com.bravatro.recommend.modules.acount.sign.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class SignManagerActivity_ViewBinding implements Unbinder {
  private SignManagerActivity target;

  public SignManagerActivity_ViewBinding(SignManagerActivity target) {
    // The decor view covers the whole window content, so the layout must already be set on the
    // activity when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SignManagerActivity_ViewBinding(SignManagerActivity target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field if the id is absent; the AsType
    // variants also cast to the given class, so a layout element of another type fails here rather
    // than at first use.
    target.viewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv01, "field 'rv01'", RecyclerView.class);
    target.cv01 = Utils.findRequiredViewAsType(source, R.id.cv01, "field 'cv01'", CardView.class);
    target.rv02 = Utils.findRequiredViewAsType(source, R.id.rv02, "field 'rv02'", RecyclerView.class);
    target.cv02 = Utils.findRequiredViewAsType(source, R.id.cv02, "field 'cv02'", CardView.class);
    target.rv03 = Utils.findRequiredViewAsType(source, R.id.rv03, "field 'rv03'", RecyclerView.class);
    target.cv03 = Utils.findRequiredViewAsType(source, R.id.cv03, "field 'cv03'", CardView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.rv04 = Utils.findRequiredViewAsType(source, R.id.rv04, "field 'rv04'", RecyclerView.class);
    target.cv04 = Utils.findRequiredViewAsType(source, R.id.cv04, "field 'cv04'", CardView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignManagerActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are nulled, so this binding stops referencing the
    // activity even though it keeps existing.
    this.target = null;

    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.rv01 = null;
    target.cv01 = null;
    target.rv02 = null;
    target.cv02 = null;
    target.rv03 = null;
    target.cv03 = null;
    target.ivToolbarRight = null;
    target.rv04 = null;
    target.cv04 = null;
    target.llEmpty = null;
  }
}
