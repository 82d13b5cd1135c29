/*
 * ButterKnife view binding: the constructor finds each of the eight views by id in the inflated
 * layout and stores it in the matching fragment field, and unbind later clears those fields.
 * Binding fails if a view is missing or has the wrong type, and unbind may run only once per
 * binding.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class PlatformAuthSXFragment_ViewBinding implements Unbinder {
    private PlatformAuthSXFragment target;

    public PlatformAuthSXFragment_ViewBinding(PlatformAuthSXFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
        // or the view is not of the given class.
        target.tvAuthGuide = Utils.findRequiredViewAsType(source, R.id.tv_auth_guide, "field 'tvAuthGuide'", TextView.class);
        target.tvAuth01 = Utils.findRequiredViewAsType(source, R.id.tv_auth_01, "field 'tvAuth01'", MediumTextView.class);
        target.tvAuth02 = Utils.findRequiredViewAsType(source, R.id.tv_auth_02, "field 'tvAuth02'", MediumTextView.class);
        target.tvAuth03 = Utils.findRequiredViewAsType(source, R.id.tv_auth_03, "field 'tvAuth03'", MediumTextView.class);
        target.tvAuth04 = Utils.findRequiredViewAsType(source, R.id.tv_auth_04, "field 'tvAuth04'", MediumTextView.class);
        target.tvAuthCopy = Utils.findRequiredViewAsType(source, R.id.tv_auth_copy, "field 'tvAuthCopy'", MediumTextView.class);
        target.tvAuthGoto = Utils.findRequiredViewAsType(source, R.id.tv_auth_goto, "field 'tvAuthGoto'", MediumTextView.class);
        target.llAuthImgGuide = Utils.findRequiredViewAsType(source, R.id.ll_auth_img_guide, "field 'llAuthImgGuide'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlatformAuthSXFragment target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvAuthGuide = null;
        target.tvAuth01 = null;
        target.tvAuth02 = null;
        target.tvAuth03 = null;
        target.tvAuth04 = null;
        target.tvAuthCopy = null;
        target.tvAuthGoto = null;
        target.llAuthImgGuide = null;
    }
}
