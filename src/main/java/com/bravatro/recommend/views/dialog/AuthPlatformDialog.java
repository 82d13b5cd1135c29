/*
 * Full-width dialog anchored at the bottom of the screen that lets the user pick a platform and
 * reports the choice. build() binds the views and positions the window. It also loads platforms
 * through AssetJsonLoader.loadNoticeScreens, keeps those with a paramId and preselects paramId 3,
 * then wires the adapter and both buttons. The adapter pushes updated lists back through its
 * update listener, which replaces the platforms field that the next button scans. The next button
 * passes the selected id and extraData to the listener and dismisses; close only dismisses.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.bravatro.recommend.modules.minePage.adapter.PlatformAdapter;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AuthPlatformDialog {

    public Context context;
    public Dialog dialog;
    public Display display;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_platform)
    RecyclerView rvPlatform;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    //paramId不为空的平台集合
    public List<ScreensRes.ParamBean> platforms = new ArrayList<>();
    //其他
    public String extraData = "";

    public AuthPlatformDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AuthPlatformDialog build() {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auth_platform, null);
        // Binds the four view fields; llParent must be a LinearLayout in the layout.
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);
        // 调整dialog背景大小和位置
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1 * display.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,0);
        llParent.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        // setGravity's BOTTOM|CENTER_HORIZONTAL is overwritten by lp.gravity = BOTTOM below. With
        // MATCH_PARENT width and zero offsets, the window sits flush at the bottom.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // The list is reloaded on every build(); screenRes and its platforms list must be
        // non-null.
        ScreensRes screenRes = AssetJsonLoader.loadNoticeScreens(context);
        List<ScreensRes.ParamBean> ps = screenRes.platforms;
        // Cleared first, so a repeated build() does not duplicate entries.
        platforms.clear();
        for (int i = 0; i < ps.size(); i++) {
            // Entries without a paramId are dropped. For the rest, selected is overwritten so only
            // paramId 3 starts selected: ids 1, 3, 5 give flags false, true, false. The loaded
            // objects themselves are modified.
            if (ps.get(i).paramId != null) {
                ps.get(i).selected = ps.get(i).paramId == 3;
                platforms.add(ps.get(i));
            }
        }

        //平台认证列表
        RecyclerViewHelper.createVerticalLinearLayoutManager(context,rvPlatform);
        PlatformAdapter platformAdapter = new PlatformAdapter(context,platforms);
        // The list the adapter hands back becomes the dialog's platforms and is set on the adapter
        // again, so the next-button scan sees the latest selection.
        platformAdapter.setOnUpdateListener(data -> {
            this.platforms = data;
            platformAdapter.setData(context,data);
        });
        rvPlatform.setAdapter(platformAdapter);

        RxView.clicks(txtNext)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {

                    // -1 is reported when nothing is selected. If several entries are selected the
                    // last one in list order wins, e.g. selected ids 3 and 5 give 5.
                    int selectedId = -1;
                    for (int i = 0; i < platforms.size(); i++) {
                        if (platforms.get(i).selected){
                            selectedId = platforms.get(i).paramId;
                        }
                    }
                    if (null!=listener){
                        listener.onPlatformSelected(selectedId,extraData);
                    }
                    // Dismisses whether or not a listener is set.
                    dialog.dismiss();

                });
        RxView.clicks(ivClose)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Close only dismisses and reports nothing to the listener.
                    dialog.dismiss();
                });
        return this;
    }

    public AuthPlatformDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);// 按返回键是否取消
        return this;
    }

    public void show() {
        dialog.show();
    }


    public interface PlatformListener {
        public void onPlatformSelected(int pId,String extra);
    }

    public PlatformListener listener;

    public void setListener(PlatformListener listener) {
        this.listener = listener;
    }

    /**
     * The value is read when the next button is tapped, so it must be set before then; it defaults
     * to an empty string.
     */
    public void setExtraData(String extra) {
        this.extraData=extra;
    }
}
