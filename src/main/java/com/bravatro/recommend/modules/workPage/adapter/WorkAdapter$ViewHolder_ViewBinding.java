/*
 * Connects each view field of WorkAdapter.ViewHolder to the matching child of a row view, and
 * later disconnects them. The constructor looks up every id inside source, checks its class where
 * one is given, and stores the result on target. unbind nulls the same fields and forgets target,
 * so a binding can be cleared only once. Fields bound here must match the set the constructor
 * fills, or those fields stay null.
 */
package com.bravatro.recommend.modules.workPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.views.CustomCountdownView;
import com.bravatro.recommend.views.customTextView.Barlow_MediumFontTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is set in the constructor and reset to null by unbind,
   * and null is how a cleared binding is recognised.
   */
  private WorkAdapter.ViewHolder target;

  /**
   * Utils.findRequiredView throws when an id is absent from source, and the quoted field name is
   * used in that error message. The AsType variant also casts the found view and fails when it is
   * not of the given class. Removing or retyping any of these ids in the row layout therefore
   * makes holder creation fail rather than leaving a null field.
   */
  public WorkAdapter$ViewHolder_ViewBinding(WorkAdapter.ViewHolder target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.rivImg, "field 'rivImg'", RoundedImageView.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.ivPlatform, "field 'ivPlatform'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.ivWorkType = Utils.findRequiredViewAsType(source, R.id.ivWorkType, "field 'ivWorkType'", ImageView.class);
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tvWorkType, "field 'tvWorkType'", TextView.class);
    target.llWorktype = Utils.findRequiredViewAsType(source, R.id.llWorktype, "field 'llWorktype'", LinearLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", TextView.class);
    target.tvDeleteReward = Utils.findRequiredViewAsType(source, R.id.tvDeleteReward, "field 'tvDeleteReward'", TextView.class);
    target.llReward = Utils.findRequiredViewAsType(source, R.id.llReward, "field 'llReward'", LinearLayout.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", Barlow_MediumFontTextView.class);
    target.tvDeleteRate = Utils.findRequiredViewAsType(source, R.id.tvDeleteRate, "field 'tvDeleteRate'", Barlow_MediumFontTextView.class);
    target.llRate = Utils.findRequiredViewAsType(source, R.id.llRate, "field 'llRate'", LinearLayout.class);
    target.tvNoReward = Utils.findRequiredViewAsType(source, R.id.tvNoReward, "field 'tvNoReward'", TextView.class);
    target.viewShadom = Utils.findRequiredView(source, R.id.viewShadom, "field 'viewShadom'");
    // The layout id is view_line while the field is viewLine. Renaming either side means updating
    // this line and the matching @BindView in the holder together.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTimeDes = Utils.findRequiredViewAsType(source, R.id.tvTimeDes, "field 'tvTimeDes'", TextView.class);
    target.tvTime01 = Utils.findRequiredViewAsType(source, R.id.tvTime01, "field 'tvTime01'", Barlow_MediumFontTextView.class);
    target.tvTime02 = Utils.findRequiredViewAsType(source, R.id.tvTime02, "field 'tvTime02'", TextView.class);
    target.tvTime03 = Utils.findRequiredViewAsType(source, R.id.tvTime03, "field 'tvTime03'", Barlow_MediumFontTextView.class);
    target.tvTime04 = Utils.findRequiredViewAsType(source, R.id.tvTime04, "field 'tvTime04'", TextView.class);
    target.cvTime = Utils.findRequiredViewAsType(source, R.id.cvTime, "field 'cvTime'", CustomCountdownView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    target.tvKeepDays = Utils.findRequiredViewAsType(source, R.id.tvKeepDays, "field 'tvKeepDays'", Barlow_MediumFontTextView.class);
    target.tvKeepDaysDes = Utils.findRequiredViewAsType(source, R.id.tvKeepDaysDes, "field 'tvKeepDaysDes'", TextView.class);
    target.llKeepDay = Utils.findRequiredViewAsType(source, R.id.llKeepDay, "field 'llKeepDay'", LinearLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'llPay'", LinearLayout.class);
    target.ivTodo = Utils.findRequiredViewAsType(source, R.id.ivTodo, "field 'ivTodo'", ImageView.class);
    target.tvTodo = Utils.findRequiredViewAsType(source, R.id.tvTodo, "field 'tvTodo'", TextView.class);
    target.llTodo = Utils.findRequiredViewAsType(source, R.id.llTodo, "field 'llTodo'", LinearLayout.class);
    target.viewBottomPlace = Utils.findRequiredView(source, R.id.viewBottomPlace, "field 'viewBottomPlace'");
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.llOp, "field 'llOp'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.llPrompt, "field 'llPrompt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, so callers must unbind each binding exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is read into a local and cleared first, so this binding drops its reference to the
    // holder before the holder's own fields are released.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views. The list must cover the
    // same fields the constructor assigned, or those views stay referenced after unbind.
    target.viewTop = null;
    target.rivImg = null;
    target.ivPlatform = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvDes = null;
    target.ivWorkType = null;
    target.tvWorkType = null;
    target.llWorktype = null;
    target.tvCategory = null;
    target.tvReward = null;
    target.tvDeleteReward = null;
    target.llReward = null;
    target.tvRate = null;
    target.tvDeleteRate = null;
    target.llRate = null;
    target.tvNoReward = null;
    target.viewShadom = null;
    target.viewLine = null;
    target.tvTimeDes = null;
    target.tvTime01 = null;
    target.tvTime02 = null;
    target.tvTime03 = null;
    target.tvTime04 = null;
    target.cvTime = null;
    target.llTime = null;
    target.tvKeepDays = null;
    target.tvKeepDaysDes = null;
    target.llKeepDay = null;
    target.llPay = null;
    target.ivTodo = null;
    target.tvTodo = null;
    target.llTodo = null;
    target.viewBottomPlace = null;
    target.ivClose = null;
    target.llOp = null;
    target.llItem = null;
    target.viewBottom = null;
    target.llPrompt = null;
  }
}
