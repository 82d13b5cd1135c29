/*
 * Maps the fourteen bound fields of a NoticeGroupShareDialog onto the views of its layout and
 * nulls them all on unbind. The constructor runs when build() calls ButterKnife.bind, before the
 * Dialog is created, so a missing id fails at that point. unbind can be called only once.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class NoticeGroupShareDialog_ViewBinding implements Unbinder {
  private NoticeGroupShareDialog target;

  /**
   * Every lookup is required, so an id missing from the source view or a view of a different type
   * throws with the field name in the message.
   */
  public NoticeGroupShareDialog_ViewBinding(NoticeGroupShareDialog target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rivTop = Utils.findRequiredViewAsType(source, R.id.riv_top, "field 'rivTop'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    // tvCount is filled from the view with id tv_op, not from an id matching its own name, so the
    // two must be kept paired if either is renamed.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvCount'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.llTopDownload = Utils.findRequiredViewAsType(source, R.id.ll_top_download, "field 'llTopDownload'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoticeGroupShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so that a repeated unbind hits the check above and throws.
    this.target = null;

    // Once nulled, any later dialog method that touches these fields, such as bindData, throws a
    // NullPointerException.
    target.ivBg = null;
    target.rivTop = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvCount = null;
    target.rv = null;
    target.ivQrcode = null;
    target.cv = null;
    target.llTopDownload = null;
    target.rlContent = null;
    target.llDownload = null;
    target.llWx = null;
    target.tvCancel = null;
    target.llParent = null;
  }
}
