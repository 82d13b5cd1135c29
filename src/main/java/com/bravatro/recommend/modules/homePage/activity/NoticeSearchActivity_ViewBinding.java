/*
 * Looks up each view of the notice search screen by resource id inside a root view and stores it
 * in the matching field of NoticeSearchActivity, then clears those fields again in unbind. The
 * one-argument constructor uses the activity window's decor view as the root and hands off to the
 * two-argument constructor. Only one unbind call is allowed; after it the binding keeps no
 * reference to the activity.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class NoticeSearchActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private NoticeSearchActivity target;

    /**
     * Searches the whole window, so the activity's content view must already be set; otherwise the
     * required lookups below fail.
     */
    public NoticeSearchActivity_ViewBinding(NoticeSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup must find its id under view. The quoted string only names the field in the error
     * raised when the id is missing, and the AsType form also casts the result to the given class.
     */
    public NoticeSearchActivity_ViewBinding(NoticeSearchActivity noticeSearchActivity, View view) {
        this.target = noticeSearchActivity;
        // viewStatus is declared as a plain View, so it uses the lookup without a cast class.
        noticeSearchActivity.viewStatus = Utils.findRequiredView(view, R.id.view_status, "field 'viewStatus'");
        noticeSearchActivity.ivToolbarLeft = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        noticeSearchActivity.llToolbarLeft = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        noticeSearchActivity.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", KocPhoneEditText.class);
        noticeSearchActivity.cvSearch = Utils.findRequiredViewAsType(view, R.id.cv_search, "field 'cvSearch'", CardView.class);
        noticeSearchActivity.tvSearch = Utils.findRequiredViewAsType(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        noticeSearchActivity.llToolbar = Utils.findRequiredViewAsType(view, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        noticeSearchActivity.tvFans = Utils.findRequiredViewAsType(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
        noticeSearchActivity.ivFans = Utils.findRequiredViewAsType(view, R.id.iv_fans, "field 'ivFans'", ImageView.class);
        noticeSearchActivity.llFans = Utils.findRequiredViewAsType(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
        noticeSearchActivity.tvSchedule = Utils.findRequiredViewAsType(view, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
        noticeSearchActivity.ivSchedule = Utils.findRequiredViewAsType(view, R.id.iv_schedule, "field 'ivSchedule'", ImageView.class);
        noticeSearchActivity.llSchedule = Utils.findRequiredViewAsType(view, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
        noticeSearchActivity.tvWorktype = Utils.findRequiredViewAsType(view, R.id.tv_worktype, "field 'tvWorktype'", TextView.class);
        noticeSearchActivity.ivWorktype = Utils.findRequiredViewAsType(view, R.id.iv_worktype, "field 'ivWorktype'", ImageView.class);
        noticeSearchActivity.llWorktype = Utils.findRequiredViewAsType(view, R.id.ll_worktype, "field 'llWorktype'", LinearLayout.class);
        noticeSearchActivity.tvZh = Utils.findRequiredViewAsType(view, R.id.tv_zh, "field 'tvZh'", TextView.class);
        noticeSearchActivity.ivZh = Utils.findRequiredViewAsType(view, R.id.iv_zh, "field 'ivZh'", ImageView.class);
        noticeSearchActivity.llZh = Utils.findRequiredViewAsType(view, R.id.ll_zh, "field 'llZh'", LinearLayout.class);
        noticeSearchActivity.llSort = Utils.findRequiredViewAsType(view, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
        noticeSearchActivity.llStickview = Utils.findRequiredViewAsType(view, R.id.ll_stickview, "field 'llStickview'", LinearLayout.class);
        noticeSearchActivity.xrvList = Utils.findRequiredViewAsType(view, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared, so the fields can still be nulled
        // through it below.
        NoticeSearchActivity target = this.target;
        if (target == null) {
            // A repeated unbind fails loudly here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field drops the activity's references to the views it was given.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.etSearch = null;
        target.cvSearch = null;
        target.tvSearch = null;
        target.llToolbar = null;
        target.tvFans = null;
        target.ivFans = null;
        target.llFans = null;
        target.tvSchedule = null;
        target.ivSchedule = null;
        target.llSchedule = null;
        target.tvWorktype = null;
        target.ivWorktype = null;
        target.llWorktype = null;
        target.tvZh = null;
        target.ivZh = null;
        target.llZh = null;
        target.llSort = null;
        target.llStickview = null;
        target.xrvList = null;
    }
}
