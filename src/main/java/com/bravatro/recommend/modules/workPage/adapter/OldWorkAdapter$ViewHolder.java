/*
 * Holds the views of one row in the old-work list, one field per id named in its @BindView
 * annotation. The fields are package-private so that the binding class in this package can assign
 * them and set them to null.
 */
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

public class OldWorkAdapter$ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each literal id here must equal the id the binding class looks up for the same field;
     * changing one without the other leaves the annotation and the lookup out of step.
     */
    @BindView(2131362642)
    ImageView ivPlatform;
    @BindView(2131362662)
    ImageView ivTime;
    @BindView(2131362858)
    LinearLayout llItem;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(2131362904)
    LinearLayout llOpContent;
    @BindView(R.id.ll_reward)
    LinearLayout llReward;
    @BindView(2131363337)
    RoundedImageView rivImg;
    @BindView(2131363783)
    MediumTextView tvDeleteReward;
    @BindView(2131363807)
    TextView tvForm;
    @BindView(R.id.tv_cardinfo02)
    TextView tvName;
    @BindView(2131363926)
    TextView tvOptxt;
    @BindView(R.id.tv_op_title)
    TextView tvOptxtPay;
    @BindView(2131363959)
    TextView tvReport;
    @BindView(2131363962)
    MediumTextView tvReward;
    @BindView(R.id.tv_fans)
    TextView tvRewardtxt;
    @BindView(R.id.tv_goto_sign)
    TextView tvStatus;
    @BindView(R.id.tv_hot)
    TextView tvTimestatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(2131364026)
    TextView tvType;
    @BindView(2131364158)
    View viewBottom;
    @BindView(2131364201)
    View viewTop;

    /**
     * Only hands itemView to RecyclerView.ViewHolder; the view fields stay null until a binding is
     * created against itemView.
     */
    protected OldWorkAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
