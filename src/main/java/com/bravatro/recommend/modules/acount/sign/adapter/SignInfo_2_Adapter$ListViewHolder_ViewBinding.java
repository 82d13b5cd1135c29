/*
 * Binds the views of one SignInfo_2_Adapter.ListViewHolder to its fields and later releases them.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name plus
 * _ViewBinding and calls the constructor below, which looks up each field by id under the row's
 * root view. unbind then drops those references. The holder's field names and types must match the
 * assignments here, and unbind may run only once per instance.
 */
package com.bravatro.recommend.modules.acount.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignInfo_2_Adapter$ListViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
     */
    private SignInfo_2_Adapter.ListViewHolder target;

    public SignInfo_2_Adapter$ListViewHolder_ViewBinding(SignInfo_2_Adapter.ListViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException when the id is absent from the
        // inflated layout or the view is not of the given class; the quoted field name is used in
        // that message.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'",
            TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'",
            RecyclerView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
            TextView.class);
        target.llContent01 = Utils.findRequiredViewAsType(source, R.id.ll_content_01, "field 'llContent01'",
            LinearLayout.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'",
            CircleImageView.class);
        target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'",
            ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
            TextView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'",
            TextView.class);
        target.llContent02 = Utils.findRequiredViewAsType(source, R.id.ll_content_02, "field 'llContent02'",
            LinearLayout.class);
        target.tvSifninfo = Utils.findRequiredViewAsType(source, R.id.tv_sifninfo, "field 'tvSifninfo'",
            TextView.class);
        target.tvGotoXq = Utils.findRequiredViewAsType(source, R.id.tv_goto_xq, "field 'tvGotoXq'",
            TextView.class);
        // viewLine is declared as a plain View, so it is looked up without a type check.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    public void unbind() {
        SignInfo_2_Adapter.ListViewHolder target = this.target;
        // Clearing target before the fields means a repeated call fails here instead of touching
        // the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatus = null;
        target.rvList = null;
        target.tvTime = null;
        target.llContent01 = null;
        target.civHead = null;
        target.ivPlatform = null;
        target.tvName = null;
        target.tvTime2 = null;
        target.llContent02 = null;
        target.tvSifninfo = null;
        target.tvGotoXq = null;
        target.viewLine = null;
    }
}
