/*
 * Hosts a single fragment for image and link auth of one platform, configured from the launching
 * intent. initView reads the platform code, source tag and cancel id from the extras, picks a
 * toolbar title for the two known codes, and passes the same three values to the fragment placed
 * in the container. Back presses on the toolbar close the screen.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.modules.minePage.fragment.PlatformAuthImgLinkFragment;

import java.util.concurrent.TimeUnit;

public class PlatformAuthImgLinkActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * 平台
     */
    public int platform = -1;
    /**
     * 来源
     */
    public String fromSource = "";
    /**
     * Defaults to -1 when the intent carries no such extra, and is passed on to the fragment as
     * is.
     */
    public int cancelPlatformId = -1;

    @Override
    public void initView() {
        // Sizes the status spacer to the status bar height, because getLayoutId turns on a
        // full-screen status bar and the content would otherwise sit under it.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        platform = getIntent().getIntExtra("platform", -1);
        // Replaces the empty default only for a non-empty extra, so fromSource never becomes null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            fromSource = getIntent().getStringExtra("from");
        }
        cancelPlatformId = getIntent().getIntExtra("cancelPlatformId", -1);
        // Only codes 3 and 5 get a title here; any other code, including the -1 default, keeps
        // whatever title the layout sets.
        if (platform == 3) {
            tvToolbarTitle.setText("红种草名片认证");
        } else if (platform == 5) {
            tvToolbarTitle.setText("逛逛名片认证");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace clears anything already in the container before adding the new fragment.
        transaction.replace(R.id.fl_container, PlatformAuthImgLinkFragment.newInstance(platform, fromSource, cancelPlatformId));
        transaction.commit();
    }

    @Override
    public void onClick() {
        //返回
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> finish());
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        // Runs before the layout id is returned, so the status bar mode is set before the content
        // is inflated.
        setFullScreenStatusBar();
        return R.layout.activity_platform_auth_img_link;
    }

}
