/*
 * Fills M00110MessageHolder's tvTips field from the source view for ButterKnife and nulls it on
 * unbind. The lookup fails if tv_tips is missing or is not a TextView. A second unbind throws
 * because target is already null.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class M00110MessageHolder_ViewBinding implements Unbinder {
    private M00110MessageHolder target;

    public M00110MessageHolder_ViewBinding(M00110MessageHolder target, View source) {
        this.target = target;
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        M00110MessageHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTips = null;
        }
    }
}
