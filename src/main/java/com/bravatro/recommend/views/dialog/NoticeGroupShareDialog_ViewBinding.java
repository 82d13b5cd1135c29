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
   * Every BindView field of NoticeGroupShareDialog is set here. A new field there needs a matching
   * line here and in unbind.
   */
  public NoticeGroupShareDialog_ViewBinding(NoticeGroupShareDialog target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, 2131362597, "field 'ivBg'", ImageView.class);
    target.rivTop = Utils.findRequiredViewAsType(source, 2131363449, "field 'rivTop'", RoundedImageView.class);
    // This id comes from the R class rather than a numeric literal, so it follows that resource's
    // generated value.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, 2131364208, "field 'tvSubtitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, 2131363925, "field 'tvCount'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, 2131363525, "field 'rv'", RecyclerView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, 2131362717, "field 'ivQrcode'", ImageView.class);
    target.cv = Utils.findRequiredViewAsType(source, 2131362148, "field 'cv'", CardView.class);
    target.llTopDownload = Utils.findRequiredViewAsType(source, 2131363092, "field 'llTopDownload'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, 2131363473, "field 'rlContent'", RelativeLayout.class);
    target.llDownload = Utils.findRequiredViewAsType(source, 2131362883, "field 'llDownload'", LinearLayout.class);
    target.llWx = Utils.findRequiredViewAsType(source, 2131363111, "field 'llWx'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, 2131363891, "field 'tvCancel'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, 2131363010, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoticeGroupShareDialog target = this.target;
    // unbind may run only once; the second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
