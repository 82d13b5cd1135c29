package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.views.CustomCountdownView;
import com.bravatro.recommend.views.customTextView.Barlow_MediumFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TodoAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null on unbind so that a second unbind call can be
   * detected.
   */
  private TodoAdapter.ListViewHolder target;

  /**
   * source must be the row's inflated root. Every lookup is required, so a layout lacking any of
   * these ids makes construction throw instead of leaving a null field.
   */
  public TodoAdapter$ListViewHolder_ViewBinding(TodoAdapter.ListViewHolder target, View source) {
    this.target = target;

    // viewTop and viewBottom are kept as plain View because the adapter only changes their
    // visibility.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // The quoted text only names the field in the error raised when the id is missing or the view
    // has a different type than the one requested.
    target.civImg = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civImg'", RoundedImageView.class);
    target.civPlatform = Utils.findRequiredViewAsType(source, R.id.civ_platform, "field 'civPlatform'", CircleImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.tvTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'tvTimeDes'", TextView.class);
    // The number slots (01, 03, 05) are looked up as the Barlow font text view, while the unit
    // labels between them are plain TextViews. The field types declared in ListViewHolder must
    // accept these classes.
    target.tvTime01 = Utils.findRequiredViewAsType(source, R.id.tv_time01, "field 'tvTime01'", Barlow_MediumFontTextView.class);
    target.tvTime02 = Utils.findRequiredViewAsType(source, R.id.tv_time02, "field 'tvTime02'", TextView.class);
    target.tvTime03 = Utils.findRequiredViewAsType(source, R.id.tv_time03, "field 'tvTime03'", Barlow_MediumFontTextView.class);
    target.tvTime04 = Utils.findRequiredViewAsType(source, R.id.tv_time04, "field 'tvTime04'", TextView.class);
    target.tvTime05 = Utils.findRequiredViewAsType(source, R.id.tv_time05, "field 'tvTime05'", Barlow_MediumFontTextView.class);
    target.tvTime06 = Utils.findRequiredViewAsType(source, R.id.tv_time06, "field 'tvTime06'", TextView.class);
    target.cvTime = Utils.findRequiredViewAsType(source, R.id.cv_time, "field 'cvTime'", CustomCountdownView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvWarnDes = Utils.findRequiredViewAsType(source, R.id.tv_warn_des, "field 'tvWarnDes'", TextView.class);
    target.llWarn = Utils.findRequiredViewAsType(source, R.id.ll_warn, "field 'llWarn'", LinearLayout.class);
    target.ivTodo = Utils.findRequiredViewAsType(source, R.id.iv_todo, "field 'ivTodo'", ImageView.class);
    target.tvTodo = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field 'tvTodo'", TextView.class);
    target.llTodo = Utils.findRequiredViewAsType(source, R.id.ll_todo, "field 'llTodo'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    TodoAdapter.ListViewHolder target = this.target;
    // The target is read into a local and the field is nulled before the views are cleared. As a
    // result, any later unbind throws instead of acting on a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be released even if the holder object
    // outlives them.
    target.viewTop = null;
    target.civImg = null;
    target.civPlatform = null;
    target.tvTxt = null;
    target.tvTimeDes = null;
    target.tvTime01 = null;
    target.tvTime02 = null;
    target.tvTime03 = null;
    target.tvTime04 = null;
    target.tvTime05 = null;
    target.tvTime06 = null;
    target.cvTime = null;
    target.llTime = null;
    target.tvWarnDes = null;
    target.llWarn = null;
    target.ivTodo = null;
    target.tvTodo = null;
    target.llTodo = null;
    target.llItem = null;
    target.viewBottom = null;
  }
}
