/*
 * Shows a list of activity entries in a RecyclerView and styles each row by mode and by its
 * position. onBindViewHolder fills the poster, title, introduction and action button from an
 * ActivityRes.ResultBean and wires throttled clicks. A row tap opens the activity instruction page
 * through launchApplet. The button opens the same page, or, in modes other than 0 and 1,
 * ActivityRateActivity once the user has joined. The mode field is read at bind and click time, so
 * setMode affects rows bound or tapped afterwards.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.entities.response.ActivityRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.modules.minePage.activity.ActivityRateActivity;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {

    public Context context;
    public List<ActivityRes.ResultBean> items;
    /**
     * 0 gives flat rows with no top spacer; any other value gives grouped rows styled by position.
     * Modes 0 and 1 always label the button for rows with an activityCode, and other modes label
     * it from joinActivity.
     */
    public int mode;

    public ActivityAdapter(Context context, Activity activity, List<ActivityRes.ResultBean> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ActivityRes.ResultBean bean = items.get(position);
        // The divider under a row is hidden only on the last row.
        holder.viewBottom.setVisibility(position==items.size()-1?View.GONE:View.VISIBLE);
        if (mode==0) {
            holder.viewTop.setVisibility(View.GONE);
            holder.llItem.setBackgroundResource(R.drawable.bg_interaction_adapter_010e);
            holder.tvTitle.setBackgroundResource(R.color.transparent);
            holder.tvDes.setBackgroundResource(R.color.transparent);
        } else {
            holder.viewTop.setVisibility(position==0? View.VISIBLE: View.GONE);
            // A single row gets its own background; otherwise, with 3 items for example, positions
            // 0, 1 and 2 get the first, middle and last backgrounds.
            if (items.size() == 1) {
                holder.llItem.setBackgroundResource(R.drawable.bg_activity_adapter_00ab);
            } else if (position == 0) {
                holder.llItem.setBackgroundResource(R.drawable.bg_activity_adapter_00bc);
            } else if (position == items.size() - 1) {
                holder.llItem.setBackgroundResource(R.drawable.bg_activity_adapter_00a5);
            } else {
                holder.llItem.setBackgroundResource(R.color.mark_tag_activity_0121);
            }
            // Rows without an activityCode get a drawable behind the title and description instead
            // of a transparent one.
            if (!TextUtils.isEmpty(bean.activityCode)){
                holder.tvTitle.setBackgroundResource(R.color.transparent);
                holder.tvDes.setBackgroundResource(R.color.transparent);
            }else {
                holder.tvTitle.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
                holder.tvDes.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            }
        }
        // Only the first poster URL is shown; a null or empty list shows a plain colour instead.
        if (bean.posterUrl != null && bean.posterUrl.size() > 0) {
            ImageLoader.loadImagePriority(context, bean.posterUrl.get(0), holder.rivImg, null,null,false);
        } else {
            holder.rivImg.setImageResource(R.color.color_8d999e);
        }
        // An empty name or introduction clears the text.
        if (!TextUtils.isEmpty(bean.activityName)){
            holder.tvTitle.setText(bean.activityName);
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(bean.introduction)){
            holder.tvDes.setText(bean.introduction);
        } else {
            holder.tvDes.setText("");
        }
        // Without an activityCode the button is hidden in every mode; in other modes a null
        // joinActivity also hides it, and true or false picks '查看进度' or '立即参与'.
        if (TextUtils.isEmpty(bean.activityCode)){
            holder.llOp.setVisibility(View.GONE);
        }else {
            if (mode==0||mode==1){
                holder.llOp.setVisibility(View.VISIBLE);
                holder.tvOp.setText("立即参与");
            }else {
                if (bean.joinActivity!=null){
                    holder.llOp.setVisibility(View.VISIBLE);
                    holder.tvOp.setText(bean.joinActivity?"查看进度":"立即参与");
                }else {
                    holder.llOp.setVisibility(View.GONE);
                }
            }
        }
        // Each bind subscribes the row's clicks, and throttleFirst keeps only the first tap in any
        // 500 ms window. The query passes activityCode, relateType as taskType and relateCode as
        // taskCode; a null field becomes the text null through concatenation.
        RxView.clicks(holder.llItem)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                FinClipLauncher.launchApplet(context, "subPackage/activity/activityInstruction/index",
                        "activityCode="+bean.activityCode
                        +"&taskType="+bean.relateType
                        +"&taskCode="+bean.relateCode
                );
            }
        });
        // The button re-reads mode and joinActivity at tap time: a joined row opens
        // ActivityRateActivity with the activityCode extra, and a null joinActivity launches
        // nothing.
        RxView.clicks(holder.llOp)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mode==0||mode==1){
                    FinClipLauncher.launchApplet(context, "subPackage/activity/activityInstruction/index",
                            "activityCode="+bean.activityCode
                            +"&taskType="+bean.relateType
                            +"&taskCode="+bean.relateCode
                    );
                }else {
                    if (bean.joinActivity!=null){
                        if (bean.joinActivity){
                            Intent intent = new Intent(context, ActivityRateActivity.class);
                            intent.putExtra("activityCode",bean.activityCode);
                            context.startActivity(intent);
                        }else {
                            FinClipLauncher.launchApplet(context, "subPackage/activity/activityInstruction/index",
                                    "activityCode="+bean.activityCode
                                            +"&taskType="+bean.relateType
                                            +"&taskCode="+bean.relateCode
                            );
                        }
                    }
                }
                // Tracking runs on every button tap, whether or not anything was launched, and
                // records the button's displayed text.
                try {
                    JSONObject p = new JSONObject();
                    p.put("content",holder.tvOp.getText().toString());
                    EventTracker.track("活动列表-按钮-点击", ActivityRouter.getCurrentPageName(), p);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The default implementation calls the two-argument onBindViewHolder, so payload updates
     * rebind the whole row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored context field.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.riv_img)
        RoundedImageView rivImg;
        @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_op_0907)
        TextView tvOp;
        @BindView(R.id.ll_op_04bf)
        LinearLayout llOp;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their styling until they are
     * rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

}
