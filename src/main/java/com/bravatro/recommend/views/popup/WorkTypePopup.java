/*
 * A full-width, content-height popup that lists selectable items. setItems sets up the list layout
 * and creates or refreshes the adapter. Picking an item forwards its position to the select
 * listener and then closes the window, and tapping llEmpty also closes it. The subclass supplies
 * no animations, so closing is immediate.
 */
package com.bravatro.recommend.views.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.bravatro.recommend.modules.homePage.adapter.ScreenSimpleItemAdapter;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkTypePopup extends BasePopup {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    public Activity hostActivity;
    /**
     * This initializer runs after the base constructor has called createView. That is harmless
     * only because createView never assigns adapter.
     */
    public ScreenSimpleItemAdapter adapter = null;
    public ItemSelectListener selectListener;

    public WorkTypePopup(Activity activity) {
        super(activity, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        this.hostActivity = activity;
    }

    @Override
    public View createView() {
        // 加载弹窗的布局
        View contentView = inflate(R.layout.popup_schedule);
        // 绑定View
        ButterKnife.bind(this, contentView);

        // Clicks are throttled to one per 500 ms, so a quick double tap does not dismiss twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llEmpty)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    dismissWithAnimation();
                });
        return contentView;
    }

    public void setSelectListener(ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setItems(List<ScreensRes.ParamBean> list) {
        // The helper runs on each setItems call here, rather than once in createView.
        RecyclerViewHelper.createVerticalLinearLayoutManager(activity, rvList);

        if (adapter != null) {
            adapter.setData(hostActivity, list);
        } else {
            adapter = new ScreenSimpleItemAdapter(hostActivity, list);
            rvList.setAdapter(adapter);
        }
        // The selection callback is reinstalled on every call. setSelectListener must be called
        // before the user picks an item, because its listener is invoked directly.
        adapter.setListener(new ScreenSimpleItemAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                selectListener.onItemSelected(position);
                dismissWithAnimation();
            }
        });
    }

    @Override
    public View createOutsideView() {
        return null;
    }

    @Override
    protected View createDismissView() {
        return null;
    }

    @Override
    protected Animation createEnterAnimation() {
        return null;
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
