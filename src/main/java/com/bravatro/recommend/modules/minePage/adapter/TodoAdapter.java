package com.bravatro.recommend.modules.minePage.adapter;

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

import cn.iwgang.countdownview.CountdownView;

import com.jakewharton.rxbinding.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ToDoRes;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.views.CustomCountdownView;
import com.bravatro.recommend.views.customTextView.Barlow_MediumFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TodoAdapter extends RecyclerView.Adapter<TodoAdapter.ListViewHolder> {

    /**
     * Used both to inflate rows and to load images.
     */
    private Context context;
    /**
     * Must not be null, because getItemCount and onBindViewHolder read it directly. Entries may be
     * null; only the spacers are updated for them.
     */
    private List<ToDoRes.ResultBean> items;
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private OnTodoClickListener onTodoClickListener;

    public TodoAdapter(Context context, List<ToDoRes.ResultBean> items) {
        this.context = context;
        this.items = items;
    }

    public interface OnTodoClickListener{
        void onTodoClick(ToDoRes.ResultBean task);
    }

    /**
     * ButterKnife fills the annotated fields in the constructor, so a layout missing any bound id
     * fails when the holder is created.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.civ_img)
        RoundedImageView civImg;
        @BindView(R.id.civ_platform)
        CircleImageView civPlatform;
        @BindView(R.id.tv_txt)
        TextView tvTxt;
        @BindView(R.id.tv_time_des)
        TextView tvTimeDes;

        /**
         * The six time views alternate between a number and its unit label: 01/02, 03/04 and
         * 05/06.
         */
        @BindView(R.id.tv_time01)
        Barlow_MediumFontTextView tvTime01;
        @BindView(R.id.tv_time02)
        TextView tvTime02;
        @BindView(R.id.tv_time03)
        Barlow_MediumFontTextView tvTime03;
        @BindView(R.id.tv_time04)
        TextView tvTime04;
        @BindView(R.id.tv_time05)
        Barlow_MediumFontTextView tvTime05;
        @BindView(R.id.tv_time06)
        TextView tvTime06;
        @BindView(R.id.cv_time)
        CustomCountdownView cvTime;
        @BindView(R.id.ll_time)
        LinearLayout llTime;

        @BindView(R.id.tv_warn_des)
        TextView tvWarnDes;
        @BindView(R.id.ll_warn)
        LinearLayout llWarn;

        @BindView(R.id.iv_todo)
        ImageView ivTodo;
        @BindView(R.id.tv_todo)
        TextView tvTodo;
        @BindView(R.id.ll_todo)
        LinearLayout llTodo;

        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Writes the countdown's current day, hour, minute and second values into the six time views.
     * Which layout is used depends on hours, the whole hours left when the row was bound, not on
     * the countdown's live value.
     */
    private void bindCountdown(ListViewHolder holder, int hours, CountdownView cv){
        //设置倒计时,需要显示天
        if(hours >= 72){
            holder.tvTime01.setVisibility(View.VISIBLE);
            holder.tvTime01.setText(String.valueOf(cv.getDay()));
            holder.tvTime02.setVisibility(View.VISIBLE);
            holder.tvTime02.setText(" 天 ");

            if(cv.getHour() > 0){
                holder.tvTime03.setVisibility(View.VISIBLE);
                holder.tvTime03.setText(String.valueOf(cv.getHour()));
                holder.tvTime04.setVisibility(View.VISIBLE);
                holder.tvTime04.setText(" 时");
            }else {
                holder.tvTime03.setVisibility(View.GONE);
                holder.tvTime04.setVisibility(View.GONE);
            }
            holder.tvTime05.setVisibility(View.GONE);
            holder.tvTime06.setVisibility(View.GONE);
        }else {
            holder.tvTime01.setVisibility(View.VISIBLE);
            // Below 72 hours, days are folded into the hour count and each part is padded to two
            // digits. For example, 50 h 7 min 9 s gives day 2 and hour 2, so the row reads "50 时
            // 07 分 09 秒".
            if(String.valueOf(cv.getDay() * 24 + cv.getHour()).length() == 1){
                holder.tvTime01.setText("0"+(cv.getDay() * 24 + cv.getHour()));
            }else {
                holder.tvTime01.setText(String.valueOf(cv.getDay() * 24 + cv.getHour()));
            }
            holder.tvTime02.setVisibility(View.VISIBLE);
            holder.tvTime02.setText(" 时 ");
            holder.tvTime03.setVisibility(View.VISIBLE);
            if(String.valueOf(cv.getMinute()).length() == 1){
                holder.tvTime03.setText("0"+cv.getMinute());
            }else {
                holder.tvTime03.setText(String.valueOf(cv.getMinute()));
            }
            holder.tvTime04.setVisibility(View.VISIBLE);
            holder.tvTime04.setText(" 分 ");
            holder.tvTime05.setVisibility(View.VISIBLE);
            if(String.valueOf(cv.getSecond()).length() == 1){
                holder.tvTime05.setText("0"+cv.getSecond());
            }else {
                holder.tvTime05.setText(String.valueOf(cv.getSecond()));
            }
            holder.tvTime06.setVisibility(View.VISIBLE);
            holder.tvTime06.setText(" 秒");
        }
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // There is a spacer above every row except the first and below only the last row.
        holder.viewTop.setVisibility(position == 0? View.GONE : View.VISIBLE);
        holder.viewBottom.setVisibility(position == (items.size() - 1)? View.VISIBLE : View.GONE);
        ToDoRes.ResultBean bean = items.get(position);
        if(bean == null){
            return;
        }
        // The image is requested at 44 dp square, converted to pixels for this device.
        ImageLoader.loadImagePriority(context, bean.imgUrl, holder.civImg,
                DensityUtils.dp2px(context, 44.0F),
                DensityUtils.dp2px(context, 44.0F), false);
        // Each recognised platform code selects its own icon, and a null code shows a separate
        // default icon.
        if(bean.platformType != null){
            if(bean.platformType == 0){
                holder.civPlatform.setImageResource(R.mipmap.cjwz);
            }else if(bean.platformType == 1){
                holder.civPlatform.setImageResource(R.mipmap.xhs2);
            }else if(bean.platformType ==2){
                holder.civPlatform.setImageResource(R.mipmap.wb2);
            }else if(bean.platformType == 3){
                holder.civPlatform.setImageResource(R.mipmap.wx2);
            }else if(bean.platformType ==4){
                holder.civPlatform.setImageResource(R.mipmap.douyin2);
            }else if(bean.platformType == 5){
                holder.civPlatform.setImageResource(R.mipmap.aqy2);
            }else if(bean.platformType ==7){
                holder.civPlatform.setImageResource(R.mipmap.bili2);
            }else if(bean.platformType == 8){
                holder.civPlatform.setImageResource(R.mipmap.kwai2);
            }
        }else{
            holder.civPlatform.setImageResource(R.mipmap.csj);
        }

        // An empty title is set explicitly so a recycled row does not keep the previous task's
        // title.
        if(!TextUtils.isEmpty(bean.title)){
            holder.tvTxt.setText(bean.title);
        }else{
            holder.tvTxt.setText("");
        }

        if(!TextUtils.isEmpty(bean.operateDesc)){
            holder.llTodo.setVisibility(View.VISIBLE);
            holder.tvTodo.setText(bean.operateDesc);
        }else{
            holder.llTodo.setVisibility(View.GONE);
        }

        // The time and warning areas are reset before the branches below, since a recycled holder
        // may still show the previous task's state. INVISIBLE keeps the time area's space in the
        // row.
        holder.llTime.setVisibility(View.INVISIBLE);
        holder.llWarn.setVisibility(View.GONE);
        holder.tvTimeDes.setText("");

        if(bean.operateExpireTime != null){

            // The current time is read through DateUtil in GMT+8 and compared with
            // operateExpireTime, both in milliseconds.
            long now = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());

            // Whole hours left, truncated: 90 minutes remaining gives 1. The value is fixed here
            // and captured by every later refresh of this binding.
            int hours = (int) ((bean.operateExpireTime - now)/(1000 * 60 *60));
            if((bean.operateExpireTime - now) > 0){
                holder.llTime.setVisibility(View.VISIBLE);
                holder.llWarn.setVisibility(View.GONE);
                holder.tvTimeDes.setText("剩余");
                // The countdown runs from the remaining milliseconds.
                holder.cvTime.start((bean.operateExpireTime - now));
                // 天、时等取自剩余时间（倒计时控件到第一次跳动才填入）
                holder.cvTime.updateShow(bean.operateExpireTime - now);
                bindCountdown(holder, hours, holder.cvTime);
                // Only the under-72-hours layout shows seconds, so only it gets a 500 ms refresh.
                // Otherwise the listener is cleared so that one left from an earlier binding of
                // this holder stops redrawing the row.
                if(hours < 72){
                    holder.cvTime.setOnCountdownIntervalListener(500, (cv, time)->{
                        bindCountdown(holder, hours, cv);
                    });
                }else{
                    holder.cvTime.setOnCountdownIntervalListener(500, null);
                }
            }else{
                // Already expired, or expiring at this very millisecond: the timer is hidden and
                // the overdue warning is shown.
                holder.llTime.setVisibility(View.GONE);
                holder.llWarn.setVisibility(View.VISIBLE);
                holder.tvWarnDes.setText("已超时，请尽快处理");
            }
        }else if(!TextUtils.isEmpty(bean.operateDesc)){
            if(bean.operateDesc.contains("支付折扣")){
                holder.llTime.setVisibility(View.GONE);
                holder.llWarn.setVisibility(View.VISIBLE);
                holder.tvWarnDes.setText("请尽快支付折扣");
            }
        }
        // Each bind subscribes to clicks on the whole row and captures this binding's bean, so the
        // listener receives the task shown when the row was bound.
        RxView.clicks(holder.llItem)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(o->{
                    if(onTodoClickListener != null){
                        onTodoClickListener.onTodoClick(bean);
                    }
                });

    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_todo_list, parent, false));
    }

    public void setOnTodoClickListener(OnTodoClickListener onTodoClickListener) {
        this.onTodoClickListener = onTodoClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the given list reference rather than a copy and redraws all rows, so later changes to
     * that list reach the adapter.
     */
    public void setData(List<ToDoRes.ResultBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

}
