/*
 * Looks up each view of the bank-branch sheet by id in the inflated layout and stores it in the
 * dialog's fields. ButterKnife.bind(this, view) in build() runs this constructor, and unbind()
 * clears the same fields.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class BankSubbranchDialog_ViewBinding implements Unbinder {
    private BankSubbranchDialog target;

    public BankSubbranchDialog_ViewBinding(BankSubbranchDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, so a layout
        // change fails at bind time rather than later.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cv_search, "field 'cvSearch'", CardView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        final BankSubbranchDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind() hit the check above and throw.
        this.target = null;

        target.etSearch = null;
        target.cvSearch = null;
        target.ivClose = null;
        target.rvList = null;
        target.llParent = null;
    }
}
