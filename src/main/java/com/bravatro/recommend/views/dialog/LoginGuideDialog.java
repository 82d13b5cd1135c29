package com.bravatro.recommend.views.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.views.customTextView.MediumTextView;

/**
 * Holds four bound views only. It does no inflating or dialog handling itself.
 */
public class LoginGuideDialog {
    @BindView(2131363949)
    TextView tvDes;
    @BindView(2131363989)
    MediumTextView tvGoto;
    @BindView(2131363018)
    LinearLayout llParent;
    @BindView(2131362887)
    LinearLayout llContent;
}
