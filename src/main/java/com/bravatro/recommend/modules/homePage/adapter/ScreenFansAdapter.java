/*
 * Lists the entries of a ScreensRes.FansParamBean list as text chips and reports taps to an
 * OnFansClickListener. onCreateViewHolder inflates item_screen_fans with an inflater built once
 * from the activity. onBindViewHolder styles each chip by the entry's tempSelect flag and
 * subscribes a throttled click. The adapter never changes tempSelect itself, so the chips change
 * only after the caller updates the flags and calls setData, which replaces the list and redraws
 * every row.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ScreensRes;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScreenFansAdapter extends RecyclerView.Adapter<ScreenFansAdapter.ListViewHolder> {

    private List<ScreensRes.FansParamBean> fans;
    private Activity activity;
    private LayoutInflater inflater;
    private OnFansClickListener listener;

    public ScreenFansAdapter(Activity activity, List<ScreensRes.FansParamBean> fans) {
        this.activity = activity;
        this.fans = fans;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        ScreensRes.FansParamBean bean = fans.get(position);
        holder.tvTxt.setText(bean.name);
        // tempSelect chooses between the highlighted and the plain colour and background. Both
        // branches set both values, so recycled rows do not keep the old style.
        if (bean.tempSelect) {
            holder.tvTxt.setTextColor(activity.getResources().getColor(R.color.interaction_adapter_00c3));
            holder.tvTxt.setBackgroundResource(R.drawable.bg_screen_fans_adapter_007f);
        } else {
            holder.tvTxt.setTextColor(activity.getResources().getColor(R.color.account_manager_activity_00e3));
            holder.tvTxt.setBackgroundResource(R.drawable.bg_screen_fans_adapter_007a);
        }
        // The first tap passes and further taps within 500 ms are dropped. A tap on an already
        // selected entry is ignored. Other taps go to the listener set through setListener, with
        // the position the row had when it was bound.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.tvTxt).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!bean.tempSelect) {
                    listener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(inflater.inflate(R.layout.item_screen_fans, parent, false));
    }

    public void setListener(OnFansClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fans.size();
    }

    public void setData(List<ScreensRes.FansParamBean> fans) {
        this.fans = fans;
        notifyDataSetChanged();
    }

    public interface OnFansClickListener {
        void onItemClick(int position);
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_txt)
        TextView tvTxt;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
