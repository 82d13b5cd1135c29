/*
 * Shows a full-width popup with a vertical list of ParamBean options, reports the tapped position
 * to an OnScheduleSelectListener and then closes. createView binds the views and makes the
 * ll_empty area dismiss on tap, throttled so taps within 500 ms of an accepted one are dropped.
 * setScheduleItems must follow createView.
 */
package com.bravatro.recommend.views.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.bravatro.recommend.modules.homePage.adapter.ScreenSimpleItemAdapter;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SchedulePopup extends BasePopup {
    public Activity hostActivity;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Created on the first setScheduleItems call and given new data through setData afterwards.
     */
    public ScreenSimpleItemAdapter adapter = null;

    public interface OnScheduleSelectListener {
        void onItemSelected(int position);
    }

    public OnScheduleSelectListener listener;

    public SchedulePopup(Activity context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.hostActivity = context;
    }

    @Override
    public View createView() {
        View root = this.inflate(R.layout.popup_schedule);
        ButterKnife.bind(this, root);

        RxView.clicks(llEmpty)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    dismissWithAnimation();
                });

        return root;
    }

    public void setOnScheduleSelectListener(OnScheduleSelectListener listener) {
        this.listener = listener;
    }

    public void setScheduleItems(List<ScreensRes.ParamBean> deliveryMonths) {
        // The layout manager is set on every call, before the adapter is attached or updated.
        RecyclerViewHelper.createVerticalLinearLayoutManager(activity, rvList);

        if (null != adapter) {
            adapter.setData(this.hostActivity, deliveryMonths);
        } else {
            adapter = new ScreenSimpleItemAdapter(this.hostActivity, deliveryMonths);
            rvList.setAdapter(adapter);
        }

        // Reports only the index, so the caller maps it back into the list it passed in. A
        // listener must be registered before a row is tapped, since it is called without a null
        // check.
        adapter.setListener(new ScreenSimpleItemAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                listener.onItemSelected(position);
                dismissWithAnimation();
            }
        });
    }

    @Override
    public View createOutsideView() {
        return null;
    }

    @Override
    protected Animation createEnterAnimation() {
        return null;
    }

    @Override
    protected View createDismissView() {
        return null;
    }
}
