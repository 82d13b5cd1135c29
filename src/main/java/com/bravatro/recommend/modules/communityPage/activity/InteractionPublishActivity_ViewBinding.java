package com.bravatro.recommend.modules.communityPage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

/**
 * Fills the view fields of InteractionPublishActivity by id. The one-argument form searches the
 * whole window decor view.
 */
public class InteractionPublishActivity_ViewBinding implements Unbinder {
    private InteractionPublishActivity target;

    public InteractionPublishActivity_ViewBinding(InteractionPublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InteractionPublishActivity_ViewBinding(InteractionPublishActivity target, View source) {
        this.target = target;

        // viewStatus is bound as a plain View. The other fields are looked up with the class given
        // as the last argument.
        target.viewStatus = a_2.b(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = a_2.c(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = a_2.c(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.etQ = a_2.c(source, R.id.et_q, "field 'etQ'", EditText.class);
        target.tvQNum = a_2.c(source, R.id.tv_q_num, "field 'tvQNum'", TextView.class);
        target.etQSub = a_2.c(source, R.id.et_q_sub, "field 'etQSub'", EditText.class);
        target.tvQSubNum = a_2.c(source, R.id.tv_q_sub_num, "field 'tvQSubNum'", TextView.class);
        target.tvPublish = a_2.c(source, R.id.tv_publish, "field 'tvPublish'", MediumTextView.class);
        target.rvImgs = a_2.c(source, R.id.rv_imgs, "field 'rvImgs'", RecyclerView.class);
        target.llLinkage = a_2.c(source, R.id.ll_linkage, "field 'llLinkage'", LinearLayout.class);
        target.llRoot = a_2.c(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvVoteinfoTxt = a_2.c(source, R.id.tv_voteinfo_txt, "field 'tvVoteinfoTxt'", TextView.class);
        target.ivIsQFlag = a_2.c(source, R.id.iv_is_q_flag, "field 'ivIsQFlag'", ImageView.class);
        target.llEtQ = a_2.c(source, R.id.ll_et_q, "field 'llEtQ'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InteractionPublishActivity target = this.target;
        // unbind works only once. target is cleared before the fields, so a repeated call throws
        // instead of nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is reset here, so a field added to one list belongs
        // in the other too.
        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.etQ = null;
        target.tvQNum = null;
        target.etQSub = null;
        target.tvQSubNum = null;
        target.tvPublish = null;
        target.rvImgs = null;
        target.llLinkage = null;
        target.llRoot = null;
        target.tvVoteinfoTxt = null;
        target.ivIsQFlag = null;
        target.llEtQ = null;
    }
}
