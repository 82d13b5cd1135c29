/*
 * Shows blacklisted users, one row each, with avatar, nickname and a remove button. A row tap
 * opens that user's homepage applet, and a remove tap reports the row position to a listener. Rows
 * with a null entry or a missing userId get placeholder backgrounds. Layout, color and drawable
 * ids come from the imported tuiconversation R class, while view ids are bound through
 * com.bravatro.recommend.R.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.BlackListRes;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BlackUserAdapter extends RecyclerView.Adapter<BlackUserAdapter.ListViewHolder> {

    private Context context;
    /**
     * Must be non-null, because the item count and the last-row check both read its size.
     */
    private List<BlackListRes.ResultBean> users;

    private OnRemoveClickListener removeClickListener;

    public BlackUserAdapter(Context context, List<BlackListRes.ResultBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.item_black_user, parent, false);
        return new ListViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {

        // Only the final row shows the bottom view. With three users, position 2 is the only
        // visible one. This runs before the null check, so placeholder rows follow the same rule.
        holder.viewBottom.setVisibility(position == users.size() - 1 ? View.VISIBLE : View.GONE);


        final BlackListRes.ResultBean bean = users.get(position);
        // An entry without a userId is treated like a null entry, because the applet query below
        // needs the id.
        if (bean != null && bean.userId != null) {
            //头像处理
            ImageLoader.loadRgbImage(context, bean.headImgUrl, holder.civHead);

            if (!TextUtils.isEmpty(bean.nickName)) {
                holder.tvNick.setText(bean.nickName);
            } else {
                //没有名称则显示空
                holder.tvNick.setText("");
            }

            // Every filled row gets the same fixed label, regardless of the user.
            holder.tvRemove.setText("\u89e3\u9664\u9ed1\u540d\u5355");

            // A throttled row tap goes through UserSession.runIfLoggedIn. If that runs it, the
            // applet opens the community homepage path with the user id in the query. For example,
            // userId 42 gives "kocId=42".
            com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(o -> UserSession.getInstance().runIfLoggedIn(() -> {
                                String pagePath = "subPackage/community/homepage/index";
                                String query = "kocId=" + bean.userId;
                                FinClipLauncher.launchApplet(context, pagePath, query);
                            })
                    );

            // Reports the position captured when this row was bound, not the bean. The listener
            // has to look up the user in its own copy of the list.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.tvRemove)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                                if (removeClickListener != null) {
                                    removeClickListener.onRemoveClick(position);
                                }
                            }
                    );

            //不为空时透明
            holder.tvNick.setBackgroundResource(R.color.transparent);
            holder.tvRemove.setBackgroundResource(R.color.transparent);
        } else {
            //为空时填充占位背景
            holder.tvNick.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvRemove.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null and id-less entries, which are shown as placeholder rows.
        return users.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.bravatro.recommend.R.id.civ_head)
        CircleImageView civHead;
        @BindView(com.bravatro.recommend.R.id.tv_nick)
        MediumTextView tvNick;
        @BindView(com.bravatro.recommend.R.id.tv_remove)
        TextView tvRemove;
        @BindView(com.bravatro.recommend.R.id.ll_item)
        LinearLayout llItem;
        @BindView(com.bravatro.recommend.R.id.view_bottom)
        View viewBottom;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener is read at tap time, so it can be set after rows are bound. When it is null,
     * remove taps do nothing.
     */
    public void setOnRemoveClickListener(OnRemoveClickListener removeClickListener) {
        this.removeClickListener = removeClickListener;
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(int position);
    }

}
