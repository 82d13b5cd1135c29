package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.bravatro.recommend.R;

public class ZhSortPopup_ViewBinding implements Unbinder {
    private ZhSortPopup target;

    public ZhSortPopup_ViewBinding(ZhSortPopup target, View source) {
        this.target = target;

        target.rvList = a_2.c(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.llEmpty = a_2.c(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ZhSortPopup target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.llEmpty = null;
    }
}
