/*
 * Lists selectable interest tags and draws each selected one with a check mark, a highlighted
 * background and another text color. Selection lives in each tag's select flag and the selected
 * count is read from the hosting MarkTagActivity; the adapter changes neither and only reports
 * taps through OnTagClickListener. A tap on an unselected tag is reported only while fewer than
 * three tags are selected, and otherwise a toast is shown.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.MarkTagRes;
import com.bravatro.recommend.modules.communityPage.activity.MarkTagActivity;
import com.bravatro.recommend.util.ToastUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MarkTagAdapter extends RecyclerView.Adapter<MarkTagAdapter.ListViewHolder> {
    private Context context;
    private MarkTagActivity activity;
    private List<MarkTagRes.ResultBean> tags;


    public MarkTagAdapter(Context context, Activity activity, List<MarkTagRes.ResultBean> tags) {
        this.context = context;
        // The cast means any Activity other than MarkTagActivity throws ClassCastException when
        // the adapter is created.
        this.activity = (MarkTagActivity) activity;
        this.tags = tags;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final MarkTagRes.ResultBean bean = tags.get(position);
        // A null entry leaves the row as the recycled holder had it and binds no click.
        if (bean != null) {
            // A null or empty name clears the text, so a recycled row does not keep an earlier
            // tag's name.
            if (!TextUtils.isEmpty(bean.name))
                viewHolder.tvTxt.setText(bean.name);
            else
                viewHolder.tvTxt.setText("");
            // Bound positions are below getItemCount, which never exceeds tags.size(), so the
            // modulo yields position itself and reads the same bean.
            viewHolder.ivSelect.setVisibility(tags.get(position % tags.size()).select ? View.VISIBLE : View.GONE);

            viewHolder.llItem.setBackgroundResource(tags.get(position % tags.size()).select ? R.drawable.bg_mark_tag_adapter_00c6 : R.drawable.bg_mark_tag_adapter_008d);
            viewHolder.tvTxt.setTextColor(context.getResources().getColor(tags.get(position % tags.size()).select ? R.color.mark_tag_activity_0121 : R.color.interaction_publish_activity_00dc));


            RxView.clicks(viewHolder.llItem)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (listener != null) {
                                // Select state and count are read at tap time, so a tap on a
                                // selected tag always passes through and lets the user deselect
                                // even with three chosen.
                                if (!tags.get(position % tags.size()).select) {
                                    // With 3 tags already chosen, tapping a fourth only shows the
                                    // toast saying at most 3 interest tags can be picked.
                                    if (activity.selectedCount < 3) {
                                        listener.onTagClick(position);
                                    } else {
                                        ToastUtils.showIconToast(null, "最多选择3个兴趣标签哦～");
                                    }
                                } else {
                                    listener.onTagClick(position);
                                }
                            }
                        }
                    });
        }
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mark_tag, viewGroup, false);
        return new ListViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // Shows an even number of tags: with 7 tags only the first 6 appear and the seventh is
        // never bound.
        return tags.size() % 2 == 0 ? tags.size() : tags.size() - 1;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_txt)
        TextView tvTxt;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Checked on each tap; with no listener set, taps do nothing, not even the limit toast.
     */
    private OnTagClickListener listener;

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(int postion);
    }
}
