/*
 * Builds a bottom-anchored survey dialog from the questionnaire in KocApplication.npsInfo, lists
 * the questions currently marked shown, and on submit checks the answers and passes a flat answer
 * map to OnResultListener. build() inflates and binds the layout, sizes the window, seeds the
 * question list and wires the adapter and click streams. It must run before show(),
 * setCancelable() or dismiss(), because all three use the dialog it creates. The questions field
 * is the shared state: adapter callbacks write answers and replacement beans into it, its show
 * flags decide what the adapter receives, and the submit handler reads it in order.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.response.NPSRes;
import com.bravatro.recommend.modules.homePage.adapter.NPSAdapter;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NPSDialog {

    public Context context;
    public Display display;
    public Dialog dialog;
    /**
     * Receives close and submit events; it may stay null or be set after build(), because the
     * click handlers read it only when a tap arrives.
     */
    public OnResultListener listener;


    @BindView(R.id.tv_title)
    MediumTextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.rv_list)
    KocRecyclerView rvList;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    public TextView txtSubmit;

    /**
     * Full question list in questionnaire order, hidden ones included; the adapter gets only the
     * filtered list, so show flags here must be updated before each setData.
     */
    public List<NPSRes.QuestionListBean> questions = new ArrayList<>();

    public NPSDialog(Context context) {
        this.context = context;
        // Kept only so build() can size the panel from the display's pixel size.
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Returns a new list holding only beans whose show flag is true, in their original order; the
     * input is left unchanged, and an empty input gives an empty list.
     */
    private List<NPSRes.QuestionListBean> filterShownQuestions(List<NPSRes.QuestionListBean> list) {
        List<NPSRes.QuestionListBean> data = new ArrayList<>();
        data.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).show) {
                data.add(list.get(i));
            }
        }
        return data;
    }

    public NPSDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_nps, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);

        // The panel is the full display width and 80% of its height, truncated to int: a 1080x2340
        // display gives 1080x1872.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 1), (int) (display.getHeight() * 0.8));
        layoutParams.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(layoutParams);

        // The window fills the width and sits on the bottom edge with zero offset, so the panel
        // rises from the bottom of the screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;// 新位置X坐标
        lp.y = 0;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        // When the questionnaire name is null or empty, the title from the layout stays.
        if (!TextUtils.isEmpty(KocApplication.npsInfo.questionnaireName)) {
            tvTitle.setText(KocApplication.npsInfo.questionnaireName);
        }

        SpannableString spannableString = new SpannableString("为了给您提供更优质的服务和体验，平台诚挚邀请您参加本次有奖调研，耗时约3分钟，完成本次调研即可获得100积分奖励！积分可参与刮刮卡、兑换周边好礼～");

        // The span only changes how the text is drawn: no underline, a 1.28 stroke with
        // FILL_AND_STROKE to thicken the glyphs, and a resource color; its click does nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
                paint.setStrokeWidth(1.28f);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(context.getResources().getColor(R.color.interaction_publish_activity_00d2));
            }

            @Override
            public void onClick(View widget) {

            }
        };
        // Styles characters 49 through 53 of the text above; the indices are fixed, so editing the
        // string changes which characters get the style.
        spannableString.setSpan(clickableSpan, 49, 54, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the clickable span from showing a pressed background.
        tvSubTitle.setHighlightColor(Color.TRANSPARENT);
        tvSubTitle.setText(spannableString);


        //初始化问题列表
        questions.clear();
        // addAll copies references, not beans, so setting show flags or answers here also changes
        // the beans held in KocApplication.npsInfo.
        questions.addAll(KocApplication.npsInfo.questionList);
        //默认显示前3个问题和第11、12题
        for (int i = 0; i < questions.size(); i++) {
            // Indices 0 to 2 are shown whatever their ids; after them only ids 11 and 12 are
            // shown. With ids 1 to 15 in order, the adapter starts with 1, 2, 3, 11 and 12.
            if (i < 3) {
                questions.get(i).show = true;
            } else {
                if (questions.get(i).questionId == 11 || questions.get(i).questionId == 12) {
                    questions.get(i).show = true;
                } else {
                    questions.get(i).show = false;
                }
            }
        }

        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvList);
        rvList.setPullRefreshEnabled(false);
        // Load-more is enabled so the list carries a footer view; each callback below sets the
        // footer visible, so the submit button inside it stays visible in every one of these
        // states.
        rvList.setLoadingMoreEnabled(true);
        final LinearLayout.LayoutParams footer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final View footerView = LayoutInflater.from(context).inflate(R.layout.footer_nps_submit, null, false);
        footerView.setLayoutParams(footer);
        rvList.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onLoadMoreComplete(View view) {
                footerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingMore(View view) {
                footerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSetNoMore(View view, boolean noMore) {
                footerView.setVisibility(View.VISIBLE);
            }
        });

        // Must run after the footer is inflated and before the click stream below subscribes to
        // this view.
        txtSubmit = footerView.findViewById(R.id.txt_submit);

        // The adapter gets the filtered snapshot, not the questions list itself.
        NPSAdapter adapter = new NPSAdapter(context, filterShownQuestions(questions));
        adapter.setListener(new NPSAdapter.AnswerListener() {
            // Writes the text into every bean with a matching id; the type 3 check on submit reads
            // this field.
            @Override
            public void onAnswerChanged(int questionId, String supplement) {
                //如果有补充的，记录一下
                for (int i = 0; i < questions.size(); i++) {
                    if (questionId == questions.get(i).questionId) {
                        questions.get(i).supplement = supplement;
                    }
                }
            }

            // Swaps in the adapter's beans by questionId, then rebuilds visibility from the
            // default rule, so a linked question disappears again once its option is unchecked,
            // and sends the new filtered list back to the adapter.
            @Override
            public void updateList(List<NPSRes.QuestionListBean> question) {
                //更新一下questions数据
                for (int i = 0; i < question.size(); i++) {
                    for (int j = 0; j < questions.size(); j++) {
                        if (question.get(i).questionId == questions.get(j).questionId) {
                            questions.set(j, question.get(i));
                        }
                    }
                }
                //默认显示前3个问题和第11、12题
                for (int i = 0; i < questions.size(); i++) {
                    if (i < 3) {
                        questions.get(i).show = true;
                    } else {
                        if (questions.get(i).questionId == 11 || questions.get(i).questionId == 12) {
                            questions.get(i).show = true;
                        } else {
                            questions.get(i).show = false;
                        }
                    }
                }
                //更新第三题的关联题目是否显示
                for (int i = 0; i < questions.get(2).optionList.size(); i++) {
                    // Only the checked options of the third question (index 2) open linked
                    // questions, so questions must hold at least three entries. Each linkage value
                    // is a 1-based position in questions: a checked option with linkage [5, 6]
                    // shows indices 4 and 5.
                    if (questions.get(2).optionList.get(i).check) {
                        if (questions.get(2).optionList.get(i).linkage != null && questions.get(2).optionList.get(i).linkage.size() > 0) {
                            for (int j = 0; j < questions.get(2).optionList.get(i).linkage.size(); j++) {
                                questions.get(questions.get(2).optionList.get(i).linkage.get(j) - 1).show = true;
                            }
                        }
                    }
                }
                adapter.setData(filterShownQuestions(questions));
            }
        });
        rvList.setAdapter(adapter);

        // throttleFirst passes the first tap and drops any others in the next 500 ms; this handler
        // does not dismiss the dialog, it only calls the listener.
        RxView.clicks(ivClose).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.close();
            }
        });


        RxView.clicks(txtSubmit).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            Map<String, String> params = new HashMap<>();
            // Counts only shown questions so the scroll target matches the adapter's list;
            // starting at -1 makes the first shown question 0, which scrolls to position 1.
            int shownIndex = -1;
            for (int i = 0; i < questions.size(); i++) {
                NPSRes.QuestionListBean questionListBean = questions.get(i);
                if (!questionListBean.show) {
                    continue;
                }
                shownIndex++;
                // A question with no type still counts toward shownIndex but adds no answer and is
                // not checked.
                if (questionListBean.questionType == null) {
                    continue;
                }
                // Key is the question id and value the chosen score, so question 4 scored 9 gives
                // "4" -> "9".
                if (questionListBean.questionType == 0) {
                    //如果没选
                    if (questionListBean.checkScore == null) {
                        // Stops at the first incomplete question: it scrolls there, shows a toast
                        // and returns without calling onSubmit, so the answers gathered so far are
                        // dropped.
                        rvList.scrollToPosition(shownIndex + 1);
                        ToastUtils.showIconToast(null, "请完善问卷~");
                        return;
                    }
                    params.put(String.valueOf(questionListBean.questionId), String.valueOf(questionListBean.checkScore));
                } else if (questionListBean.questionType == 1 || questionListBean.questionType == 2) {
                    // Types 1 and 2 are handled the same way: each checked option adds its own
                    // entry, and count records how many were checked.
                    int count = 0;
                    for (int j = 0; j < questionListBean.optionList.size(); j++) {
                        if (questionListBean.optionList.get(j).check) {
                            count++;
                            // Key is the id plus the 1-based option position, and the value gets
                            // ":" plus the supplement when there is one: checked option "B" at
                            // index 1 of question 7 with supplement "x" gives "7-2" -> "B:x".
                            params.put(questionListBean.questionId + "-" + (j + 1), questionListBean.optionList.get(j).option + (TextUtils.isEmpty(questionListBean.optionList.get(j).supplement) ? "" : (":" + questionListBean.optionList.get(j).supplement)));
                            // A checked option flagged needText fails when its supplement is
                            // empty, even though its entry is already in params.
                            if (questionListBean.optionList.get(j).needText != null && questionListBean.optionList.get(j).needText) {
                                if (TextUtils.isEmpty(questionListBean.optionList.get(j).supplement)) {
                                    rvList.scrollToPosition(shownIndex + 1);
                                    ToastUtils.showIconToast(null, "请完善问卷~");
                                    return;
                                }
                            }
                        }
                    }
                    // Types 1 and 2 need at least one checked option.
                    if (count == 0) {
                        rvList.scrollToPosition(shownIndex + 1);
                        ToastUtils.showIconToast(null, "请完善问卷~");
                        return;
                    }
                } else if (questionListBean.questionType == 3) {
                    //如果评论为空
                    if (TextUtils.isEmpty(questionListBean.supplement)) {
                        // For type 3 the answer is the free text that onAnswerChanged stored on
                        // the bean.
                        rvList.scrollToPosition(shownIndex + 1);
                        ToastUtils.showIconToast(null, "请完善问卷~");
                        return;
                    }
                    params.put(String.valueOf(questionListBean.questionId), questionListBean.supplement);
                }
            }
            // Reached only when every shown question of type 0 to 3 passed its check; a type
            // outside that range adds nothing to params.
            if (listener != null) {
                listener.onSubmit(params);
            }
        });

        return this;
    }

    public void show() {
        dialog.show();
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns this for chaining; it uses the dialog created in build().
     */
    public NPSDialog setCancelable(boolean isCancle) {
        dialog.setCancelable(isCancle);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * close is sent from the close icon, and onSubmit is sent with the answer map once every check
     * passes.
     */
    public interface OnResultListener {
        void close();

        void onSubmit(Map<String, String> params);
    }
}
