/*
 * Binds the five views of one image-grid row into its view holder's fields, and clears them on
 * unbind. The constructor must run before the adapter touches the holder's views.
 */
package com.bravatro.recommend.modules.workPage.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class WorkBackHaulImgAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WorkBackHaulImgAdapter.ViewHolder holder;

    /**
     * Every lookup is required and typed, so a missing id or a view of another class under root
     * throws immediately, naming the field.
     */
    public WorkBackHaulImgAdapter$ViewHolder_ViewBinding(WorkBackHaulImgAdapter.ViewHolder holder, View root) {
        this.holder = holder;

        holder.rivImg = Utils.findRequiredViewAsType(root, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
        holder.rlDelete = Utils.findRequiredViewAsType(root, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
        holder.rlImg = Utils.findRequiredViewAsType(root, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
        holder.rlAddimg = Utils.findRequiredViewAsType(root, R.id.rl_addimg, "field 'rlAddimg'", RelativeLayout.class);
        // This field is bound as a RelativeLayout, so the layout's `ll_item` view must be that
        // class for the typed lookup to succeed.
        holder.llItem = Utils.findRequiredViewAsType(root, R.id.ll_item, "field 'llItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WorkBackHaulImgAdapter.ViewHolder target = holder;
        // A holder that is already null means this binding was cleared before; repeating `unbind`
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        holder = null;
        target.rivImg = null;
        target.rlDelete = null;
        target.rlImg = null;
        target.rlAddimg = null;
        target.llItem = null;
    }
}
