/*
 * Declares the views of an input panel for binding by resource id: a close row, a question label,
 * a reason field, a submit button and a parent layout.
 */
package com.bravatro.recommend.views.dialog;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;

public class NPSInputDialog {



    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(2131362265)
    EditText etReason;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
}
