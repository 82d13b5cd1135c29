/*
 * Fills M00090MessageHolder's single msgTxt field from the source view for ButterKnife and nulls
 * it on unbind. The lookup fails if msg_txt is missing or is not a TextView. A second unbind
 * throws because target is already null.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class M00090MessageHolder_ViewBinding implements Unbinder {
    private M00090MessageHolder target;

    public M00090MessageHolder_ViewBinding(M00090MessageHolder target, View source) {
        this.target = target;
        target.msgTxt = Utils.findRequiredViewAsType(source, R.id.msg_txt, "field 'msgTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        M00090MessageHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.msgTxt = null;
        }
    }
}
