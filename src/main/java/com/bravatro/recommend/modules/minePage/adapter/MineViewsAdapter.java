/*
 * Shows a list of entries, each with an icon, a name and a dot, and reports taps to a
 * MineViewsClickListener by row position. onBindViewHolder fills the views from the
 * MineViewsRes.ParamBean at that position. It then subscribes a throttled click handler on the
 * row, whatever the entry holds.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import com.bravatro.recommend.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.entities.response.MineViewsRes;
import com.bravatro.recommend.image.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class MineViewsAdapter extends RecyclerView.Adapter<MineViewsAdapter.ListViewHolder> {

    private Context context;
    /**
     * Must be non-null. A null entry leaves the row with the recycled holder's content but still
     * gets a click handler.
     */
    private List<MineViewsRes.ParamBean> items;
    private MineViewsClickListener listener;

    public MineViewsAdapter(Context context, List<MineViewsRes.ParamBean> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        MineViewsRes.ParamBean paramBean = items.get(position);
        if (paramBean != null) {
            // icon must be non-null, because startsWith is called on it directly. A value not
            // starting with "http" loads nothing and leaves the previous image in the view.
            if (paramBean.icon.startsWith("http")) {
                ImageLoader.loadImagePriority(context, paramBean.icon, holder.ivIcon, null, null, false);
            }
            if (paramBean.name != null) {
                holder.tvName.setText(paramBean.name);
            }

            // view is a Boolean, so null counts as false and hides the dot.
            if (paramBean.view != null && paramBean.view) {
                holder.viewPoint.setVisibility(View.VISIBLE);
            } else {
                holder.viewPoint.setVisibility(View.GONE);
            }
        }


        // Only the first tap in each 500 ms window reaches the listener, which gets the position
        // captured for this bind.
        RxView.clicks(holder.llItem)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params only. attachToRoot false leaves attaching the row to
        // RecyclerView.
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_views, parent, false));
    }

    public void setItemClickListener(MineViewsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.view_point)
        View viewPoint;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface MineViewsClickListener {
        void onItemClick(int position);
    }
}
