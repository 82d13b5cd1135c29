/*
 * Binds ScoreActivity's view fields by id and clears them again. The constructor looks up each id
 * under the given root, checks the view's type and writes it straight into the activity's
 * package-visible field. unbind nulls the same fields and drops the target, so the activity no
 * longer holds the views.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  public ScoreActivity_ViewBinding(ScoreActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, naming the field in its
    // message; no cast is needed here because viewStatus is a plain View.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.rvScore = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'rvScore'", RecyclerView.class);
    target.llScoreMore = Utils.findRequiredViewAsType(source, R.id.ll_score_more, "field 'llScoreMore'", LinearLayout.class);
    target.llQuestionMore = Utils.findRequiredViewAsType(source, R.id.ll_question_more, "field 'llQuestionMore'", LinearLayout.class);
    target.rvQustion = Utils.findRequiredViewAsType(source, R.id.rv_qustion, "field 'rvQustion'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreActivity target = this.target;
    // target is nulled on the first unbind, so any second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.llToolbarRight = null;
    target.llToolbar = null;
    target.rvScore = null;
    target.llScoreMore = null;
    target.llQuestionMore = null;
    target.rvQustion = null;
    target.llEmpty = null;
    target.tvScore = null;
  }
}
