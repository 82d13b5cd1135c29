/*
 * Binds rv_list and ll_empty of a TbAccountPopup from its layout and nulls them on unbind. A
 * missing or mistyped view makes the constructor throw, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class TbAccountPopup_ViewBinding implements Unbinder {

    private TbAccountPopup target;

    public TbAccountPopup_ViewBinding(TbAccountPopup target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TbAccountPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.llEmpty = null;
    }
}
