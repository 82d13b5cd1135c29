/*
 * Renders each project card from a PageListRes.ResultBean and routes taps into FinClip applet
 * pages. onBindViewHolder works through the card in a fixed order: text fields, the layout split
 * on orgCreate, new-submission avatars, cooperation progress, the nested platform list, the date
 * range, then the click handlers. Several later steps overwrite visibilities set by earlier ones,
 * so reordering them changes what a card shows. The adapter, its holders and the click handlers
 * share resultList; a card tap clears that entry's hasNewSubmit flag and rebinds all rows.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.entities.response.PageListRes;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {

    /**
     * Passed to each ProjectPlatformAdapter built for the nested platform list.
     */
    public Activity activity;
    /**
     * Used for colours, image loading and launching applet pages.
     */
    public Context context;
    /**
     * Must be non-null, since getItemCount calls size() on it; a null entry skips all binding for
     * its row.
     */
    public List<PageListRes.ResultBean> resultList;

    public ProjectAdapter(Activity activity, Context context, List<PageListRes.ResultBean> resultList) {
        this.activity = activity;
        this.context = context;
        this.resultList = resultList;
    }


    /**
     * Payloads are not inspected; the super call forwards to the two-argument onBindViewHolder, so
     * a partial update becomes a full rebind.
     */
    @Override
    public void onBindViewHolder(ProjectAdapter.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ProjectAdapter.ViewHolder holder, int position) {
        PageListRes.ResultBean resultBean = resultList.get(position);
        if (resultBean != null) {

            //项目名称
            if (!TextUtils.isEmpty(resultBean.name)) {
                holder.tvName.setText(resultBean.name);
            } else {
                // Name and code are cleared rather than skipped when null or empty, so a recycled
                // holder does not keep another project's text.
                holder.tvName.setText("");
            }

            //项目编码
            if (!TextUtils.isEmpty(resultBean.code)) {
                holder.tvCode.setText(resultBean.code);
            } else {
                holder.tvCode.setText("");
            }

            // A null orgCreate counts as false. Org-created projects show the system avatar row
            // and platform icon, and hide the own-task panel and the task-select entry. Other
            // projects get the opposite, with the panel's content chosen from taskNum below.
            if (resultBean.orgCreate != null && resultBean.orgCreate) {

                holder.llSystemUser.setVisibility(View.VISIBLE);
                holder.llSelfContent.setVisibility(View.GONE);
                holder.ivPlatform.setVisibility(View.VISIBLE);
                holder.llIsorg.setVisibility(View.GONE);

            } else {

                holder.llSystemUser.setVisibility(View.GONE);
                holder.llSelfContent.setVisibility(View.VISIBLE);
                holder.ivPlatform.setVisibility(View.GONE);

                // A non-zero taskNum shows the task status; a null or zero taskNum takes the
                // no-recruitment branch further down.
                if ((resultBean.taskNum != null && resultBean.taskNum != 0)) {

                    // The task-select entry llIsorg appears only when onlyHasAuditTask is true.
                    if (resultBean.onlyHasAuditTask != null && resultBean.onlyHasAuditTask) {

                        holder.llIsorg.setVisibility(View.VISIBLE);

                    } else {
                        holder.llIsorg.setVisibility(View.GONE);
                    }

                    holder.tvProgressStatusname.setVisibility(View.VISIBLE);
                    holder.tvProgressPoint.setVisibility(View.VISIBLE);
                    holder.tvProgressTaskName.setVisibility(View.VISIBLE);

                    // lastTaskStatus picks the status icon and the status-name colour. The codes
                    // 120, 110 and 100 each have their own pair, and any other code uses the
                    // default icon and colour.
                    if (resultBean.lastTaskStatus != null) {

                        if (resultBean.lastTaskStatus == 120) {
                            holder.ivSelfStatus.setVisibility(View.VISIBLE);
                            holder.ivSelfStatus.setImageResource(R.mipmap.icon_project_inreview);
                            holder.tvProgressStatusname.setTextColor(context.getResources().getColor(R.color.project_adapter_00bd));
                        } else if (resultBean.lastTaskStatus == 110) {
                            holder.ivSelfStatus.setVisibility(View.VISIBLE);
                            holder.ivSelfStatus.setImageResource(R.mipmap.icon_project_refuse);
                            holder.tvProgressStatusname.setTextColor(context.getResources().getColor(R.color.project_adapter_00c6));
                        } else if (resultBean.lastTaskStatus == 100) {
                            holder.ivSelfStatus.setVisibility(View.VISIBLE);
                            holder.ivSelfStatus.setImageResource(R.mipmap.icon_project_process);
                            holder.tvProgressStatusname.setTextColor(context.getResources().getColor(R.color.project_adapter_0092));
                        } else {
                            holder.ivSelfStatus.setVisibility(View.VISIBLE);
                            holder.ivSelfStatus.setImageResource(R.mipmap.icon_project_default);
                            holder.tvProgressStatusname.setTextColor(context.getResources().getColor(R.color.project_adapter_00a2));
                        }

                        //任务状态名称
                        if (!TextUtils.isEmpty(resultBean.lastTaskStatusName)) {
                            holder.tvProgressStatusname.setText(resultBean.lastTaskStatusName);
                        } else {
                            holder.tvProgressStatusname.setText("");
                        }

                        //任务名称
                        if (!TextUtils.isEmpty(resultBean.lastTaskName)) {
                            holder.tvProgressTaskName.setText(resultBean.lastTaskName);
                        } else {
                            holder.tvProgressTaskName.setText("");
                        }

                    } else {

                        // With no lastTaskStatus the whole own-task panel is hidden, even though
                        // its three text views were just made visible.
                        holder.llSelfContent.setVisibility(View.GONE);

                    }

                } else {

                    // No tasks: the task-select entry is shown, the status icon, point and task
                    // name are hidden, and a fixed no-recruitment label appears in the default
                    // colour.
                    holder.llIsorg.setVisibility(View.VISIBLE);

                    holder.ivSelfStatus.setVisibility(View.GONE);
                    holder.tvProgressStatusname.setVisibility(View.VISIBLE);
                    holder.tvProgressStatusname.setTextColor(context.getResources().getColor(R.color.project_adapter_00a2));
                    holder.tvProgressStatusname.setText("暂无招募");
                    holder.tvProgressPoint.setVisibility(View.GONE);
                    holder.tvProgressTaskName.setVisibility(View.GONE);

                }

            }

            // Shows the new marker and the own avatar row. Up to three URLs from
            // newSubmitKocHeadImgUrls are loaded, each into both the system row and the own row.
            // For example, two URLs fill slots 1 and 2 of each row and hide slot 3, while five
            // URLs fill all three slots and the last two URLs are not shown.
            if (resultBean.hasNewSubmit != null && resultBean.hasNewSubmit) {
                holder.viewHasnew.setVisibility(View.VISIBLE);

                holder.llSelfUser.setVisibility(View.VISIBLE);

                if (resultBean.newSubmitKocHeadImgUrls != null && resultBean.newSubmitKocHeadImgUrls.size() > 0) {

                    if (resultBean.newSubmitKocHeadImgUrls.size() == 1) {

                        holder.civSystem01.setVisibility(View.VISIBLE);
                        holder.civSystem02.setVisibility(View.GONE);
                        holder.civSystem03.setVisibility(View.GONE);

                        holder.civSelfUser01.setVisibility(View.VISIBLE);
                        holder.civSelfUser02.setVisibility(View.GONE);
                        holder.civSelfUser03.setVisibility(View.GONE);

                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(0), holder.civSystem01);
                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(0), holder.civSelfUser01);

                    } else if (resultBean.newSubmitKocHeadImgUrls.size() == 2) {

                        holder.civSystem01.setVisibility(View.VISIBLE);
                        holder.civSystem02.setVisibility(View.VISIBLE);
                        holder.civSystem03.setVisibility(View.GONE);

                        holder.civSelfUser01.setVisibility(View.VISIBLE);
                        holder.civSelfUser02.setVisibility(View.VISIBLE);
                        holder.civSelfUser03.setVisibility(View.GONE);

                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(0), holder.civSystem01);
                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(1), holder.civSystem02);

                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(0), holder.civSelfUser01);
                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(1), holder.civSelfUser02);

                    } else {

                        holder.civSystem01.setVisibility(View.VISIBLE);
                        holder.civSystem02.setVisibility(View.VISIBLE);
                        holder.civSystem03.setVisibility(View.VISIBLE);

                        holder.civSelfUser01.setVisibility(View.VISIBLE);
                        holder.civSelfUser02.setVisibility(View.VISIBLE);
                        holder.civSelfUser03.setVisibility(View.VISIBLE);

                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(0), holder.civSystem01);
                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(1), holder.civSystem02);
                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(2), holder.civSystem03);

                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(0), holder.civSelfUser01);
                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(1), holder.civSelfUser02);
                        ImageLoader.loadRgbImage(context, resultBean.newSubmitKocHeadImgUrls.get(2), holder.civSelfUser03);

                    }

                } else {

                    // A null or empty URL list hides all six avatar images but leaves the row
                    // containers as set above.
                    holder.civSystem01.setVisibility(View.GONE);
                    holder.civSystem02.setVisibility(View.GONE);
                    holder.civSystem03.setVisibility(View.GONE);

                    holder.civSelfUser01.setVisibility(View.GONE);
                    holder.civSelfUser02.setVisibility(View.GONE);
                    holder.civSelfUser03.setVisibility(View.GONE);

                }

            } else {
                // Runs after the orgCreate block and overrides the VISIBLE it gave llSystemUser.
                // As a result, an org-created project shows system avatars only when hasNewSubmit
                // is true.
                holder.viewHasnew.setVisibility(View.GONE);
                holder.llSystemUser.setVisibility(View.GONE);
                holder.llSelfUser.setVisibility(View.GONE);
            }

            //进度
            if (resultBean.expectCooperationNum != null && resultBean.expectCooperationNum > 0) {

                // Shows confirmed over expected cooperation: confirmCooperationNum 3 and
                // expectCooperationNum 10 give "3" and "/10", and a null confirmed count shows
                // "0". A null, zero or negative expected count hides the row.
                holder.llProcess.setVisibility(View.VISIBLE);

                if (resultBean.confirmCooperationNum != null) {
                    holder.tvCurrentCount.setText(String.valueOf(resultBean.confirmCooperationNum));
                    holder.tvTotalCount.setText("/" + resultBean.expectCooperationNum);
                } else {
                    holder.tvCurrentCount.setText("0");
                    holder.tvTotalCount.setText("/" + resultBean.expectCooperationNum);
                }

            } else {

                holder.llProcess.setVisibility(View.GONE);

            }

            //平台
            RecyclerViewHelper.createHorizontalLinearLayoutManager(context, holder.rvPlatform);

            // A new ProjectPlatformAdapter is built for the entry's platform list on every bind.
            // With more than two platforms, tvPlatformMore shows the count beyond two, e.g. five
            // platforms give "+3".
            if (resultBean.coveredPlatformTypeList != null && resultBean.coveredPlatformTypeList.size() > 0) {

                holder.rvPlatform.setVisibility(View.VISIBLE);

                ProjectPlatformAdapter projectPlatformAdapter = new ProjectPlatformAdapter(activity, context, resultBean.coveredPlatformTypeList);
                holder.rvPlatform.setAdapter(projectPlatformAdapter);

                if (resultBean.coveredPlatformTypeList.size() > 2) {

                    holder.tvPlatformMore.setVisibility(View.VISIBLE);
                    holder.tvPlatformMore.setText("+" + (resultBean.coveredPlatformTypeList.size() - 2));

                } else {

                    holder.tvPlatformMore.setVisibility(View.GONE);

                }

            } else {

                holder.rvPlatform.setVisibility(View.GONE);
                holder.tvPlatformMore.setVisibility(View.GONE);

            }

            // Non-org projects whose task-select entry is visible hide the platform list again.
            // This check reads the llIsorg visibility set earlier in this bind, so it must stay
            // after both the orgCreate block and the platform block.
            if ((resultBean.orgCreate == null || !resultBean.orgCreate) && (holder.llIsorg.getVisibility() == View.VISIBLE)) {

                holder.rvPlatform.setVisibility(View.GONE);
                holder.tvPlatformMore.setVisibility(View.GONE);

            }

            //时间
            if (resultBean.startTime != null && resultBean.endTime != null) {

                // Both ends are formatted with the pattern yyyy-MM-dd and joined by " 至 "; if
                // either time is null the row is hidden.
                holder.llTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(DateUtil.formatTime(resultBean.startTime, "yyyy-MM-dd") + " 至 " + DateUtil.formatTime(resultBean.endTime, "yyyy-MM-dd"));

            } else {

                holder.llTime.setVisibility(View.GONE);

            }

            //打开任务选择页
            RxView.clicks(holder.llIsorg)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> FinClipLauncher.launchApplet(context, "subPackage/picker/taskSelect/index",
                            "projectId=" + resultBean.id + "&token=" + UserSession.getInstance().getUserToken()));

            // Like the task-select handler above, this passes the project id and the user token as
            // query parameters, and throttleFirst turns a double tap into one launch. A card tap
            // opens the ka task-detail page for org-created projects and the picker task-detail
            // page otherwise.
            RxView.clicks(holder.llItem)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (resultBean.orgCreate != null && resultBean.orgCreate) {
                                FinClipLauncher.launchApplet(context, "subPackage/ka/taskDetail/index",
                                        "id=" + resultBean.id + "&token=" + UserSession.getInstance().getUserToken());
                            } else {
                                FinClipLauncher.launchApplet(context, "subPackage/picker/taskDetail/index",
                                        "id=" + resultBean.id + "&token=" + UserSession.getInstance().getUserToken());
                            }

                            //更新数据
                            resultList.get(position).hasNewSubmit = false;
                            // Uses the position captured at bind time. Clearing hasNewSubmit and
                            // then rebinding every row hides that card's new marker and avatar
                            // rows.
                            notifyDataSetChanged();

                        }
                    });
        }
    }

    @Override
    public ProjectAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent's context and attachToRoot false, since RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_project, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * ButterKnife.bind fills these fields through ProjectAdapter$ViewHolder_ViewBinding; itemView
     * is the view passed to super.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_item_top) View viewHasnew;//new提示
        @BindView(R.id.tv_name) TextView tvName;//项目名称

        //编码
        @BindView(R.id.tv_code) TextView tvCode;

        //系统用户多个
        @BindView(R.id.civ_system01) CircleImageView civSystem01;
        @BindView(R.id.civ_system02) CircleImageView civSystem02;
        @BindView(R.id.civ_system03) CircleImageView civSystem03;
        @BindView(R.id.ll_system_user) LinearLayout llSystemUser;//系统用户头像多个

        //合作人数
        @BindView(R.id.tv_current_count) TextView tvCurrentCount;//当前合作人数
        @BindView(R.id.tv_total_count) TextView tvTotalCount;//总的合作人数
        @BindView(R.id.ll_process) LinearLayout llProcess;//招募合作占位符

        //自己用户多个
        @BindView(R.id.civ_self_user01) CircleImageView civSelfUser01;
        @BindView(R.id.civ_self_user02) CircleImageView civSelfUser02;
        @BindView(R.id.civ_self_user03) CircleImageView civSelfUser03;
        @BindView(R.id.ll_self_user) LinearLayout llSelfUser;//自己头像多个

        @BindView(R.id.iv_self_status) ImageView ivSelfStatus;//自己任务状态图片
        @BindView(R.id.tv_progress_statusname) TextView tvProgressStatusname;//任务状态名称
        /**
         * Shown with the status name and task name when there are tasks, and hidden in the no-task
         * branch.
         */
        @BindView(R.id.tv_progress_point) TextView tvProgressPoint;
        @BindView(R.id.tv_progress_taskname) TextView tvProgressTaskName;//任务标题
        @BindView(R.id.ll_self_content) LinearLayout llSelfContent;//自己操作占位符

        /**
         * Visible only for org-created projects.
         */
        @BindView(R.id.iv_platform) ImageView ivPlatform;

        @BindView(R.id.rv_platform) RecyclerView rvPlatform;//分平台
        @BindView(R.id.tv_platform_more) TextView tvPlatformMore;//平台更多

        //时间
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.ll_time) LinearLayout llTime;

        /**
         * Opens the task-select applet page when tapped. Its visibility also decides whether a
         * non-org card hides its platform list.
         */
        @BindView(R.id.ll_isorg) LinearLayout llIsorg;

        @BindView(R.id.ll_item) LinearLayout llItem;//item点击

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
