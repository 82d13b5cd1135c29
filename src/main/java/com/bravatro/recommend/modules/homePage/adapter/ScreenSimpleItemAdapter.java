/*
 * Shows a single-choice list of ScreensRes.ParamBean names, marks the selected one, and tells an
 * OnItemSelectListener which unselected position was tapped. Rows come from
 * item_screen_simple_item through an inflater built from the activity. onBindViewHolder styles
 * each row from its selected flag and attaches a throttled click. The adapter only reads the
 * selection flags, so a new choice shows once the caller updates the list and passes it to
 * setData. setData also swaps the activity and inflater before redrawing all rows.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ScreensRes;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScreenSimpleItemAdapter extends RecyclerView.Adapter<ScreenSimpleItemAdapter.ListViewHolder> {

    private List<ScreensRes.ParamBean> params;
    private Activity activity;
    private LayoutInflater inflater;
    private OnItemSelectListener listener;

    public ScreenSimpleItemAdapter(Activity activity, List<ScreensRes.ParamBean> params) {
        this.activity = activity;
        this.params = params;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        ScreensRes.ParamBean param = params.get(position);
        holder.tvTxt.setText(param.name);
        // Selected rows get bold text, the highlight colour and a visible check icon. Unselected
        // rows get the default typeface, the plain colour and no icon, so each bind fully resets a
        // recycled row.
        if (param.selected) {
            holder.tvTxt.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tvTxt.setTextColor(activity.getResources().getColor(R.color.interaction_adapter_00c3));
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.tvTxt.setTypeface(Typeface.DEFAULT);
            holder.tvTxt.setTextColor(activity.getResources().getColor(R.color.account_manager_activity_00e3));
            holder.ivSelect.setVisibility(View.GONE);
        }
        // Taps within 500 ms of the last accepted tap are dropped. A tap on the selected row is
        // ignored, and any other tap sends the bind-time position.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.tvTxt).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!param.selected) {
                    listener.onItemSelect(position);
                }
            }
        });
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(inflater.inflate(R.layout.item_screen_simple_item, parent, false));
    }

    public void setData(Activity activity, List<ScreensRes.ParamBean> params) {
        this.activity = activity;
        this.params = params;
        inflater = LayoutInflater.from(activity);
        notifyDataSetChanged();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return params.size();
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_txt)
        TextView tvTxt;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
