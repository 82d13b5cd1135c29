// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): the message list's
// adapter; ClassicUIService picks each item's holder.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.ClassicUIService;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TUIMessageBean> dataSource = new ArrayList<>();

    public void setDataSource(List<TUIMessageBean> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public TUIMessageBean getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return ClassicUIService.getInstance().getViewType(getItem(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ClassicUIService.getInstance().createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MessageBaseHolder) holder).layoutViews(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
