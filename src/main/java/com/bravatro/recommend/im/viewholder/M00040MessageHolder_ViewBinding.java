/*
 * Connects M00040MessageHolder's view fields to the views in its item layout by resource id,
 * checking the type of each one, and clears those fields again on unbind.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class M00040MessageHolder_ViewBinding implements Unbinder {
    private M00040MessageHolder target;

    /**
     * findRequiredViewAsType fails at once if a layout lacks one of the ids or holds a view of
     * another type. The field name string appears only in that error message.
     */
    public M00040MessageHolder_ViewBinding(M00040MessageHolder target, View source) {
        this.target = target;

        target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
        target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
        target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
        target.ivOpDes = Utils.findRequiredViewAsType(source, R.id.iv_op_des, "field 'ivOpDes'", ImageView.class);
        target.tvOpDes = Utils.findRequiredViewAsType(source, R.id.tv_op_des, "field 'tvOpDes'", TextView.class);
        target.llOpDes = Utils.findRequiredViewAsType(source, R.id.ll_op_des, "field 'llOpDes'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        M00040MessageHolder target = this.target;
        // A second call to unbind throws instead of silently clearing nothing, because target is
        // set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRefuse = null;
        target.tvAccept = null;
        target.llOp = null;
        target.ivOpDes = null;
        target.tvOpDes = null;
        target.llOpDes = null;
    }
}
