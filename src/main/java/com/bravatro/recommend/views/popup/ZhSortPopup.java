/*
 * A full-width, content-height list popup for choosing a sort option. createView sets up the
 * layout manager and the throttled llEmpty tap that closes the window. setItems then creates or
 * refreshes the adapter and installs a callback that forwards the picked position and closes the
 * window. The subclass supplies no animations, so every close is immediate.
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

public class ZhSortPopup extends BasePopup {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    public Activity hostActivity;
    public ItemSelectListener selectListener;
    /**
     * This initializer runs after the base constructor, so a value that createView assigned to
     * adapter would be reset. createView leaves it alone.
     */
    public ScreenSimpleItemAdapter adapter = null;


    public ZhSortPopup(Activity activity) {
        super(activity, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        this.hostActivity = activity;
    }

    /**
     * Runs inside the BasePopup constructor, before hostActivity is assigned, so use the base
     * activity field.
     */
    @Override
    public View createView() {
        // 加载弹窗的布局
        View contentView = inflate(R.layout.popup_zh_sort);
        // 绑定View
        ButterKnife.bind(this, contentView);
        // The layout manager is set up once here, so setItems only has to handle the adapter.
        RecyclerViewHelper.createVerticalLinearLayoutManager(activity, rvList);

        // throttleFirst keeps only the first tap in each 500 ms window.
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

    /**
     * The first call creates and attaches the adapter. Later calls hand the new list to the
     * existing one.
     */
    public void setItems(List<ScreensRes.ParamBean> list) {
        if (adapter != null) {
            adapter.setData(hostActivity, list);
        } else {
            adapter = new ScreenSimpleItemAdapter(hostActivity, list);
            rvList.setAdapter(adapter);
        }
        adapter.setListener(new ScreenSimpleItemAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // The position is forwarded before the window closes. setSelectListener must
                // already have been called, because the listener is invoked directly.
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

    /**
     * With no enter animation and no exit animation or animator, dismissWithAnimation closes the
     * window at once.
     */
    @Override
    protected Animation createEnterAnimation() {
        return null;
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
