/*
 * Binds the views of WorkBackHaulActivity to its fields by resource id and releases them on
 * unbind. Either constructor runs every lookup immediately. The one-argument form searches the
 * activity window's decor view, so the layout must already be set as the content before it is
 * called. A missing id or a wrong view class throws during construction. unbind clears the stored
 * target first and then nulls each field, so it can succeed only once per instance.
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

public class WorkBackHaulActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to detect a second call.
   */
  private WorkBackHaulActivity target;

  /**
   * Delegates with the window's decor view as the root, and every lookup below searches that tree
   * for the content layout's ids.
   */
  public WorkBackHaulActivity_ViewBinding(WorkBackHaulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each typed lookup checks both that the view is present and that it has the right class. The
   * quoted field name only feeds the exception message, so renaming a field needs a matching
   * change here and in unbind.
   */
  public WorkBackHaulActivity_ViewBinding(WorkBackHaulActivity target, View source) {
    this.target = target;

    // Untyped lookup: only the id has to exist.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvCountTxt = Utils.findRequiredViewAsType(source, R.id.tv_count_txt, "field 'tvCountTxt'", TextView.class);
    // tvReadcount is looked up with EditText as its class, so the view under tv_readcount must be
    // an EditText, and the field's type must accept one.
    target.tvReadcount = Utils.findRequiredViewAsType(source, R.id.tv_readcount, "field 'tvReadcount'", EditText.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvUptxt = Utils.findRequiredViewAsType(source, R.id.tv_uptxt, "field 'tvUptxt'", TextView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    // RoundedImageView comes from a separate library, so the layout must use that class for
    // riv_img.
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.rlAddimg = Utils.findRequiredViewAsType(source, R.id.rl_addimg, "field 'rlAddimg'", RelativeLayout.class);
    target.rvOtherimg = Utils.findRequiredViewAsType(source, R.id.rv_otherimg, "field 'rvOtherimg'", RecyclerView.class);
    target.ivGuideimg01 = Utils.findRequiredViewAsType(source, R.id.iv_guideimg_01, "field 'ivGuideimg01'", ImageView.class);
    target.ivGuideimg02 = Utils.findRequiredViewAsType(source, R.id.iv_guideimg_02, "field 'ivGuideimg02'", ImageView.class);
    target.llExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'llExplain'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llExplainTip = Utils.findRequiredViewAsType(source, R.id.ll_explain_tip, "field 'llExplainTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkBackHaulActivity target = this.target;
    // A null target means unbind already ran; throwing here makes a double release visible rather
    // than silent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's fields hold no views, so any later callback that reads them
    // gets null.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.llToolbarRight = null;
    target.llToolbar = null;
    target.tvNotice = null;
    target.tvCountTxt = null;
    target.tvReadcount = null;
    target.ivEdit = null;
    target.tvUptxt = null;
    target.ivGuide = null;
    target.rivImg = null;
    target.rlDelete = null;
    target.rlImg = null;
    target.rlAddimg = null;
    target.rvOtherimg = null;
    target.ivGuideimg01 = null;
    target.ivGuideimg02 = null;
    target.llExplain = null;
    target.tvSubmit = null;
    target.llExplainTip = null;
  }
}
