/*
 * Attaches the views of WorkBackHaulExplainActivity to its fields by resource id and detaches them
 * on unbind. Construction does all lookups in one pass, against either the given root or the
 * window's decor view. It stops with an exception at the first id that is absent or of the wrong
 * class. unbind works only once: it clears the stored activity, then nulls each field it set.
 */
package com.bravatro.recommend.modules.workPage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class WorkBackHaulExplainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; the null check in unbind depends on it.
   */
  private WorkBackHaulExplainActivity target;

  /**
   * Usable only once the activity's content layout is in the window, since every lookup below
   * searches the decor view tree.
   */
  public WorkBackHaulExplainActivity_ViewBinding(WorkBackHaulExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The order of the fields here matches unbind. Adding a binding means adding the lookup here and
   * the matching null assignment there.
   */
  public WorkBackHaulExplainActivity_ViewBinding(WorkBackHaulExplainActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // et_readcount and et_explain must both be EditText views; the typed lookup fails on any other
    // class.
    target.etReadcount = Utils.findRequiredViewAsType(source, R.id.et_readcount, "field 'etReadcount'", EditText.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.rlAddimg = Utils.findRequiredViewAsType(source, R.id.rl_addimg, "field 'rlAddimg'", RelativeLayout.class);
    target.rvOtherimg = Utils.findRequiredViewAsType(source, R.id.rv_otherimg, "field 'rvOtherimg'", RecyclerView.class);
    target.etExplain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'etExplain'", EditText.class);
    // Bound as a TextView; like every typed lookup here, it also fails if the view is missing.
    target.tvContentcount = Utils.findRequiredViewAsType(source, R.id.tv_contentcount, "field 'tvContentcount'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkBackHaulExplainActivity target = this.target;
    // Throws on a second call, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.llToolbarRight = null;
    target.llToolbar = null;
    target.tvNotice = null;
    target.etReadcount = null;
    target.ivGuide = null;
    target.rivImg = null;
    target.rlDelete = null;
    target.rlImg = null;
    target.rlAddimg = null;
    target.rvOtherimg = null;
    target.etExplain = null;
    target.tvContentcount = null;
    target.tvSubmit = null;
  }
}
