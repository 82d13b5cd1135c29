/*
 * Shows FAQ questions in a RecyclerView, reading one of two lists chosen by faqType. Type 1 shows
 * plain strings, type 2 shows question objects, and any other value shows no rows. Each row
 * inflates item_faq_content, with its views bound through ButterKnife. A throttled tap on a row
 * goes to OnItemOpListener with a key and the shown text. The listener is looked up at click time,
 * so it may be set after rows are bound.
 */
package com.bravatro.recommend.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.im.bean.M00020Message;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ViewHolder> {

    public Context context;
    /**
     * Only the list that matches faqType is read; the other is never touched.
     */
    public List<M00020Message.DataBean.QuestionListBean> taskerList;
    public List<String> customerList;
    /**
     * faqType:
     * --1-客服    字符串格式
     * --2-达人    对象格式
     */
    public int faqType = -1;

    public FAQAdapter(Context context, int faqType, List<String> customerList, List<M00020Message.DataBean.QuestionListBean> taskerList) {
        this.context = context;
        this.faqType = faqType;
        this.customerList = customerList;
        this.taskerList = taskerList;
    }

    @Override
    public FAQAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_faq_content, parent, false);
        return new FAQAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FAQAdapter.ViewHolder viewHolder, final int position) {
        // In type 1, a row whose string is empty gets neither text nor a click handler.
        if (faqType == 1) {  // 客服
            if (!TextUtils.isEmpty(customerList.get(position))) {
                viewHolder.tvTxt.setText(customerList.get(position));

                // throttleFirst passes the first click and drops any further clicks for the next
                // 500 ms.
                com.jakewharton.rxbinding.view.RxView.clicks(viewHolder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(r -> {
                    if (onItemOpListener != null) {
                        onItemOpListener.onItemClick("", customerList.get(position));
                    }
                });
            }
        } else if (faqType == 2) {  // 达人
            // Null entries are skipped; an entry with an empty questionDesc still gets a click
            // handler that reports its questionCode.
            if (taskerList.get(position) != null) {
                if (!TextUtils.isEmpty(taskerList.get(position).questionDesc)) {
                    viewHolder.tvTxt.setText(taskerList.get(position).questionDesc);
                }

                com.jakewharton.rxbinding.view.RxView.clicks(viewHolder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(r -> {
                    if (onItemOpListener != null) {
                        onItemOpListener.onItemClick(taskerList.get(position).questionCode, taskerList.get(position).questionDesc);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // With type 2 and three questions this returns 3; the default faqType of -1 gives 0 rows.
        if (faqType == 1) {  // 客服
            return customerList.size();
        } else if (faqType == 2) {  // 达人
            return taskerList.size();
        } else {
            return 0;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_txt)
        TextView tvTxt;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public OnItemOpListener onItemOpListener;

    public void setOnItemOpListener(OnItemOpListener onItemOpListener) {
        this.onItemOpListener = onItemOpListener;
    }

    public interface OnItemOpListener {
        /**
         * key is an empty string for type 1 rows and questionCode for type 2 rows; val is the
         * question text.
         */
        void onItemClick(String key, String val);
    }
}
