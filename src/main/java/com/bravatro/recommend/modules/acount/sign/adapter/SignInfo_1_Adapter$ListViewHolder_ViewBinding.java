/*
 * Binds the twelve views of one sign entry row to a SignInfo_1_Adapter.ListViewHolder, and clears
 * them all on unbind. These are the nested account list, two content blocks with their goto texts,
 * avatar, platform icon, name, share text, tip icon, self count text and divider. Each lookup
 * throws, naming the field, if its id is missing under the item view or holds another view type.
 * unbind nulls the stored holder first, so only its first call succeeds.
 */
package com.bravatro.recommend.modules.acount.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignInfo_1_Adapter$ListViewHolder_ViewBinding implements Unbinder {
    private SignInfo_1_Adapter.ListViewHolder target;

    public SignInfo_1_Adapter$ListViewHolder_ViewBinding(SignInfo_1_Adapter.ListViewHolder target,
            View source) {
        this.target = target;

        // rvList is typed as RecyclerView, so a different view class under this id fails here
        // rather than later when the adapter uses it.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.tvGoto01 = Utils.findRequiredViewAsType(source, R.id.tvGoto01, "field 'tvGoto01'", TextView.class);
        target.llContent01 = Utils.findRequiredViewAsType(source, R.id.llContent01, "field 'llContent01'", LinearLayout.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
        target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.ivPlatform, "field 'ivPlatform'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvKocCount = Utils.findRequiredViewAsType(source, R.id.tvKocCount, "field 'tvKocCount'", TextView.class);
        target.ivTip = Utils.findRequiredViewAsType(source, R.id.ivTip, "field 'ivTip'", ImageView.class);
        target.tvSelfCount = Utils.findRequiredViewAsType(source, R.id.tvSelfCount, "field 'tvSelfCount'", TextView.class);
        target.tvGoto02 = Utils.findRequiredViewAsType(source, R.id.tvGoto02, "field 'tvGoto02'", TextView.class);
        target.llContent02 = Utils.findRequiredViewAsType(source, R.id.llContent02, "field 'llContent02'", LinearLayout.class);
        // The layout id is view_line while the field is viewLine. The id decides the lookup; the
        // string only labels the error.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    public void unbind() {
        SignInfo_1_Adapter.ListViewHolder target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvGoto01 = null;
        target.llContent01 = null;
        target.civHead = null;
        target.ivPlatform = null;
        target.tvName = null;
        target.tvKocCount = null;
        target.ivTip = null;
        target.tvSelfCount = null;
        target.tvGoto02 = null;
        target.llContent02 = null;
        target.viewLine = null;
    }
}
