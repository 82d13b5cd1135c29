/*
 * Shows question-and-answer pairs in a RecyclerView, either as a two-row preview or as the full
 * list, with the divider hidden under the last visible row. When an answer contains the
 * customer-service marker text, that text is coloured and made tappable. A tap on it opens the
 * customer chat through KocTIMUtils.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.KocQARes;
import com.bravatro.recommend.im.utils.KocTIMUtils;

import java.util.List;

public class QAAdapter extends RecyclerView.Adapter<QAAdapter.ListViewHolder> {

    private boolean isPreviewMode;
    private List<KocQARes.QAListBean> qaList;
    private Context context;

    public QAAdapter(Context context, Activity activity, List<KocQARes.QAListBean> qaList, boolean isPreviewMode) {
        this.context = context;
        this.qaList = qaList;
        this.isPreviewMode = isPreviewMode;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qa, parent, false));
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, int position) {
        // Preview mode always shows two rows, so position 1 is its last row. The full list hides
        // the divider at qaList.size() - 1, e.g. position 4 of 5 entries.
        if (isPreviewMode) {
            if (position == 1) {//显示第二条时影藏底部分割线
                holder.viewBottom.setVisibility(View.GONE);
            } else {
                holder.viewBottom.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == qaList.size() - 1) {//显示最后一条时影藏底部分割线
                holder.viewBottom.setVisibility(View.GONE);
            } else {
                holder.viewBottom.setVisibility(View.VISIBLE);
            }
        }

        KocQARes.QAListBean question = qaList.get(position);
        if (question != null) {
            if (question.question != null) holder.tvQuestion.setText(question.question);
            if (question.answer != null) {
                SpannableStringBuilder msp = new SpannableStringBuilder();
                msp.append(question.answer);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        KocTIMUtils.toOpenCustomerChat(context, null, null);
                    }
                };
                // Only the first occurrence of the marker is styled. The marker is 9 characters
                // long, so the span from index to index + 9 covers it exactly.
                int index = question.answer.indexOf("【我的-智能客服】");
                if (index != -1) {
                    msp.setSpan(clickableSpan, index, index + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.project_adapter_00bd)), index, index + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without
                    // it the marker would only be coloured.
                    holder.tvAnswer.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.tvAnswer.setText(msp);
                } else {
                    // No marker: the answer is set as plain text, with no span and no chat link.
                    holder.tvAnswer.setText(question.answer);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The preview count is fixed at 2 whatever qaList holds, so positions 0 and 1 are read
        // from the list.
        if (isPreviewMode) {
            return 2;
        }
        return qaList.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_question)
        TextView tvQuestion;
        @BindView(R.id.tv_answer)
        TextView tvAnswer;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
