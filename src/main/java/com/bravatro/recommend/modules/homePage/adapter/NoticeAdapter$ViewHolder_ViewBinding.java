/*
 * Binds the nineteen view fields of NoticeAdapter.ViewHolder to views inside one inflated notice
 * row and releases them again. The constructor looks up each id under source with ButterKnife's
 * required-view helpers, which fail if a view is missing or has the wrong type. The description
 * string passed to each lookup names the field in that failure message. unbind clears the same
 * fields and works once per instance.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.ViewHolder target;

  public NoticeAdapter$ViewHolder_ViewBinding(NoticeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    // rivImg is cast to RoundedImageView, so the layout must use that class for riv_img and not a
    // plain ImageView.
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvReplacement = Utils.findRequiredViewAsType(source, R.id.tv_replacement, "field 'tvReplacement'", TextView.class);
    target.tvNoticeApplyend = Utils.findRequiredViewAsType(source, R.id.tv_notice_applyend, "field 'tvNoticeApplyend'", TextView.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivIsActivity = Utils.findRequiredViewAsType(source, R.id.iv_is_activity, "field 'ivIsActivity'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvScheduletime = Utils.findRequiredViewAsType(source, R.id.tv_scheduletime, "field 'tvScheduletime'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
    target.tvNoticeStatus = Utils.findRequiredViewAsType(source, R.id.tv_notice_status, "field 'tvNoticeStatus'", TextView.class);
    target.tvCollectionCount = Utils.findRequiredViewAsType(source, R.id.tv_collection_count, "field 'tvCollectionCount'", TextView.class);
    // The field llMore is looked up under the id ll_normal; the names differ, so a layout change
    // must keep the ll_normal id.
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llMore'", LinearLayout.class);
    // viewShadom is fetched without a cast because the holder declares it as plain View; viewLine
    // below is handled the same way.
    target.viewShadom = Utils.findRequiredView(source, R.id.view_shadom, "field 'viewShadom'");
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoticeAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views after unbinding.
    target.tvTimeTitle = null;
    target.rivImg = null;
    target.ivStatus = null;
    target.tvReplacement = null;
    target.tvNoticeApplyend = null;
    target.ivPlatform = null;
    target.tvName = null;
    target.ivIsActivity = null;
    target.tvDes = null;
    target.tvScheduletime = null;
    target.tvFans = null;
    target.tvWorkType = null;
    target.tvNoticeStatus = null;
    target.tvCollectionCount = null;
    target.llMore = null;
    target.viewShadom = null;
    target.llItem = null;
    target.viewLine = null;
    target.llParent = null;
  }
}
