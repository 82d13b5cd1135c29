/*
 * Shows how much local cache the app holds and lets the user clear it, or clear chat history, each
 * behind a confirmation dialog. getLayoutId and initView run first: they size the status bar
 * strip, read the cache size into cacheSize and the two labels, and show the chat card only for a
 * logged-in IM user. onClick wires throttled click streams. Both clear buttons share one dialog
 * instance and rebuild its text and buttons on every tap. Confirming a cache clear animates the
 * shown number from cacheSize down to zero.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.CacheUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.views.customTextView.CountAnimationTextView;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.tencent.imsdk.v2.V2TIMManager;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * 存储空间
 */

public class StorageManagerActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_cache_size)
    CountAnimationTextView tvCacheSize;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_clear_data)
    TextView tvClearData;
    @BindView(R.id.tv_cache_param)
    TextView tvCacheParam;
    @BindView(R.id.cv_tim)
    CardView cvTim;

    /**
     * Number behind tvCacheSize; set to 0 after a clear so a second clear skips the count-down.
     */
    private float cacheSize;
    /**
     * Created on first use by either clear button and reused afterward, so each tap must reset the
     * title, the message and both buttons, or the other button's texts and actions would remain.
     */
    public DefaultDialog dialog;

    @Override
    public int getLayoutId() {
        // Called here, before the layout is used, so the window is in full-screen status bar mode
        // first; initView then gives viewStatus the status bar's height to fill the space under
        // it.
        setFullScreenStatusBar();
        return R.layout.activity_storage_manager;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("存储空间");

        // Random fallback value, replaced by the real cache size when it can be read
        cacheSize = (float) AppUtils.randomInt(100, 300) / 10f;
        tvCacheParam.setText("MB");
        try {
            // Expects a value and a unit separated by a space: "12.5 MB" gives 12.5 here and "MB"
            // below. If parsing or the second part fails, the exception is only logged, the unit
            // label stays "MB" and cacheSize keeps the fallback.
            cacheSize = Float.parseFloat(CacheUtils.getCacheSize(context).split(" ")[0]);
            tvCacheSize.setText(String.valueOf(cacheSize));
            tvCacheParam.setText(CacheUtils.getCacheSize(context).split(" ")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Visible only when the IM SDK reports the logged-in status; any other status sets GONE,
        // which also removes the card from the layout.
        cvTim.setVisibility(V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick() {
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // does not finish twice or open the dialog twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            finish();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvClearCache).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (dialog == null) {
                DefaultDialog defaultDialog = new DefaultDialog(context);
                defaultDialog.build();
                dialog = defaultDialog;
            }
            dialog.setCancelable(true);
            dialog.setTitle("温馨提示");
            dialog.setMessage("确定清除本地缓存？", R.color.colorDialogMsg, 14);
            dialog.setNegativeButton("取消", (View.OnClickListener) v -> {

            });
            dialog.setPositiveButton("确定", (View.OnClickListener) v -> {
                Glide.get(context).clearMemory();
                // Glide's disk cache is cleared on a separate thread while clearMemory stays on
                // the calling thread; the handler continues at once without waiting for the disk
                // clear.
                new Thread(() -> Glide.get(context).clearDiskCache()).start();

                CacheUtils.clearCache(KocApplication.appContext);

                // Keys are built from the session user id, so only the current user's publish and
                // answer entries are emptied.
                PrefsHelper.putString(context, "koc_publish_" + UserSession.getInstance().getUserId(), "");
                PrefsHelper.putString(context, "koc_answer_" + UserSession.getInstance().getUserId(), "");
                // At 0 there is nothing to count down; otherwise, for example, 21.5 animates to 0
                // over 500 ms, shown with at most one decimal.
                if (cacheSize > 0) {
                    tvCacheSize.setFormat(new DecimalFormat("###.#"));
                    tvCacheSize.setDuration(500L);
                    tvCacheSize.animateValues(cacheSize, 0.0F);
                    cacheSize = 0;
                }
            });
            dialog.show();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvClearData).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (dialog == null) {
                DefaultDialog defaultDialog = new DefaultDialog(context);
                defaultDialog.build();
                dialog = defaultDialog;
            }
            dialog.setCancelable(true);
            dialog.setTitle("温馨提示");
            dialog.setMessage("聊天记录将被全部清除，可能会影响沟通，确定清除吗？", R.color.colorDialogMsg, 14);
            dialog.setNegativeButton("不清除", (View.OnClickListener) v -> {
            });
            // Requests up to 500 conversations starting from sequence 0 and passes the result to
            // ClearHistoryCallback, which is given this activity.
            dialog.setPositiveButton("清除", (View.OnClickListener) v -> V2TIMManager.getConversationManager().getConversationList(0L, 500, new ClearHistoryCallback(this)));
            dialog.show();
        });
    }
}
