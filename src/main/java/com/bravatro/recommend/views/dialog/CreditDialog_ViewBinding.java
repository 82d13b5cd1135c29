/*
 * Binds the points dialog's title, description, both icons and root container by id when build()
 * calls ButterKnife.bind, and clears them in unbind().
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class CreditDialog_ViewBinding implements Unbinder {
    private CreditDialog target;

    public CreditDialog_ViewBinding(CreditDialog target, View source) {
        this.target = target;

        // The title must be the custom DingTalkJinBuTiFontTextView in the layout; a plain TextView
        // there would fail this typed lookup.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DingTalkJinBuTiFontTextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.ivGoto = Utils.findRequiredViewAsType(source, R.id.iv_goto, "field 'ivGoto'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        final CreditDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes the null check above reject a second unbind() with an
        // IllegalStateException.
        this.target = null;

        // After this the dialog's view fields are null, so its setters and showCredit cannot be
        // used until it is bound again.
        target.tvTitle = null;
        target.tvDes = null;
        target.ivGoto = null;
        target.ivClose = null;
        target.llParent = null;
    }
}
