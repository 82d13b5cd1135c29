/*
 * Renders message entries from a caller-owned list into item_news_activity rows, with extra
 * behavior chosen by channelType. A row whose msgTitle is null is shown as a grey placeholder with
 * empty texts and no click. Other rows show the formatted date, title, content, jump text and an
 * optional image. For channel 27, bracketed titles in the content become links that open the URL
 * paired with them as an applet. A tap on a row calls the PageClickListener when pageType is set,
 * and logs the bean with the jumpUrl query parameters.
 */
package com.bravatro.recommend.modules.newsPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.response.NewsInfoRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.image.ImageLoader;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsInfoAdapter extends RecyclerView.Adapter<NewsInfoAdapter.ViewHolder> {
    public Context context;
    /**
     * The caller's list is read directly by binding and getItemCount, so changing it must be
     * followed by a RecyclerView notify call.
     */
    public List<NewsInfoRes.ResultBean> resultList;
    public PageClickListener listener;
    /**
     * Channels 27 and 28 get special content and image handling in onBindViewHolder; the
     * constructor always overwrites this default.
     */
    public int channelType = -1;

    public NewsInfoAdapter(Context context, Activity activity, List<NewsInfoRes.ResultBean> resultList, int channelType) {
        this.context = context;
        this.resultList = resultList;
        this.channelType = channelType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_news_activity, viewGroup, false);
        return new ViewHolder(rootView);
    }

    /**
     * Forwarding to super makes RecyclerView run the two-argument bind, so a partial payload
     * update still rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
       final NewsInfoRes.ResultBean bean = resultList.get(position);

        // A null title marks a placeholder entry, handled by the else branch below.
        if (bean.msgTitle != null) {

            if (bean.msgDate != null) {
                holder.tvTime.setText(DateUtil.formatDateTime(bean.msgDate));
            } else {
                holder.tvTime.setText("");
            }

            if (!TextUtils.isEmpty(bean.msgTitle)){
                holder.tvMsgTitle.setText(bean.msgTitle);
            }else {
                holder.tvMsgTitle.setText("");
            }

            if (!TextUtils.isEmpty(bean.msgContent)){
                if(channelType==27){
                    // Example: "See 【A】(u1) and 【B】(u2)$" gives urls ["u1","u2"]; the next line
                    // strips "(u1)", "(u2)" and "$", leaving "See 【A】 and 【B】".
                    List<String > urls= findMatches(bean.msgContent,"\\((.*?)\\)");
                    //获取文字内容
                    String content=bean.msgContent.replaceAll("\\((.*?)\\)","").replace("$","");
                    //获取【】里面的内容
                    List<String > titles= new ArrayList<>();
                    // Matches come back without their brackets, so the brackets are added again
                    // and each title can be found in content with indexOf.
                    for(int f=0;f<findMatches(content,"\\【(.*?)\\】").size();f++){
                        titles.add("【"+findMatches(content,"\\【(.*?)\\】").get(f)+"】");
                    }

                    SpannableString ss=new SpannableString(content);
                    // Titles and URLs are paired by index, so the k-th bracketed title opens the
                    // k-th parenthesised URL.
                    for(int k=0;k<titles.size();k++) {
                        final  int u=k;
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                // With more titles than URLs, a tap on an unpaired title does
                                // nothing.
                                if (u >= urls.size()) {
                                    return;
                                }
                                FinClipLauncher.launchApplet(context, urls.get(u),"");
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("url", urls.get(u));
                                    jsonObject.put("title", titles.get(u));
                                    EventTracker.track("频道订阅-消息-点击", ActivityRouter.getCurrentPageName(), jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Colors the link text; super.updateDrawState is called first so
                                // the default link styling still applies.
                                ds.setColor(context.getResources().getColor(R.color.kalacircle_000eff));
                            }
                        }, content.indexOf(titles.get(k)), content.indexOf(titles.get(k)) + titles.get(k).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpans.
                    holder.tvMsgDes.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.tvMsgDes.setText(ss);
                }else {
                    holder.tvMsgDes.setText(bean.msgContent);
                }
            }else {
                holder.tvMsgDes.setText("");
            }

            if (!TextUtils.isEmpty(bean.jumpText)) {
                holder.tvMsgType.setText(bean.jumpText);
            } else {
                holder.tvMsgType.setText("");
            }

            // An image URL takes precedence: the image is shown and llMore is hidden. Without one,
            // channels 27 and 28 hide both, and other channels show llMore.
            if (!TextUtils.isEmpty(bean.picUrl)) {
                holder.llMore.setVisibility(View.GONE);
                holder.rivNewsImg.setVisibility(View.VISIBLE);

                ImageLoader.loadImagePriority(context,bean.picUrl, holder.rivNewsImg,null,null,false);
            } else {
                if (channelType==27||channelType==28) {
                    holder.llMore.setVisibility(View.GONE);
                    holder.rivNewsImg.setVisibility(View.GONE);

                }else {
                    holder.llMore.setVisibility(View.VISIBLE);
                    holder.rivNewsImg.setVisibility(View.GONE);

                }
            }

            // Holders are recycled, so the grey placeholder background set in the else branch has
            // to be reset to transparent here.
            holder.tvMsgTitle.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvMsgDes.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvMsgType.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);

            // throttleFirst passes the first tap and drops further taps in the next 500 ms; the
            // handler captures this bind's bean and position.
            RxView.clicks(holder.llItem)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (bean.pageType != null) {
                                // setListener must have been called before a row with a non-null
                                // pageType is tapped.
                                listener.onPageSelected(position);
                            }

                            try {
                                // The bean's JSON form is the base of the tracked event payload.
                                JSONObject jsonObject = new JSONObject(ApiHelper.toJsonBody(bean)) ;
                                if (!TextUtils.isEmpty(bean.jumpUrl) && bean.jumpUrl.contains("?")) {
                                    // Example: jumpUrl "p?x=1&y=2" gives query "x=1&y=2", which
                                    // adds x:"1" and y:"2"; "z=" is skipped because splitting it
                                    // yields one part. accumulate turns a repeated key into an
                                    // array.
                                    String query = AppUtils.substringAfterLast(bean.jumpUrl, "?");
                                    if (query.contains("&")) {
                                        for (int j = 0; j < query.split("&").length; j++) {
                                            if (query.split("&")[j].contains("=") && query.split("&")[j].split("=").length > 1) {
                                                jsonObject.accumulate(query.split("&")[j].split("=")[0], query.split("&")[j].split("=")[1]);
                                            }
                                        }
                                    } else if (query.contains("=") && query.split("=").length > 1) {
                                        jsonObject.accumulate(query.split("=")[0], query.split("=")[1]);
                                    }
                                }
                                // This sets content to "app_message", replacing any content value
                                // copied from the bean.
                                jsonObject.put("content", "app_message");
                                EventTracker.track("TRACK_REPEAT", null, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            // Placeholder look: grey shapes, empty texts and no image.
            holder.tvMsgTitle.setBackgroundResource(R.drawable.shape_gray_bg_white);
            holder.tvMsgDes.setBackgroundResource(R.drawable.shape_gray_bg_white);
            holder.tvMsgType.setBackgroundResource(R.drawable.shape_gray_bg_white);
            holder.tvMsgTitle.setText("");
            holder.tvTime.setText("");
            holder.tvMsgDes.setText("");
            holder.tvMsgType.setText("");
            holder.rivNewsImg.setImageDrawable(null);
            // Removes the click handler that a previous bind installed on this recycled row, so
            // placeholders cannot be tapped.
            holder.llItem.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public void setListener(PageClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMsgTitle)
        TextView tvMsgTitle;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvMsgDes)
        TextView tvMsgDes;
        @BindView(R.id.tvMsgType)
        TextView tvMsgType;
        @BindView(R.id.llMore)
        LinearLayout llMore;
        @BindView(R.id.rivNewsImg)
        RoundedImageView rivNewsImg;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from itemView through the row binding class; every id
            // must exist in the layout.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PageClickListener {
        /**
         * Receives the adapter position of a tapped row whose pageType is set.
         */
        void onPageSelected(int position);
    }
    /**
     * @param input 目标字符串
     * @param regex 正则表达式
     * @return 匹配到的字符集
     */
    public static List<String> findMatches(String input, String regex) {
        List<String> list = new ArrayList<String>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            // group(1) requires the regex to have a capturing group. Each non-overlapping match
            // adds its first group, so "x(a)y(b)" with the parenthesis pattern gives ["a","b"],
            // and an input with no match gives an empty list.
            list.add(matcher.group(1));
        }

        return list;
    }
}
