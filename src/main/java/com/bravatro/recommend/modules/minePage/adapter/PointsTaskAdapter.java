/*
 * Lists daily points tasks in a RecyclerView, one card per task. onBindViewHolder builds a full
 * task card when creditType is set and a placeholder when it is null. A creditType of -1 marks a
 * text-only task whose button opens a QR-code dialog. Any other type shows finishNum/totalNum
 * progress, and its button opens a main tab. updateData swaps the context, the list and the cap
 * flag together, and getItemCount applies the cap.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.entities.response.PointsTaskRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.PointsShowWXCodeDialog;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PointsTaskAdapter extends RecyclerView.Adapter<PointsTaskAdapter.ViewHolder> {

    public Context context;
    public List<PointsTaskRes.ResultBean.DailyTaskListBean> taskList;
    public boolean isHasMoreData;//为 true 时最多显示 4 条

    public PointsTaskAdapter(Context context, Activity activity, List<PointsTaskRes.ResultBean.DailyTaskListBean> taskList, boolean isHasMoreData) {
        this.context = context;
        this.taskList = taskList;
        this.isHasMoreData = isHasMoreData;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final PointsTaskRes.ResultBean.DailyTaskListBean dailyTask = taskList.get(position);
        if (dailyTask.creditType != null) {
            viewHolder.llCount.setVisibility(View.VISIBLE);
            viewHolder.tvGoto.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setBackgroundResource(R.color.transparent);
            viewHolder.tvDes.setBackgroundResource(R.color.transparent);

            // The icon is the first image at 44 dp square. With no images the icon is cleared, so
            // a recycled holder does not keep another task's icon.
            if (dailyTask.creditTaskImgList != null && !dailyTask.creditTaskImgList.isEmpty())
                ImageLoader.loadImagePriority(context, dailyTask.creditTaskImgList.get(0), viewHolder.ivIcon, DensityUtils.dpToPx(context, 44), DensityUtils.dpToPx(context, 44), false);
            else
                viewHolder.ivIcon.setImageDrawable(null);

            // Text-only tasks show the bare name; other tasks append progress, e.g. finishNum 1
            // and totalNum 3 give "name (1/3)".
            if (dailyTask.creditType == -1) {
                viewHolder.tvTitle.setText(dailyTask.creditTaskName);
            } else {
                viewHolder.tvTitle.setText(dailyTask.creditTaskName + " (" + dailyTask.finishNum + "/" + dailyTask.totalNum + ")");
            }

            if (dailyTask.creditType == -1) {//仅显示文字
                viewHolder.llCount.setVisibility(View.VISIBLE);
                viewHolder.tvCount.setText(dailyTask.activityDesc);
            } else if (dailyTask.creditNum != null) {
                // Reward line: creditNum 10 with activityDesc "points" gives "+10 points"; an
                // empty activityDesc leaves just "+10".
                viewHolder.llCount.setVisibility(View.VISIBLE);
                viewHolder.tvCount.setText("+" + dailyTask.creditNum + (TextUtils.isEmpty(dailyTask.activityDesc) ? "" : " " + dailyTask.activityDesc));
            } else {
                // A normal task with no reward amount hides the whole reward row.
                viewHolder.llCount.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(dailyTask.creditTaskDesc)) {
                viewHolder.tvDes.setText(dailyTask.creditTaskDesc);
            } else {
                viewHolder.tvDes.setText("");
            }

            // Button state: text-only tasks and tasks without totalNum stay clickable. Otherwise
            // the task is clickable until finishNum reaches totalNum, and a null finishNum counts
            // as not reached. Example: finishNum 3 with totalNum 3 is not clickable.
            if (dailyTask.creditType == -1) {
                viewHolder.tvGoto.setClickable(true);
            } else if (dailyTask.totalNum != null) {
                viewHolder.tvGoto.setClickable(dailyTask.finishNum == null || dailyTask.finishNum < dailyTask.totalNum);
            } else {
                viewHolder.tvGoto.setClickable(true);
            }

            // Label, colour and background all read isClickable(), so they must stay below the
            // setClickable calls. A task that is not clickable shows the fixed "come back
            // tomorrow" label with the second colour and background.
            viewHolder.tvGoto.setText(viewHolder.tvGoto.isClickable() ? String.valueOf(dailyTask.buttonDesc) : "明日再来");

            viewHolder.tvGoto.setTextColor(context.getResources().getColor(viewHolder.tvGoto.isClickable() ? R.color.mark_tag_activity_0121 : R.color.mark_tag_activity_00d9));
            viewHolder.tvGoto.setBackgroundResource(viewHolder.tvGoto.isClickable() ? R.drawable.bg_points_task_adapter_00c8 : R.drawable.bg_points_task_adapter_006d);

            // Taps are throttled to the first one per 500 ms, so a quick double tap opens one
            // dialog or one navigation.
            com.jakewharton.rxbinding.view.RxView.clicks(viewHolder.tvGoto)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                if (dailyTask.creditType == -1) {
                    // Text-only task: shows a cancelable dialog; tapping its image saves that
                    // image view as a bitmap.
                    PointsShowWXCodeDialog codeDialog = new PointsShowWXCodeDialog(context).builder();
                    codeDialog.setCancelable(true);
                    codeDialog.setOnImageClickListener(view -> {
                        // Without the write-storage permission nothing is saved. A non-cancelable
                        // dialog explains this and offers to open the app's settings page, and the
                        // other button's handler does nothing.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            DefaultDialog dialog = new DefaultDialog(context);
                            dialog.build();
                            dialog.setCancelable(false);
                            dialog.setTitle("无法保存");
                            dialog.setMessage("请在设置中开启爱种草的存储权限，以便保存二维码", R.color.account_manager_activity_00e3, 14);
                            dialog.setPositiveButton("去设置", view1 -> {
                                ActivityRouter.openAppSettings(context);
                            });
                            dialog.setNegativeButton("知道了", view1 -> {
                            });
                            dialog.show();
                        } else {
                            AppUtils.saveBitmap(context, AppUtils.viewToBitmap(view), true, true);
                        }
                    });
                    codeDialog.show();
                } else {
                    // Repeats the completion test used for the button state, so a tap on a
                    // finished task (e.g. 3 of 3) does not navigate; otherwise main tab 2 is
                    // opened.
                    if (dailyTask.totalNum == null || dailyTask.finishNum == null || dailyTask.finishNum < dailyTask.totalNum) {
                        ActivityRouter.openMainTab(context, 2);
                    }
                }
            });
        } else {
            // Placeholder card: the reward row and the button are hidden, and the title and
            // description are blanked over the placeholder drawable.
            viewHolder.llCount.setVisibility(View.GONE);
            viewHolder.tvGoto.setVisibility(View.GONE);
            viewHolder.tvTitle.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            viewHolder.tvDes.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            viewHolder.tvTitle.setText("");
            viewHolder.tvDes.setText("");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_points_task, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * notifyDataSetChanged redraws every row, because the old and new lists are not compared.
     */
    public void updateData(Context context, List<PointsTaskRes.ResultBean.DailyTaskListBean> taskList, boolean isHasMoreData) {
        this.context = context;
        this.taskList = taskList;
        this.isHasMoreData = isHasMoreData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With the cap flag on, a list of 7 tasks shows only the first 4; with the flag off, or
        // with 4 or fewer tasks, all tasks are shown.
        if (isHasMoreData && taskList.size() > 4)
            return 4;
        else
            return taskList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        MediumTextView tvTitle;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.ll_count)
        LinearLayout llCount;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_goto)
        MediumTextView tvGoto;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
