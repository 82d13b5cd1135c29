/*
 * Looks up the avatar and platform icon views of one account item for a
 * SignInfoAcountAdapter.ListViewHolder, and clears them again on unbind. Both lookups throw if the
 * id is missing or holds another view type.
 */
package com.bravatro.recommend.modules.acount.sign.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignInfoAcountAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private SignInfoAcountAdapter.ListViewHolder target;

    public SignInfoAcountAdapter$ListViewHolder_ViewBinding(SignInfoAcountAdapter.ListViewHolder target,
            View source) {
        this.target = target;

        target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
        target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.ivPlatform, "field 'ivPlatform'", ImageView.class);
    }

    @Override
    public void unbind() {
        SignInfoAcountAdapter.ListViewHolder target = this.target;
        // unbind works once; a repeat call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civHead = null;
        target.ivPlatform = null;
    }
}
