/*
 * Shows a row of tabs from ListTabRes.ResultBean entries, where each bean's select flag decides
 * whether the tab is highlighted. A tap on an unselected tab rewrites the flags so only that
 * position is true, then passes the whole list to OnSelectListener.updateList. The tap handler
 * calls no notify method, so redrawing is left to the listener, for example through setData. Every
 * tap that passes the throttle also records a tracking event with the tab text.
 */
package com.bravatro.recommend.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.ListTabRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class KocChatWorkTabAdapter extends RecyclerView.Adapter<KocChatWorkTabAdapter.ListViewHolder> {
  private Context context;
  private Activity activity;
  private List<ListTabRes.ResultBean> list;

  public KocChatWorkTabAdapter(Context context, Activity activity, List<ListTabRes.ResultBean> list) {
    this.context = context;
    this.activity = activity;
    this.list = list;
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  /**
   * Replaces the context too, so later binds and inflation use the new one. notifyDataSetChanged
   * then rebinds every row.
   */
  public void setData(Context context, List<ListTabRes.ResultBean> list) {
    this.context = context;
    this.list = list;
    notifyDataSetChanged();
  }

  public interface OnSelectListener {
    void updateList(List<ListTabRes.ResultBean> list);
  }

  private OnSelectListener onSelectListener;

  public void setOnSelectListener(OnSelectListener onSelectListener) {
    this.onSelectListener = onSelectListener;
  }

  @Override
  public void onBindViewHolder(ListViewHolder holder, int position) {
    ListTabRes.ResultBean data = list.get(position);
    // Each tab gets a width of 73dp converted to pixels, with MATCH_PARENT passed as the other
    // size.
    AppUtils.setLayoutSize(holder.rlIndex, DensityUtils.dp2px(context, 73.0F), ViewGroup.LayoutParams.MATCH_PARENT);
    holder.tvIndex.setText(data.queryTypeDesc);
    // A selected tab gets its own colour, bold text and the indicator view. An unselected tab
    // resets all three, which a recycled holder needs.
    holder.tvIndex.setTextColor(context.getResources().getColor(data.select ? R.color.notice_list_activity_00fc : R.color.modify_mobile_activity_00f9));
    holder.tvIndex.setTypeface(null, data.select ? Typeface.BOLD : Typeface.NORMAL);
    holder.viewIndex.setVisibility(data.select ? View.VISIBLE : View.GONE);

    RxView.clicks(holder.llItem).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void v) {
        // Tapping the tab that is already selected, or tapping while no listener is set, changes
        // no flags.
        if (onSelectListener != null && !data.select) {
          for (int i = 0; i < list.size(); i++) {
            // Example: with three tabs and position 1 tapped, the flags become false, true, false.
            list.get(i).select = position == i;
          }
          onSelectListener.updateList(list);
        }

        //埋点
        try {
          // Sent on every tap that passes the throttle, whether or not the selection changed. A
          // JSONException only prints its stack trace.
          JSONObject eventSign = new JSONObject();
          eventSign.put("content", data.queryTypeDesc);
          EventTracker.track("合作页_tab项_点击", "合作", eventSign);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated from the adapter's stored context rather than the parent's.
    ListViewHolder holder = new ListViewHolder(
      LayoutInflater.from(context).inflate(R.layout.item_koc_chat_work_tab, parent, false));
    return holder;
  }

  /**
   * Inner, non-static holder. ButterKnife.bind fills its fields in the constructor.
   */
  class ListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.view_index)
    View viewIndex;
    @BindView(R.id.rl_index)
    RelativeLayout rlIndex;
    @BindView(R.id.ll_item)
    LinearLayout llItem;

    public ListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
