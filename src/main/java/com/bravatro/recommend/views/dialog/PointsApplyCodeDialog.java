/*
 * Shows a full-width bottom sheet listing daily tasks and reports which row was tapped. A caller
 * constructs it, calls build(), then setData, setListener and show; setData and show rely on the
 * views and the dialog created in build(). Tapping a row passes its position to the listener and
 * closes the sheet.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.PointsTaskRes;
import com.bravatro.recommend.modules.minePage.adapter.PointsApplyCodeAdapter;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import java.util.List;

public class PointsApplyCodeDialog {
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    public Context context;
    public Display display;
    public Dialog dialog;
    public ApplyCodeListener listener;

    public PointsApplyCodeDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PointsApplyCodeDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_points_apply_code, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);
        // A factor of 1 makes the panel exactly the display width, e.g. 1080 px.
        int width = (int) (display.getWidth() * 1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(layoutParams);
        // Anchors the window to the bottom at full width with its height wrapping the list, which
        // gives the bottom-sheet placement.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public PointsApplyCodeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Each call sets a fresh layout manager and adapter, so the list is replaced. The listener is
     * read only when a row is tapped, so setListener may come before or after this call.
     */
    public void setData(List<PointsTaskRes.ResultBean.DailyTaskListBean> data) {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvList);
        final PointsApplyCodeAdapter adapter = new PointsApplyCodeAdapter(context, data);
        // The position is passed through unchanged and indexes into the data list given here.
        adapter.setOnItemClickListener(position -> {
            if (listener != null) {
                listener.onSelect(position);
            }
            // The sheet closes after every selection, whether or not a listener is set.
            dismiss();
        });
        rvList.setAdapter(adapter);
    }

    public void setListener(ApplyCodeListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public interface ApplyCodeListener {
        void onSelect(int position);
    }
}
