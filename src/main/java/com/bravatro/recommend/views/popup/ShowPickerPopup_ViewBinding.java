/*
 * Fills the popup's five view fields by looking up each id in the inflated view, and clears them
 * again on unbind.
 */
package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.views.WheelView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class ShowPickerPopup_ViewBinding implements Unbinder {
    private ShowPickerPopup target;

    public ShowPickerPopup_ViewBinding(ShowPickerPopup target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or its view is not of the given type,
        // naming the field in the message.
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WheelView.class);
        target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close_03eb, "field 'llClose'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_goto_0895, "field 'tvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        ShowPickerPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the check above and throw instead of
        // running again.
        this.target = null;

        // Nulling the fields drops the popup's references to its views.
        target.wv = null;
        target.llClose = null;
        target.tvTitle = null;
        target.rlParent = null;
        target.tvSure = null;
    }
}
