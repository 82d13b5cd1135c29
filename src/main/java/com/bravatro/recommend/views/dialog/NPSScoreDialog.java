package com.bravatro.recommend.views.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;

/**
 * Holds view fields only. This class creates no dialog and has no behaviour of its own.
 */
public class NPSScoreDialog {

    @BindView(2131362870)
    LinearLayout llClose;
    @BindView(2131364151)
    TextView tvQuestion;
    @BindView(2131363545)
    RecyclerView rvList;
    @BindView(2131363010)
    LinearLayout llParent;
    @BindView(2131364289)
    TextView txtSubmit;

}
