/*
 * Declares the views of a score panel for binding by resource id: a close row, a question label, a
 * list, a parent layout and a submit button.
 */
package com.bravatro.recommend.views.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;

public class NPSScoreDialog {

    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;

}
