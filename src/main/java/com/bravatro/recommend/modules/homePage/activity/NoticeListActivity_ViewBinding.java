/*
 * Binds every view field of NoticeListActivity to its view by id and clears them all again on
 * unbind. The single-argument constructor searches the window's decor view; the two-argument form
 * searches any given root. A missing view or wrong type makes the lookup fail at bind time rather
 * than on first use. Target and fields are cleared together, so unbind can succeed only once.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.modules.h5.webview.AdvancedWebView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class NoticeListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private NoticeListActivity target;

    public NoticeListActivity_ViewBinding(NoticeListActivity target) {
        // Uses the whole window as the search root, so it needs the content view set before it is
        // called.
        this(target, target.getWindow().getDecorView());
    }

    public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        // Plain View fields use findRequiredView, which checks presence only, with no type cast.
        target.viewToolbar = Utils.findRequiredView(source, R.id.view_toolbar, "field 'viewToolbar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.viewShare = Utils.findRequiredView(source, R.id.view_share, "field 'viewShare'");
        target.llTopview = Utils.findRequiredViewAsType(source, R.id.ll_topview, "field 'llTopview'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AdvancedWebView.class);
        target.cvTips = Utils.findRequiredViewAsType(source, R.id.cv_tips, "field 'cvTips'", CardView.class);
        target.rvCollectionList = Utils.findRequiredViewAsType(source, R.id.rv_collection_list, "field 'rvCollectionList'", RecyclerView.class);
        target.llNomore = Utils.findRequiredViewAsType(source, R.id.ll_nomore, "field 'llNomore'", LinearLayout.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.llToolbarContent = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_content, "field 'llToolbarContent'", LinearLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    public void unbind() {
        NoticeListActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so any later unbind call fails at the
        // check above.
        this.target = null;

        // Nulling each field lets the activity drop its view references once unbound.
        target.ivBg = null;
        target.viewToolbar = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvCount = null;
        target.ivShare = null;
        target.viewShare = null;
        target.llTopview = null;
        target.webView = null;
        target.cvTips = null;
        target.rvCollectionList = null;
        target.llNomore = null;
        target.nsv = null;
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbarRight = null;
        target.llToolbarContent = null;
        target.llToolbar = null;
        target.viewLine = null;
    }
}
