/*
 * Lists selectable platform rows for a single-choice picker, where each ParamBean supplies a name,
 * an icon chosen by paramId and a selected flag. onCreateViewHolder inflates item_platform and
 * ListViewHolder binds its views. onBindViewHolder fills the row and subscribes a click that
 * rewrites the selected flags of the whole shared list, hands the list to the OnUpdateListener and
 * records a tracking event. The items list is held by reference, and setData replaces it together
 * with the context and redraws every row.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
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
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.ScreensRes;

import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.ListViewHolder> {

    private Context               context;
    private List<ScreensRes.ParamBean> items;
    private OnUpdateListener listener;

    public PlatformAdapter(Context context, List<ScreensRes.ParamBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_platform, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {
        // Hides the divider under the last row only; with three items, position 2 has none.
        holder.viewBottomLine.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        final ScreensRes.ParamBean bean = items.get(position);
        // platform icon by paramId; ids without an icon keep the current image
        if (bean.paramId == 0) {
            holder.ivPlatform.setImageResource(R.mipmap.ic_ins);
        } else if (bean.paramId == 1) {
            holder.ivPlatform.setImageResource(R.mipmap.ic_facebook);
        }else if (bean.paramId == 2) {
            holder.ivPlatform.setImageResource(R.mipmap.ic_cn);
        }else if (bean.paramId == 3) {
            holder.ivPlatform.setImageResource(R.mipmap.ic_tiktok);
        }else if (bean.paramId == 4) {
            holder.ivPlatform.setImageResource(R.mipmap.ic_redbook);
        }else if (bean.paramId == 5) {
            holder.ivPlatform.setImageResource(R.mipmap.ic_weibo);
        }else if (bean.paramId == 7) {
            holder.ivPlatform.setImageResource(R.mipmap.ic_blogs);
        }else if(bean.paramId == 8){
            holder.ivPlatform.setImageResource(R.mipmap.ic_twitter);
        }

        holder.tvPlatform.setText(bean.name);
        holder.ivStatus.setBackgroundResource(bean.selected ? R.mipmap.ic_p_checked : R.mipmap.ic_p_noselect);

        // The click handler works from the position and bean captured when this row was bound.
        RxView.clicks(holder.llItem)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // single selection: only the tapped item stays selected
                    for (int i = 0; i < items.size(); i++) {
                        // Writes into the shared items list itself, so tapping row 1 of three
                        // leaves the flags false, true, false. The adapter does not notify itself
                        // here, so the check marks change on screen only after the listener or
                        // setData triggers a redraw.
                        items.get(i).selected = i == position;
                    }
                    if (listener != null) {
                        listener.updateList(items);
                    }

                    // Tracking runs after the listener, and a JSONException while building the
                    // payload is printed without undoing the selection.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("content",bean.name);
                        EventTracker.track("名片认证-点击渠道","我的名片",object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces both the context and the list and redraws all rows, so later clicks edit the new
     * list.
     */
    public void setData(Context context, List<ScreensRes.ParamBean> items) {
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Receives the whole list after a tap, with exactly the tapped entry selected.
     */
    public interface OnUpdateListener {
        void updateList(List<ScreensRes.ParamBean> items);
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }
    
    class ListViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_platform)
        CircleImageView ivPlatform;
        @BindView(R.id.tv_platform)
        TextView tvPlatform;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.view_bottom_line)
        View viewBottomLine;


        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
