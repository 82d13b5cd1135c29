/*
 * Binds the views of a card-details screen to fields of the activity that shows it, and clears
 * them again later. One constructor finds each view by resource id under a given root view, checks
 * it against the field's declared type and stores it on the target activity. The other constructor
 * passes the window's decor view as that root. unbind reverses the work by setting every field
 * assigned here back to null and dropping the held activity, after which this instance cannot be
 * used again. Binding must run after the activity's layout is in place, and unbind may be called
 * only once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.library.AutoFlowLayout;
import com.bravatro.recommend.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Butter Knife's Unbinder, so the owning activity can keep the returned object and
 * release its view references with a single unbind call, usually when it is being torn down.
 */
public class CardDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It stays non-null from construction until unbind,
     * and unbind uses a null value to detect a second call.
     */
    private CardDetailsActivity target;

    /**
     * Convenience constructor for an activity. It searches from the window's decor view, which
     * contains the inflated content, so it must run after setContentView. If it runs earlier, the
     * first required lookup fails.
     */
    public CardDetailsActivity_ViewBinding(CardDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns each annotated field directly on the target, so those fields cannot be private.
     * Every lookup is required: if an id is missing under source, or a view has a different class
     * than the field expects, Butter Knife throws at once instead of leaving a null field to fail
     * later.
     */
    public CardDetailsActivity_ViewBinding(CardDetailsActivity target, View source) {
        this.target = target;

        // viewStatus is typed as a plain View, so it uses findRequiredView with no cast. The
        // quoted field name appears only in the error message when the id is missing.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field \'viewStatus\'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field \'ivToolbarLeft\'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field \'llToolbarLeft\'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field \'tvToolbarTitle\'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field \'llToolbarRight\'", LinearLayout.class);
        target.llToolbarContent = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_content, "field \'llToolbarContent\'", LinearLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field \'llToolbar\'", LinearLayout.class);
        target.tvCarddetailsNickname = Utils.findRequiredViewAsType(source, R.id.tv_carddetails_nickname, "field \'tvCarddetailsNickname\'", TextView.class);
        target.ivIssign = Utils.findRequiredViewAsType(source, R.id.iv_issign, "field \'ivIssign\'", ImageView.class);
        target.tvCarddetailsFans = Utils.findRequiredViewAsType(source, R.id.tv_carddetails_fans, "field \'tvCarddetailsFans\'", TextView.class);
        // Another plain View with no cast, like viewStatus. If the layout ever switches this id to
        // a view that is not a View subclass the field expects, only the typed lookups would catch
        // it.
        target.viewCarddetailsLine = Utils.findRequiredView(source, R.id.view_carddetails_line, "field \'viewCarddetailsLine\'");
        target.tvCarddetailsWell = Utils.findRequiredViewAsType(source, R.id.tv_carddetails_well, "field \'tvCarddetailsWell\'", TextView.class);
        // The header image and the platform image are both expected to be CircleImageView. A
        // layout that used a plain ImageView for either id would make this cast check throw.
        target.civCarddetailsHead = Utils.findRequiredViewAsType(source, R.id.civ_carddetails_head, "field \'civCarddetailsHead\'", CircleImageView.class);
        target.civCarddetailsPlatform = Utils.findRequiredViewAsType(source, R.id.civ_carddetails_platform, "field \'civCarddetailsPlatform\'", CircleImageView.class);
        target.tvJdOp = Utils.findRequiredViewAsType(source, R.id.tv_jd_op, "field \'tvJdOp\'", TextView.class);
        target.tvJdComplete = Utils.findRequiredViewAsType(source, R.id.tv_jd_complete, "field \'tvJdComplete\'", TextView.class);
        target.llJdEmpty = Utils.findRequiredViewAsType(source, R.id.ll_jd_empty, "field \'llJdEmpty\'", LinearLayout.class);
        // aflJd must be the AutoFlowLayout class from the external library. A differently typed
        // view under this id fails the type check here, not when the activity first adds children
        // to it.
        target.aflJd = Utils.findRequiredViewAsType(source, R.id.afl_jd, "field \'aflJd\'", AutoFlowLayout.class);
        target.tvRewardType = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field \'tvRewardType\'", TextView.class);
        target.tvCarddetailsOp = Utils.findRequiredViewAsType(source, R.id.tv_carddetails_op, "field \'tvCarddetailsOp\'", TextView.class);
        target.tvCarddetailsComplete = Utils.findRequiredViewAsType(source, R.id.tv_carddetails_complete, "field \'tvCarddetailsComplete\'", TextView.class);
        target.llCarddetailsEmpty = Utils.findRequiredViewAsType(source, R.id.ll_carddetails_empty, "field \'llCarddetailsEmpty\'", LinearLayout.class);
        // The two RecyclerViews bound here and below are looked up only; no adapter or layout
        // manager is set in this class, so the activity must attach them before the lists show
        // anything.
        target.rvCarddetailsReport = Utils.findRequiredViewAsType(source, R.id.rv_carddetails_report, "field \'rvCarddetailsReport\'", RecyclerView.class);
        target.llCarddetailsDataReport = Utils.findRequiredViewAsType(source, R.id.ll_carddetails_data_report, "field \'llCarddetailsDataReport\'", LinearLayout.class);
        target.viewLineData = Utils.findRequiredView(source, R.id.view_line_data, "field \'viewLineData\'");
        target.rvCarddetailsUnreport = Utils.findRequiredViewAsType(source, R.id.rv_carddetails_unreport, "field \'rvCarddetailsUnreport\'", RecyclerView.class);
        target.llCarddetailsDataUnreport = Utils.findRequiredViewAsType(source, R.id.ll_carddetails_data_unreport, "field \'llCarddetailsDataUnreport\'", LinearLayout.class);
        target.llCarddetailsData = Utils.findRequiredViewAsType(source, R.id.ll_carddetails_data, "field \'llCarddetailsData\'", LinearLayout.class);
        // The update views come in numbered sets of label, tip and editable field, 01 through 06.
        // Sets 01–04 are bound before llCarddetailsUpdateReport and sets 05–06 before
        // llCarddetailsUpdateUnreport, so a new set needs a matching field and unbind entry.
        target.tvUpdateTxt01 = Utils.findRequiredViewAsType(source, R.id.tv_update_txt_01, "field \'tvUpdateTxt01\'", TextView.class);
        target.tvUpdateTip01 = Utils.findRequiredViewAsType(source, R.id.tv_update_tip_01, "field \'tvUpdateTip01\'", TextView.class);
        target.etUpdate01 = Utils.findRequiredViewAsType(source, R.id.et_update_01, "field \'etUpdate01\'", EditText.class);
        target.tvUpdateTxt02 = Utils.findRequiredViewAsType(source, R.id.tv_update_txt_02, "field \'tvUpdateTxt02\'", TextView.class);
        target.tvUpdateTip02 = Utils.findRequiredViewAsType(source, R.id.tv_update_tip_02, "field \'tvUpdateTip02\'", TextView.class);
        target.etUpdate02 = Utils.findRequiredViewAsType(source, R.id.et_update_02, "field \'etUpdate02\'", EditText.class);
        target.tvUpdateTxt03 = Utils.findRequiredViewAsType(source, R.id.tv_update_txt_03, "field \'tvUpdateTxt03\'", TextView.class);
        target.tvUpdateTip03 = Utils.findRequiredViewAsType(source, R.id.tv_update_tip_03, "field \'tvUpdateTip03\'", TextView.class);
        target.etUpdate03 = Utils.findRequiredViewAsType(source, R.id.et_update_03, "field \'etUpdate03\'", EditText.class);
        target.tvUpdateTxt04 = Utils.findRequiredViewAsType(source, R.id.tv_update_txt_04, "field \'tvUpdateTxt04\'", TextView.class);
        target.tvUpdateTip04 = Utils.findRequiredViewAsType(source, R.id.tv_update_tip_04, "field \'tvUpdateTip04\'", TextView.class);
        target.etUpdate04 = Utils.findRequiredViewAsType(source, R.id.et_update_04, "field \'etUpdate04\'", EditText.class);
        target.llCarddetailsUpdateReport = Utils.findRequiredViewAsType(source, R.id.ll_carddetails_update_report, "field \'llCarddetailsUpdateReport\'", LinearLayout.class);
        target.viewLineUpdate = Utils.findRequiredView(source, R.id.view_line_update, "field \'viewLineUpdate\'");
        target.tvUpdateTxt05 = Utils.findRequiredViewAsType(source, R.id.tv_update_txt_05, "field \'tvUpdateTxt05\'", TextView.class);
        target.tvUpdateTip05 = Utils.findRequiredViewAsType(source, R.id.tv_update_tip_05, "field \'tvUpdateTip05\'", TextView.class);
        target.etUpdate05 = Utils.findRequiredViewAsType(source, R.id.et_update_05, "field \'etUpdate05\'", EditText.class);
        target.tvUpdateTxt06 = Utils.findRequiredViewAsType(source, R.id.tv_update_txt_06, "field \'tvUpdateTxt06\'", TextView.class);
        target.tvUpdateTip06 = Utils.findRequiredViewAsType(source, R.id.tv_update_tip_06, "field \'tvUpdateTip06\'", TextView.class);
        target.etUpdate06 = Utils.findRequiredViewAsType(source, R.id.et_update_06, "field \'etUpdate06\'", EditText.class);
        target.llCarddetailsUpdateUnreport = Utils.findRequiredViewAsType(source, R.id.ll_carddetails_update_unreport, "field \'llCarddetailsUpdateUnreport\'", LinearLayout.class);
        target.llCarddetailsEdit = Utils.findRequiredViewAsType(source, R.id.ll_carddetails_edit, "field \'llCarddetailsEdit\'", LinearLayout.class);
        target.llCarddetailsDelete = Utils.findRequiredViewAsType(source, R.id.ll_carddetails_delete, "field \'llCarddetailsDelete\'", LinearLayout.class);
        target.ivCardGuide = Utils.findRequiredViewAsType(source, R.id.iv_card_guide, "field \'ivCardGuide\'", ImageView.class);
        target.tvJdDes = Utils.findRequiredViewAsType(source, R.id.tv_jd_des, "field \'tvJdDes\'", TextView.class);
        // The last lookup; cvReward needs the androidx CardView class. Any view added to the
        // activity later needs a line here and a matching null assignment in unbind.
        target.cvReward = Utils.findRequiredViewAsType(source, R.id.cv_reward, "field \'cvReward\'", CardView.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local so the instance field can be cleared before the view
        // fields are nulled.
        CardDetailsActivity target = this.target;
        // Guards against a repeat call. For example, a first unbind clears target and succeeds,
        // and a second finds null here and throws IllegalStateException rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first means any later call, even one made after a failure partway through
        // the loop below, hits the guard above.
        this.target = null;

        // Nulls every field assigned in the constructor, in the same order, so the activity no
        // longer holds references to its views. After this, any activity code that reads these
        // fields must handle null.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbarRight = null;
        target.llToolbarContent = null;
        target.llToolbar = null;
        target.tvCarddetailsNickname = null;
        target.ivIssign = null;
        target.tvCarddetailsFans = null;
        target.viewCarddetailsLine = null;
        target.tvCarddetailsWell = null;
        target.civCarddetailsHead = null;
        target.civCarddetailsPlatform = null;
        target.tvJdOp = null;
        target.tvJdComplete = null;
        target.llJdEmpty = null;
        target.aflJd = null;
        target.tvRewardType = null;
        target.tvCarddetailsOp = null;
        target.tvCarddetailsComplete = null;
        target.llCarddetailsEmpty = null;
        target.rvCarddetailsReport = null;
        target.llCarddetailsDataReport = null;
        target.viewLineData = null;
        target.rvCarddetailsUnreport = null;
        target.llCarddetailsDataUnreport = null;
        target.llCarddetailsData = null;
        target.tvUpdateTxt01 = null;
        target.tvUpdateTip01 = null;
        target.etUpdate01 = null;
        target.tvUpdateTxt02 = null;
        target.tvUpdateTip02 = null;
        target.etUpdate02 = null;
        target.tvUpdateTxt03 = null;
        target.tvUpdateTip03 = null;
        target.etUpdate03 = null;
        target.tvUpdateTxt04 = null;
        target.tvUpdateTip04 = null;
        target.etUpdate04 = null;
        target.llCarddetailsUpdateReport = null;
        target.viewLineUpdate = null;
        target.tvUpdateTxt05 = null;
        target.tvUpdateTip05 = null;
        target.etUpdate05 = null;
        target.tvUpdateTxt06 = null;
        target.tvUpdateTip06 = null;
        target.etUpdate06 = null;
        target.llCarddetailsUpdateUnreport = null;
        target.llCarddetailsEdit = null;
        target.llCarddetailsDelete = null;
        target.ivCardGuide = null;
        target.tvJdDes = null;
        // Must stay in step with the constructor; a field bound there but left out here would keep
        // its view reference after unbind.
        target.cvReward = null;
    }
}
