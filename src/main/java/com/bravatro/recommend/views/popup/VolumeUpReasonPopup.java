/*
 * Shows a full-screen list of reasons that the user can select. setReasons, called after
 * construction, creates or refreshes the adapter, and the adapter's callback replaces the stored
 * list so that it always reflects the latest selection. The apply button passes the list to the
 * update listener and closes the window once at least one reason is selected, and otherwise shows
 * a prompt. The close button just closes the window. The subclass creates no outside view, dismiss
 * view or animation, so every dismissal closes the window at once.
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
import com.bravatro.recommend.base.entities.response.KocReasonRes;
import com.bravatro.recommend.modules.acount.sign.adapter.ReasonAdapter;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VolumeUpReasonPopup extends BasePopup {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.llApply)
    LinearLayout llApply;
    @BindView(R.id.llClose)
    LinearLayout llClose;
    public Activity hostActivity;
    public ReasonUpdateListener updateListener;
    public List<KocReasonRes.ReasonsBean> reasons;
    public ReasonAdapter adapter;

    public VolumeUpReasonPopup(Activity activity) {
        // MATCH_PARENT in both dimensions makes the popup cover the whole host window.
        super(activity, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        this.hostActivity = activity;
    }

    /**
     * Runs from the BasePopup constructor, before hostActivity is assigned, so only the base activity
     * field is usable here.
     */
    @Override
    public View createView() {
        // 加载弹窗的布局
        View contentView = inflate(R.layout.popup_volume_up_reason);
        // 绑定View
        ButterKnife.bind(this, contentView);

        RecyclerViewHelper.createVerticalLinearLayoutManager(activity, rvList);
        // throttleFirst passes the first click and drops any others within 500 ms. For example,
        // taps at 0, 200 and 600 ms produce clicks at 0 and 600.
        com.jakewharton.rxbinding.view.RxView.clicks(llClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    dismissWithAnimation();
                });

        com.jakewharton.rxbinding.view.RxView.clicks(llApply)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        boolean flag = false;
                        // setReasons and the adapter callback fill reasons. Before setReasons it is
                        // null and the prompt is shown.
                        if (reasons != null) {
                            // Scans the whole list, and any single selected item sets the flag.
                            // For example, [false, true, false] gives true, while an empty list
                            // gives false and shows the prompt.
                            for (int i = 0; i < reasons.size(); i++) {
                                if (reasons.get(i).select) {
                                    flag = true;
                                }
                            }
                        }

                        if (flag) {
                            // When no update listener is set, a valid selection neither reports
                            // nor closes the window.
                            if (updateListener != null) {
                                updateListener.updateList(reasons);
                                dismissWithAnimation();
                            }
                        } else {
                            ToastUtils.showIconToast(null, "请选择解约原因哦~");
                        }
                    }
                });
        return contentView;
    }

    /**
     * Must be called after construction, because rvList is bound during createView. The first call
     * creates and attaches the adapter, and later calls refresh the existing one.
     */
    public void setReasons(List<KocReasonRes.ReasonsBean> reasons) {
        this.reasons = reasons;
        if (adapter != null) {
            adapter.refreshData(hostActivity, reasons);
        } else {
            adapter = new ReasonAdapter(hostActivity, reasons);
            rvList.setAdapter(adapter);
        }
        // The callback is reinstalled on every call. It stores the list it receives before
        // refreshing, so the apply button reads the adapter's latest list.
        adapter.setListener(new ReasonAdapter.UpdateListener() {
            @Override
            public void updateList(List<KocReasonRes.ReasonsBean> reasons) {
                VolumeUpReasonPopup.this.reasons = reasons;
                adapter.refreshData(hostActivity, reasons);
            }
        });
    }

    public void setUpdateListener(ReasonUpdateListener updateListener) {
        this.updateListener = updateListener;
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

    public interface ReasonUpdateListener {
        void updateList(List<KocReasonRes.ReasonsBean> reasons);
    }
}
