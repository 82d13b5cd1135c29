/*
 * Renders a questionnaire, one card per entry of questionList, whose title is numbered and whose
 * body depends on questionType. Type 0 shows a horizontal score row from NPSScoreAdapter, types 1
 * and 2 show a vertical option list from NPSOptionAdapter, and type 3 shows a text box. Score and
 * option picks are written into questionList and reported through AnswerListener.updateList, while
 * typed text goes out through onAnswerChanged. The host sets the listener and may swap the list
 * with setData.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.entities.response.NPSRes;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.List;

public class NPSAdapter extends RecyclerView.Adapter<NPSAdapter.ListViewHolder> {
    private Context context;
    private List<NPSRes.QuestionListBean> questionList;
    /**
     * Optional. Every callback checks it for null, so no answers are reported until setListener is
     * called.
     */
    private AnswerListener listener;
    public NPSAdapter(Context context, List<NPSRes.QuestionListBean> questionList){
        this.context = context;
        this.questionList = questionList;


    }
    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        NPSRes.QuestionListBean bean = questionList.get(position);
        if (bean != null){
            // Makes the input wrap across several lines and start at the top, rather than scroll
            // sideways on a single line.
            holder.etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            holder.etInput.setGravity(Gravity.TOP);
            holder.etInput.setSingleLine(false);
            holder.etInput.setHorizontallyScrolling(false);
            holder.etInput.clearFocus();
            // The old watcher must be removed before a new one is added. Otherwise the watcher of
            // the holder's previous question would keep firing, and the setText below would also
            // report this question's text under the old question's id.
            if (holder.textWatcher != null){
                holder.etInput.removeTextChangedListener(holder.textWatcher);
            }
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null){
                        // Reports the full current text, not just the change, keyed by the
                        // question id captured for this bind.
                        listener.onAnswerChanged(bean.questionId, holder.etInput.getText().toString());
                    }

                }
            };
            holder.etInput.addTextChangedListener(holder.textWatcher);

            if (!TextUtils.isEmpty(bean.question)){
                // The title is the 1-based position plus the question, e.g. position 0 with
                // questionType 1 gives "1. <question>(单选)". Type 2 appends "(可多选)", and other
                // types add nothing.
                String question = (position + 1) + ". " + bean.question;
                if(bean.questionType != null){
                    if (bean.questionType == 1){
                        question = question + "(单选)";
                    } else if (bean.questionType == 2){
                        question = question + "(可多选)";
                    }
                }

                if (bean.highText != null && bean.highText.size() > 0){
                    SpannableString mSpannableString = new SpannableString(question);
                    for (int i = 0; i < bean.highText.size(); i++){

                        // Each non-empty highlight is coloured from its first occurrence in the
                        // title for its own length, so a repeated word is coloured only once. The
                        // ClickableSpan only changes drawing, removing the underline and setting
                        // the highlight colour; its click handler does nothing.
                        if (!TextUtils.isEmpty(bean.highText.get(i))){
                            mSpannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);     //去掉下划线
                                    ds.setColor(context.getResources().getColor(R.color.interaction_publish_activity_00d2));  //设置颜色
                                }

                                @Override
                                public void onClick(View widget) {

                                }
                            }, question.indexOf(bean.highText.get(i)), question.indexOf(bean.highText.get(i)) + bean.highText.get(i).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    holder.tvTitle.setText(mSpannableString);

                } else {
                    holder.tvTitle.setText(question);
                }
            }
            if (bean.questionType != null){
                // Each type branch sets all three body views, so exactly one of the score row,
                // option list and text box shows.
                if (bean.questionType == 0){
                    holder.llIsScore.setVisibility(View.VISIBLE);
                    holder.rvOptionList.setVisibility(View.GONE);
                    holder.etInput.setVisibility(View.GONE);
                    RecyclerViewHelper.createHorizontalLinearLayoutManager(context, holder.rvScoreList);
                    if(bean.score != null){
                        NPSScoreAdapter adapter = new NPSScoreAdapter(context, bean.score, bean.checkScore);
                        adapter.setScoreClickListener(scoreIndex -> {
                            // Stores the tapped score value, not its index, into the shared
                            // question bean, then hands the whole list to the listener.
                            questionList.get(position).checkScore = bean.score.get(scoreIndex);
                            if (listener != null){
                                listener.updateList(questionList);
                            }
                        });
                        holder.rvScoreList.setAdapter(adapter);
                    }
                } else if(bean.questionType == 1 || bean.questionType == 2){
                    holder.llIsScore.setVisibility(View.GONE);
                    holder.rvOptionList.setVisibility(View.VISIBLE);
                    holder.etInput.setVisibility(View.GONE);
                    RecyclerViewHelper.createVerticalLinearLayoutManager(context, holder.rvOptionList);
                    if(bean.optionList != null){

                        // questionType 2 lets the option adapter keep several options checked;
                        // type 1 allows only one.
                        NPSOptionAdapter adapter = new NPSOptionAdapter(context, bean.optionList, bean.questionType == 2);
                        adapter.setListener(optionList -> {
                            // The option adapter passes back its list after changing checks. That
                            // list replaces this question's optionList before the whole question
                            // list goes to the listener.
                            questionList.get(position).optionList = optionList;
                            if (listener != null){
                                listener.updateList(questionList);
                            }
                        });
                        holder.rvOptionList.setAdapter(adapter);
                    }
                } else if(bean.questionType == 3){
                    holder.llIsScore.setVisibility(View.GONE);
                    holder.rvOptionList.setVisibility(View.GONE);
                    holder.etInput.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.placeholder)){
                        holder.etInput.setHint(bean.placeholder);
                    }
                    if (!TextUtils.isEmpty(bean.supplement)){
                        // Setting the supplement here fires the newly added watcher, so the saved
                        // text is reported again through onAnswerChanged when a listener is set.
                        holder.etInput.setText(bean.supplement);
                    }
                }
            }
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nps, parent, false);
        return new ListViewHolder(view);
    }

    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }
    /**
     * Callbacks for the host: onAnswerChanged for typed text, and updateList after a score or
     * option choice, carrying the full, already-updated list.
     */
    public interface AnswerListener{
        void onAnswerChanged(int questionId, String txt);
        void updateList(List<NPSRes.QuestionListBean> questionList);

    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setData(List<NPSRes.QuestionListBean> questionList) {
        this.questionList = questionList;
        notifyDataSetChanged();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.tv_title)
        MediumTextView tvTitle;
        @BindView(R.id.rv_score_list)
        RecyclerView rvScoreList;
        @BindView(R.id.ll_is_score)
        LinearLayout llIsScore;
        @BindView(R.id.rv_option_list)
        RecyclerView rvOptionList;
        @BindView(R.id.et_input)
        EditText etInput;
        /**
         * The watcher currently attached to etInput, kept so the next bind can detach it.
         */
        TextWatcher textWatcher;
        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
