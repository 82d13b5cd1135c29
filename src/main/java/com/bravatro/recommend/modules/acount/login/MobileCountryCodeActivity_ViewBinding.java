/*
 * Connects MobileCountryCodeActivity's four view fields to views in its layout by id and clears
 * them again in unbind. The one-argument constructor searches the window's decor view. viewStatus
 * is taken as a plain View, and the others are type-checked. unbind can run only once; a second
 * call throws IllegalStateException.
 */
package com.bravatro.recommend.modules.acount.login;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class MobileCountryCodeActivity_ViewBinding implements Unbinder {
    private MobileCountryCodeActivity target;

    public MobileCountryCodeActivity_ViewBinding(MobileCountryCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MobileCountryCodeActivity_ViewBinding(MobileCountryCodeActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", MediumTextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MobileCountryCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the activity reference first makes the null check above reject any later call.
        this.target = null;

        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.rvList = null;
    }
}
