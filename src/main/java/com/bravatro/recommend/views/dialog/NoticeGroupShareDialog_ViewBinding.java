package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.a_2;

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

    target.ivBg = a_2.c(source, 2131362597, "field 'ivBg'", ImageView.class);
    target.rivTop = a_2.c(source, 2131363449, "field 'rivTop'", RoundedImageView.class);
    // This id comes from the R class rather than a numeric literal, so it follows that resource's
    // generated value.
    target.tvTitle = a_2.c(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = a_2.c(source, 2131364208, "field 'tvSubtitle'", TextView.class);
    target.tvCount = a_2.c(source, 2131363925, "field 'tvCount'", TextView.class);
    target.rv = a_2.c(source, 2131363525, "field 'rv'", RecyclerView.class);
    target.ivQrcode = a_2.c(source, 2131362717, "field 'ivQrcode'", ImageView.class);
    target.cv = a_2.c(source, 2131362148, "field 'cv'", CardView.class);
    target.llTopDownload = a_2.c(source, 2131363092, "field 'llTopDownload'", LinearLayout.class);
    target.rlContent = a_2.c(source, 2131363473, "field 'rlContent'", RelativeLayout.class);
    target.llDownload = a_2.c(source, 2131362883, "field 'llDownload'", LinearLayout.class);
    target.llWx = a_2.c(source, 2131363111, "field 'llWx'", LinearLayout.class);
    target.tvCancel = a_2.c(source, 2131363891, "field 'tvCancel'", TextView.class);
    target.llParent = a_2.c(source, 2131363010, "field 'llParent'", LinearLayout.class);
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
