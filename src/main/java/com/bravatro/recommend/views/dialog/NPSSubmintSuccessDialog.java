/*
 * Declares two views, a parent layout and a close text label, for binding by resource id.
 */
package com.bravatro.recommend.views.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;

public class NPSSubmintSuccessDialog {

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(2131364287)
    TextView txtClose;


}
