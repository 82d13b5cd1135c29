/*
 * Connects the project card layout to ProjectAdapter.ViewHolder. The constructor finds each
 * required view by id in the card and stores it in the matching holder field. unbind sets those
 * same fields back to null. ButterKnife.bind in the holder's constructor reaches this class, so
 * the holder's fields are usable only after that call returns. Every id here must exist in the
 * inflated layout; otherwise the lookup fails with the quoted field name in its message.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuiconversation.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ProjectAdapter.ViewHolder target;

  public ProjectAdapter$ViewHolder_ViewBinding(ProjectAdapter.ViewHolder target, View source) {
    this.target = target;

    // viewHasnew is typed as a plain View, so it uses findRequiredView with no cast. The other
    // fields use findRequiredViewAsType, which also fails if the found view is not of the expected
    // class.
    target.viewHasnew = Utils.findRequiredView(source, R.id.view_item_top, "field 'viewHasnew'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.civSystem01 = Utils.findRequiredViewAsType(source, R.id.civ_system01, "field 'civSystem01'", CircleImageView.class);
    target.civSystem02 = Utils.findRequiredViewAsType(source, R.id.civ_system02, "field 'civSystem02'", CircleImageView.class);
    target.civSystem03 = Utils.findRequiredViewAsType(source, R.id.civ_system03, "field 'civSystem03'", CircleImageView.class);
    target.llSystemUser = Utils.findRequiredViewAsType(source, R.id.ll_system_user, "field 'llSystemUser'", LinearLayout.class);
    target.tvCurrentCount = Utils.findRequiredViewAsType(source, R.id.tv_current_count, "field 'tvCurrentCount'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
    target.civSelfUser01 = Utils.findRequiredViewAsType(source, R.id.civ_self_user01, "field 'civSelfUser01'", CircleImageView.class);
    target.civSelfUser02 = Utils.findRequiredViewAsType(source, R.id.civ_self_user02, "field 'civSelfUser02'", CircleImageView.class);
    target.civSelfUser03 = Utils.findRequiredViewAsType(source, R.id.civ_self_user03, "field 'civSelfUser03'", CircleImageView.class);
    target.llSelfUser = Utils.findRequiredViewAsType(source, R.id.ll_self_user, "field 'llSelfUser'", LinearLayout.class);
    target.ivSelfStatus = Utils.findRequiredViewAsType(source, R.id.iv_self_status, "field 'ivSelfStatus'", ImageView.class);
    target.tvProgressStatusname = Utils.findRequiredViewAsType(source, R.id.tv_progress_statusname, "field 'tvProgressStatusname'", TextView.class);
    target.tvProgressPoint = Utils.findRequiredViewAsType(source, R.id.tv_progress_point, "field 'tvProgressPoint'", TextView.class);
    target.tvProgressTaskName = Utils.findRequiredViewAsType(source, R.id.tv_progress_taskname, "field 'tvProgressTaskName'", TextView.class);
    target.llSelfContent = Utils.findRequiredViewAsType(source, R.id.ll_self_content, "field 'llSelfContent'", LinearLayout.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
    // Nested list that ProjectAdapter fills with a new ProjectPlatformAdapter on every bind.
    target.rvPlatform = Utils.findRequiredViewAsType(source, R.id.rv_platform, "field 'rvPlatform'", RecyclerView.class);
    target.tvPlatformMore = Utils.findRequiredViewAsType(source, R.id.tv_platform_more, "field 'tvPlatformMore'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.llIsorg = Utils.findRequiredViewAsType(source, R.id.ll_isorg, "field 'llIsorg'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  /**
   * Clears every field the constructor assigned, so adding a binding above means adding its
   * matching null here.
   */
  @Override
  public void unbind() {
    ProjectAdapter.ViewHolder target = this.target;
    // The first call already cleared target, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHasnew = null;
    target.tvName = null;
    target.tvCode = null;
    target.civSystem01 = null;
    target.civSystem02 = null;
    target.civSystem03 = null;
    target.llSystemUser = null;
    target.tvCurrentCount = null;
    target.tvTotalCount = null;
    target.llProcess = null;
    target.civSelfUser01 = null;
    target.civSelfUser02 = null;
    target.civSelfUser03 = null;
    target.llSelfUser = null;
    target.ivSelfStatus = null;
    target.tvProgressStatusname = null;
    target.tvProgressPoint = null;
    target.tvProgressTaskName = null;
    target.llSelfContent = null;
    target.ivPlatform = null;
    target.rvPlatform = null;
    target.tvPlatformMore = null;
    target.tvTime = null;
    target.llTime = null;
    target.llIsorg = null;
    target.llItem = null;
  }
}
