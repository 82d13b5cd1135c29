/*
 * Looks up the two views used by M00041MessageHolder by id and type when the holder is built, and
 * sets both fields back to null on unbind.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class M00041MessageHolder_ViewBinding implements Unbinder {
    private M00041MessageHolder target;

    public M00041MessageHolder_ViewBinding(M00041MessageHolder target, View source) {
        this.target = target;

        target.msgBodyTv = Utils.findRequiredViewAsType(source, R.id.msg_body_tv, "field 'msgBodyTv'", TextView.class);
        target.textFrame = Utils.findRequiredViewAsType(source, R.id.text_frame, "field 'textFrame'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        M00041MessageHolder target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgBodyTv = null;
        target.textFrame = null;
    }
}
