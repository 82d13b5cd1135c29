/*
 * Binds and releases the five @BindView fields of M00010MessageHolder. The constructor finds each
 * id in the source view and fails with the field's name if a view is missing or has the wrong
 * type. unbind nulls the same fields and may run only once.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class M00010MessageHolder_ViewBinding implements Unbinder {
    private M00010MessageHolder target;

    public M00010MessageHolder_ViewBinding(M00010MessageHolder target, View source) {
        this.target = target;

        target.tvText = Utils.findRequiredViewAsType(source, R.id.chat_tv_text, "field 'tvText'", TextView.class);
        target.llRefresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvArtificial = Utils.findRequiredViewAsType(source, R.id.tv_artificial, "field 'tvArtificial'", TextView.class);
        target.tvArtificialTime = Utils.findRequiredViewAsType(source, R.id.tv_artificial_time, "field 'tvArtificialTime'", TextView.class);
    }

    @Override
    public void unbind() {
        M00010MessageHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any later unbind hits the check
        // above.
        this.target = null;

        target.tvText = null;
        target.llRefresh = null;
        target.rvList = null;
        target.tvArtificial = null;
        target.tvArtificialTime = null;
    }
}
