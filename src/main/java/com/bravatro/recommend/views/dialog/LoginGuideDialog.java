/*
 * Declares four ButterKnife-bound view fields: a description text, an action text, a parent layout
 * and a content layout; the class has no other members.
 */
package com.bravatro.recommend.views.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class LoginGuideDialog {
    @BindView(R.id.tv_des_086d)
    TextView tvDes;
    @BindView(R.id.tv_goto_0895)
    MediumTextView tvGoto;
    @BindView(R.id.ll_parent_04ca)
    LinearLayout llParent;
    @BindView(2131362887)
    LinearLayout llContent;
}
