package com.bravatro.recommend.modules.newsPage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ljp.swipemenu.SwipeMenuLayout;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.NewsCenterRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Lists message-centre conversations. A non-empty keyword switches every row to search-result
 * mode: matches are highlighted, and time and unread count are hidden.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    public Context context;
    public List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> msgList;
    public ItemActionListener listener;
    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public NewsAdapter(Context context, List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_news_msg, viewGroup, false);
        return new ViewHolder(rootView);
    }

    /**
     * Payload binds add nothing of their own; super routes them to the full bind below.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // An empty msgName marks a placeholder row. It gets gray skeleton backgrounds and no click
        // handlers instead of content.
        final NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean bean = msgList.get(position);
        if (!TextUtils.isEmpty(bean.msgName)) {
            ImageLoader.loadImagePriority(context,bean.icon, holder.civHead,DensityUtils.dp2px(context,40),DensityUtils.dp2px(context,40),false);

            if (!TextUtils.isEmpty(bean.msgName)) {
                holder.tvNewsType.setText(bean.msgName);
            } else {
                holder.tvNewsType.setText("");
            }

            if (!TextUtils.isEmpty(bean.firstMsgContent)) {
                holder.tvNewsDes.setText(bean.firstMsgContent);
            } else {
                holder.tvNewsDes.setText("");
            }
            if (!TextUtils.isEmpty(keyword)) {
                holder.viewBottom.setVisibility(View.GONE);
                holder.viewTop.setVisibility(View.VISIBLE);

                holder.tvTime.setVisibility(View.GONE);
                holder.tvNum.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(bean.msgName)) {
                    String html = bean.msgName;
                    String word = keyword;
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append(html);
                    // Only the first occurrence is coloured, and the match is case-sensitive. For
                    // example, msgName "系统通知" with keyword "通知" gives index 2 and colours chars 2
                    // to 4 (end exclusive).
                    int index = html.indexOf(word);
                    if (index != -1) {
                        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.kalacircle_ea444c));
                        style.setSpan(span, index, index + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvNewsType.setText(style);
                    } else {
                        holder.tvNewsType.setText(html);
                    }
                }

                if (!TextUtils.isEmpty(bean.firstMsgContent)) {
                    String html = bean.firstMsgContent;
                    String word = keyword;
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append(html);
                    int index = html.indexOf(word);
                    if (index != -1) {
                        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.kalacircle_ea444c));
                        style.setSpan(span, index, index + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvNewsDes.setText(style);
                    } else {
                        holder.tvNewsDes.setText(html);
                    }
                }
            } else {
                holder.viewBottom.setVisibility(View.VISIBLE);
                holder.viewTop.setVisibility(View.GONE);

                // The bottom spacer shows only under the last row, so that row must be rebound
                // whenever items are added or removed.
                holder.viewPlace.setVisibility(position == msgList.size() - 1 ? View.VISIBLE : View.GONE);

                if (bean.firstMsgDate != null) {
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.tvTime.setText(DateUtil.formatDateTime(bean.firstMsgDate));
                } else {
                    holder.tvTime.setVisibility(View.GONE);
                }

                // Counts of 100 or more are capped. For example, 150 shows "99+", 42 shows "42",
                // and 0 or less hides the badge.
                if (AppUtils.isNumeric(String.valueOf(bean.unReadNum)) && bean.unReadNum > 0) {
                    holder.tvNum.setVisibility(View.VISIBLE);
                    if (bean.unReadNum >= 100) {
                        holder.tvNum.setText("99+");
                    } else {
                        holder.tvNum.setText(String.valueOf(bean.unReadNum));
                    }
                } else {
                    holder.tvNum.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(keyword)) {
                holder.swl.setSwipeEnable(false);
            } else {
                holder.swl.setSwipeEnable(bean.bizType != null && bean.bizType == 9999);

            }

            // A pinned row offers "取消置顶" (unpin); an unpinned row offers "置顶" (pin).
            holder.tvMenu01.setText(bean.showTop ? "取消置顶" : "置顶");
            holder.tvMenu02.setVisibility(View.GONE);

            // Clears any gray skeleton background left on a recycled holder that last showed a
            // placeholder row.
            holder.tvNewsType.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvNewsDes.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvTime.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);

            holder.llItem.setTag(bean.msgName);

            RxView.clicks(holder.llItem)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (listener != null) {
                                listener.onItemClick(position);
                            }
                        }
                    });

            RxView.clicks(holder.tvMenu01)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (listener != null) {
                                if (bean.showTop) {
                                    listener.onTopToggle(position);
                                } else {//限制置顶不超过5个
                                    // Counts the pinned rows currently in msgList. Unpinning is
                                    // always passed on. Pinning is refused once 5 are pinned: with
                                    // 5 already pinned, topNum is 5 and only the toast shows.
                                    int topNum = 0;
                                    for (int i = 0; i < msgList.size(); i++) {
                                        if (msgList.get(i).showTop) {
                                            topNum++;
                                        }
                                    }
                                    if (topNum < 5) {
                                        listener.onTopToggle(position);
                                    } else {
                                        ToastUtils.showIconToast(null, "最多只能置顶5个会话哦");
                                        notifyDataSetChanged();//刷新一下，onBindViewHolder会复位为原来的状态
                                    }
                                }
                            }
                        }
                    });

            RxView.clicks(holder.tvMenu02)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (listener != null) {
                                listener.onDeleteClick(position);
                            }
                        }
                    });
        } else {
            // Placeholder branch: the content views get the gray skeleton shape instead of text.
            holder.swl.setSwipeEnable(false);
            holder.tvNewsType.setBackgroundResource(R.drawable.shape_gray_bg_white);
            holder.tvNewsDes.setBackgroundResource(R.drawable.shape_gray_bg_white);
            holder.tvTime.setBackgroundResource(R.drawable.shape_gray_bg_white);
        }
    }

    @Override
    public int getItemCount() {
        return msgList.size();

    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so item_news_msg must contain
     * every bound id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewTop)
        View viewTop;
        @BindView(R.id.civHead)
        CircleImageView civHead;
        @BindView(R.id.tvNewsType)
        MediumTextView tvNewsType;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvNewsDes)
        TextView tvNewsDes;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.llItem)
        LinearLayout llItem;
        @BindView(R.id.tvMenu01)
        TextView tvMenu01;
        @BindView(R.id.tvMenu02)
        TextView tvMenu02;
        @BindView(R.id.swl)
        SwipeMenuLayout swl;
        @BindView(R.id.viewBottom)
        View viewBottom;
        @BindView(R.id.viewPlace)
        View viewPlace;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each position passed is the one captured when the row was last bound.
     */
    public interface ItemActionListener {

        void onItemClick(int position);

        void onTopToggle(int position);

        void onDeleteClick(int position);
    }


}
