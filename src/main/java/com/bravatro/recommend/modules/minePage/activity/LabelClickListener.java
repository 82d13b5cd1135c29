/*
 * Handles a tap on one label chip. In an editable flow it turns the label's select flag off, or
 * turns it on while fewer than maxLabelCount labels are selected, and restyles the chip to match.
 * In a read-only flow it does nothing.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.PlatRewardRes;
import com.bravatro.recommend.views.dialog.DefaultDialog;

import rx.functions.Action1;

class LabelClickListener implements Action1<Void> {
    final LabelAdapter adapter;
    final int position;
    final TextView textView;

    LabelClickListener(LabelAdapter adapter, int position, TextView textView) {
        this.adapter = adapter;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public void call(Void v) {
        if (this.adapter.editable) {
            // Counts the selected labels across all of optionalLabels, not only the chips
            // currently visible.
            int selectedCount = 0;
            for (int i = 0; i < this.adapter.activity.optionalLabels.size(); i++) {
                if (this.adapter.activity.optionalLabels.get(i).select) {
                    selectedCount++;
                }
            }
            // Deselecting is checked before the cap, so a selected label can always be turned off.
            // The flag is written through both the adapter's list and optionalLabels; in every
            // editable flow these are the same list.
            if (((PlatRewardRes.ResultBean.LabelListBean) this.adapter.labels.get(this.position)).select) {
                ((PlatRewardRes.ResultBean.LabelListBean) this.adapter.labels.get(this.position)).select = false;
                this.adapter.activity.optionalLabels.get(this.position).select = false;
                this.textView.setTextColor(this.adapter.activity.context.getResources().getColor(R.color.label_adapter_00fb));
                this.textView.setBackgroundResource(R.drawable.bg_label_adapter_009f);
                return;
            }
            // Selecting beyond the allowed number of labels only shows a hint
            if (selectedCount >= this.adapter.activity.maxLabelCount) {
                DefaultDialog defaultDialog = new DefaultDialog(this.adapter.activity.context);
                defaultDialog.build();
                defaultDialog.setCancelable(true);
                defaultDialog.setTitle(null);
                defaultDialog.setMessage("账号类目最多只能选择" + this.adapter.activity.maxLabelCount + "个哦", R.color.label_click_listener_0108, 15);
                defaultDialog.setPositiveButton("知道了", view -> {});
                defaultDialog.show();
                return;
            }

            ((PlatRewardRes.ResultBean.LabelListBean) this.adapter.labels.get(this.position)).select = true;
            this.adapter.activity.optionalLabels.get(this.position).select = true;
            this.textView.setTextColor(this.adapter.activity.context.getResources().getColor(R.color.modify_mobile_activity_00be));
            this.textView.setBackgroundResource(R.drawable.bg_label_adapter_0083);
        }
    }
}
