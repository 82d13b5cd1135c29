/*
 * Shows a row of platform filter chips, each with an icon chosen from the entry's paramId, its
 * name, and a highlighted background when selected. The adapter and its OnPlatformSelectListener
 * share one mutable paramList. A tap on an unselected chip rewrites every entry's selected flag in
 * place, hands that same list to the listener, then records an analytics event. The adapter calls
 * notifyDataSetChanged only in updateData, after swapping in a new list, not after a tap.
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

import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.ListViewHolder> {

    private Activity activity;

    /**
     * Must be non-null, since getItemCount calls size() on it directly; the click handler mutates
     * the selected flags inside it.
     */
    private List<ScreensRes.ParamBean> paramList;

    public PlatformAdapter(Activity activity, List<ScreensRes.ParamBean> paramList) {
        this.activity = activity;
        this.paramList = paramList;
    }

    @Override
    public void onBindViewHolder(ListViewHolder listViewHolder, int position) {

        ScreensRes.ParamBean itemBean = paramList.get(position);

        if (itemBean != null) {


            // paramId picks the icon: 0 to 5, 7 and 8 each map to their own mipmap, and a null id
            // falls back to the default platform icon.
            if (itemBean.paramId != null) {
                if (itemBean.paramId == 0) {
                    listViewHolder.civImg.setImageResource(R.mipmap.icon_auth_wb);
                } else if (itemBean.paramId == 1) {
                    listViewHolder.civImg.setImageResource(R.mipmap.icon_auth_dy);
                } else if (itemBean.paramId == 2) {
                    listViewHolder.civImg.setImageResource(R.mipmap.icon_auth_bz);
                } else if (itemBean.paramId == 3) {
                    listViewHolder.civImg.setImageResource(R.mipmap.icon_auth_xhs);
                } else if (itemBean.paramId == 4) {
                    listViewHolder.civImg.setImageResource(R.mipmap.icon_auth_ks);
                } else if (itemBean.paramId == 5) {
                    listViewHolder.civImg.setImageResource(R.mipmap.icon_auth_tb);
                } else if (itemBean.paramId == 7) {
                    listViewHolder.civImg.setImageResource(R.mipmap.icon_auth_dcd);
                } else if (itemBean.paramId == 8) {
                    listViewHolder.civImg.setImageResource(R.mipmap.icon_auth_tx);
                }
            } else {
                listViewHolder.civImg.setImageResource(R.mipmap.icon_platform_default);
            }

            listViewHolder.tvTxt.setText(itemBean.name);

            // Unselected entries get a transparent colour, so a recycled row does not keep an
            // earlier highlight.
            listViewHolder.llItem.setBackgroundResource(itemBean.selected == true ? R.drawable.bg_platform_adapter_00e9 : R.color.transparent);

            // throttleFirst keeps the first tap and drops further taps for 500 ms, so a double tap
            // updates the list and logs the event once.
            RxView.clicks(listViewHolder.llItem).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // With no listener set, or when the entry is already selected, a tap does
                    // nothing, so the selection cannot be cleared from here.
                    if (selectListener != null) {

                        if (!itemBean.selected) {
                            for (int j = 0; j < paramList.size(); j++) {
                                // position is the one at bind time; after this loop exactly that
                                // entry is selected, e.g. tapping index 2 of 4 leaves only index 2
                                // true.
                                paramList.get(j).selected = position == j ? true : false;
                            }
                            // The listener receives the very list this adapter holds, already
                            // changed, so both sides see the same selected flags.
                            selectListener.updateList(paramList);
                            //统计
                            try {
                                // Tracking runs after the listener; a JSONException is printed and
                                // skipped without undoing the selection.
                                JSONObject eventParams = new JSONObject();
                                eventParams.put("content", itemBean.name);
                                EventTracker.track("平台筛选", "首页", eventParams);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            });
        }
    }

    @Override
    public PlatformAdapter.ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_platform_01ae, viewGroup, false);

        return new ListViewHolder(view);
    }

    /**
     * Replaces the Activity and the list, then rebinds every row; the listener is kept.
     */
    public void updateData(Activity activity, List<ScreensRes.ParamBean> paramList) {
        this.activity = activity;
        this.paramList = paramList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paramList.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_img)
        CircleImageView civImg;
        @BindView(R.id.tv_txt)
        TextView tvTxt;

        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the full list after a tap, with exactly the tapped entry marked selected.
     */
    public interface OnPlatformSelectListener {
        void updateList(List<ScreensRes.ParamBean> paramList);
    }

    /**
     * Null until setOnPlatformSelectListener is called; while null, taps are ignored.
     */
    private OnPlatformSelectListener selectListener;

    public void setOnPlatformSelectListener(OnPlatformSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
