/*
 * Supplies the chip views for the label flow in DCDCardDetailsActivity. Each position inflates a
 * fresh chip showing the label's name, styled highlighted or plain from its select flag, and
 * attaches a LabelClickListener holding this adapter, the position and the view. Whether a tap
 * changes anything depends on editable, which the listener reads from this adapter.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.library.FlowAdapter;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.PlatRewardRes;

import java.util.List;
import java.util.concurrent.TimeUnit;

class LabelAdapter extends FlowAdapter {
    final DCDCardDetailsActivity activity;
    final boolean editable;
    /**
     * Read by getView and the listener; the activity passes the same list here as it does to the
     * superclass data.
     */
    final List labels;

    LabelAdapter(DCDCardDetailsActivity activity, List datas, List labels, boolean editable) {
        super(datas);
        this.activity = activity;
        this.labels = labels;
        this.editable = editable;
    }

    @Override
    public View getView(int position) {
        View view = LayoutInflater.from(this.activity.context).inflate(R.layout.view_label_adapter, null);
        TextView textView = view.findViewById(R.id.tv_item_label_select);
        // An empty name leaves the layout's default text on the chip.
        if (!TextUtils.isEmpty(((PlatRewardRes.ResultBean.LabelListBean) this.labels.get(position)).name)) {
            textView.setText(((PlatRewardRes.ResultBean.LabelListBean) this.labels.get(position)).name);
        }
        if (((PlatRewardRes.ResultBean.LabelListBean) this.labels.get(position)).select) {
            textView.setTextColor(this.activity.context.getResources().getColor(R.color.modify_mobile_activity_00be));
            textView.setBackgroundResource(R.drawable.bg_label_adapter_0083);
        } else {
            textView.setTextColor(this.activity.context.getResources().getColor(R.color.label_adapter_00fb));
            textView.setBackgroundResource(R.drawable.bg_label_adapter_009f);
        }
        com.jakewharton.rxbinding.view.RxView.clicks(textView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new LabelClickListener(this, position, textView));
        return view;
    }
}
