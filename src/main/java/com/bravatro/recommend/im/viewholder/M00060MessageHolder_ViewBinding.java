/*
 * Sets M00060MessageHolder's four view fields from its item layout, checking each view's id and
 * type, and clears them on unbind.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class M00060MessageHolder_ViewBinding implements Unbinder {
    private M00060MessageHolder target;

    /**
     * Each lookup fails at once if the layout has no view with that id or the view has the wrong
     * type. ivImg must be a RoundedImageView, not just an ImageView.
     */
    public M00060MessageHolder_ViewBinding(M00060MessageHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RoundedImageView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        M00060MessageHolder target = this.target;
        // Bindings can be cleared only once, and a repeated call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDes = null;
        target.ivImg = null;
        target.llItem = null;
    }
}
