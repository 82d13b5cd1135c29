package com.bravatro.recommend.modules.workPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * The fields are filled in by OldWorkAdapter$ViewHolder_ViewBinding. Each id and type here must
 * match that class.
 */
public class OldWorkAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(2131362642)
    ImageView ivPlatform;
    @BindView(2131362662)
    ImageView ivTime;
    @BindView(2131362858)
    LinearLayout llItem;
    @BindView(2131362903)
    LinearLayout llOp;
    @BindView(2131362904)
    LinearLayout llOpContent;
    @BindView(2131362926)
    LinearLayout llReward;
    @BindView(2131363337)
    RoundedImageView rivImg;
    @BindView(2131363783)
    MediumTextView tvDeleteReward;
    @BindView(2131363807)
    TextView tvForm;
    @BindView(2131363901)
    TextView tvName;
    @BindView(2131363926)
    TextView tvOptxt;
    @BindView(2131363927)
    TextView tvOptxtPay;
    @BindView(2131363959)
    TextView tvReport;
    @BindView(2131363962)
    MediumTextView tvReward;
    @BindView(2131363964)
    TextView tvRewardtxt;
    @BindView(2131363982)
    TextView tvStatus;
    @BindView(2131364008)
    TextView tvTimestatus;
    /**
     * This id is the R.id.tv_title constant rather than a literal. The binding class uses the same
     * constant, so change both together.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(2131364026)
    TextView tvType;
    @BindView(2131364158)
    View viewBottom;
    @BindView(2131364201)
    View viewTop;

    protected OldWorkAdapter$ViewHolder() {
        super(null);
    }
}
