/*
 * Binds a list of community interaction items into cards. Each card shows either a two-sided vote
 * (type 2) or a question with a recommended answer, plus a shared footer with discussion heat,
 * favorite and answer counters. onCreateViewHolder inflates one row layout and hooks an attach
 * listener that sends an exposure event for the content id that onBindViewHolder stores as a tag.
 * onBindViewHolder then toggles sections, computes vote percentages and bar widths, and subscribes
 * throttled click handlers. User actions go to the OnInteractionListener given to setListener;
 * favoriting first changes the item in items and redraws, then calls back. The long-press dialog
 * is kept in the dialog field so dismissDialog can close it.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.InteractionLikeOrFavoriteReq;
import com.bravatro.recommend.base.entities.response.InteractionRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.Barlow_MediumFontTextView;
import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.UninterestedDialog;

import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All item data lives in the caller's items list. The adapter edits entries in that list directly
 * when favoriting, so the caller sees those changes.
 */
public class InteractionAdapter extends RecyclerView.Adapter<InteractionAdapter.ViewHolder> {

    public Context context;
    /**
     * activity supplies screen size and status bar measurements; context supplies resources, image
     * loading and navigation.
     */
    public Activity activity;
    public List<InteractionRes.ResultBean> items;
    public OnInteractionListener listener;
    /**
     * Most recent dialog opened by a long press. Each long press replaces it, and it is closed
     * only through dismissDialog or by the user.
     */
    public UninterestedDialog dialog;

    /**
     * The list is kept by reference, so changes the caller makes to it show up after a notify
     * call.
     */
    public InteractionAdapter(Context context, Activity activity, List<InteractionRes.ResultBean> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    /**
     * Does nothing when no long press has created a dialog yet.
     */
    public void dismissDialog() {
        if(dialog!=null) {
            dialog.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        // items must not be null. The count includes null entries, which bind as placeholders.
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the last row shows the bottom spacer. With 5 items, position 4 gets VISIBLE and
        // positions 0 to 3 get GONE.
        holder.viewBottomPlace.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        InteractionRes.ResultBean bean = items.get(position);
        // A row is filled only when both the bean and its id exist; otherwise the else branch at
        // the end draws placeholder backgrounds.
        if (bean != null && bean.id != null) {
            // The id stored under this tag key is what the attach listener from onCreateViewHolder
            // reports as the exposed content.
            holder.llParent.setTag(R.id.tag_interaction_adapter_02d1, bean.id);
            // Both the question and the vote recommend icons follow topId, because only one of the
            // two layouts is visible at a time.
            holder.ivInteractionQaRecommend.setVisibility(bean.topId != null && bean.topId > 0 ? View.VISIBLE : View.GONE);
            holder.ivInteractionPkRecommend.setVisibility(bean.topId != null && bean.topId > 0 ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(bean.title)) {
                // Line breaks in the title become spaces, and both layouts receive the same text.
                holder.tvQ.setText(bean.title.replace("\n", " "));
                holder.tvPkQ.setText(bean.title.replace("\n", " "));
            } else {
                holder.tvQ.setText("");
                holder.tvPkQ.setText("");
            }

            // type 2 selects the vote layout; any other value, including null, falls through to
            // the question-and-answer layout.
            if (bean.type != null && bean.type == 2) {
                holder.llPk.setVisibility(View.VISIBLE);
                holder.llDebate.setVisibility(View.GONE);
                holder.llItem.setBackgroundResource(R.mipmap.bg_interaction_pk);
                holder.ivPkReward.setVisibility(bean.hasReward != null && bean.hasReward ? View.VISIBLE : View.GONE);

                // curTime and endTime are compared as millisecond values; the division below turns
                // their difference into whole hours.
                long curTime = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
                if (bean.end != null && bean.end) {
                    holder.llPkIng.setVisibility(View.GONE);
                    holder.tvPkOver.setVisibility(View.VISIBLE);
                    holder.tvPkOver.setText("已结束");
                } else {
                    holder.llPkIng.setVisibility(View.VISIBLE);
                    holder.tvPkOver.setVisibility(View.GONE);

                    if (bean.endTime != null && bean.endTime > 0) {
                        // Remaining days are the hours divided by 24, rounded up unless the hours
                        // divide evenly. 49 hours gives 49 / 24 + 1 = 3, 48 hours gives 2, and 0
                        // hours gives 0.
                        int hour = (int) ((bean.endTime - curTime) / (1000 * 60 * 60));
                        if (hour % 24 == 0) {
                            holder.tvPkTime.setText(String.valueOf(hour / 24));
                        } else {
                            holder.tvPkTime.setText(String.valueOf(hour / 24 + 1));
                        }
                    } else {
                        // A missing or non-positive endTime shows 0 days.
                        holder.tvPkTime.setText("0");
                    }
                }

                boolean isVoted = false;

                // The vote section is drawn only when at least two options exist; with fewer, none
                // of the vote views below are touched in this bind.
                if (bean.optionVoteInfo != null && bean.optionVoteInfo.size() >= 2) {
                    // First pass: isVoted becomes true if the user voted for any option, and
                    // voteTotal sums all non-null counts. The percentages and widths below divide
                    // by voteTotal.
                    int voteTotal = 0;
                    for (int j = 0; j < bean.optionVoteInfo.size(); j++) {
                        if (bean.optionVoteInfo.get(j).hasVoted != null && bean.optionVoteInfo.get(j).hasVoted) {
                            isVoted = true;
                        }
                        if (bean.optionVoteInfo.get(j).voteCount != null) {
                            voteTotal += bean.optionVoteInfo.get(j).voteCount;
                        }
                    }

                    // interactionPkIn is the usable bar width, the screen width minus 14dp on each
                    // side, and interactionPkOff is one 14dp margin. Both are adjusted below
                    // before the two option bars are sized.
                    int interactionPkIn = AppUtils.getScreenWidth(activity) - DensityUtils.dp2px(context, 14) * 2;
                    int interactionPkOff = DensityUtils.dp2px(context, 14);

                    for (int j = 0; j < bean.optionVoteInfo.size(); j++) {
                        // sort 0 is the affirmative option, and its branch sets the rates, win
                        // badges and bar widths for both sides. Any other sort value, null
                        // included, is handled as the opposing option, which gets only its text,
                        // selection mark and background.
                        if (bean.optionVoteInfo.get(j).sort != null && bean.optionVoteInfo.get(j).sort == 0) {
                            // 正方

                            if (!TextUtils.isEmpty(bean.optionVoteInfo.get(j).content)) {
                                holder.tvPkRDes.setText(bean.optionVoteInfo.get(j).content);
                                holder.viewPkR.setText(bean.optionVoteInfo.get(j).content);
                            } else {
                                holder.tvPkRDes.setText("");
                                holder.viewPkR.setText("");
                            }

                            // The check mark and the darker background show which side the user
                            // picked.
                            if (bean.optionVoteInfo.get(j).hasVoted != null && bean.optionVoteInfo.get(j).hasVoted) {
                                holder.ivPkRSelect.setVisibility(View.VISIBLE);
                                holder.llInteractionPkR.setBackgroundResource(R.drawable.bg_interaction_adapter_00d0);
                            } else {
                                holder.ivPkRSelect.setVisibility(View.GONE);
                                holder.llInteractionPkR.setBackgroundResource(R.drawable.bg_interaction_adapter_00cf);
                            }

                            // Rates use integer division and the opposing side gets the remainder,
                            // so the two add up to 100. For example, 3 of 7 votes gives 300 / 7 =
                            // 42% and 58%. With no votes at all, both sides show 50%.
                            if (voteTotal > 0) {
                                if (bean.optionVoteInfo.get(j).voteCount == null || bean.optionVoteInfo.get(j).voteCount == 0) {
                                    holder.tvPkRRate.setText("0%");
                                    holder.tvPkBRate.setText("100%");
                                } else {
                                    holder.tvPkRRate.setText(bean.optionVoteInfo.get(j).voteCount * 100 / voteTotal + "%");
                                    holder.tvPkBRate.setText(100 - (bean.optionVoteInfo.get(j).voteCount * 100 / voteTotal) + "%");
                                }
                            } else {// 平局
                                holder.tvPkRRate.setText("50%");
                                holder.tvPkBRate.setText("50%");
                            }

                            // Win badges appear only for ended votes. The affirmative side wins
                            // when twice its count exceeds the total, ties when the two are equal,
                            // and loses otherwise, so 4 of 8 is a tie and 3 of 7 is a loss. An
                            // ended vote with no votes also shows the tie badge.
                            if (bean.end != null && bean.end) {
                                if (voteTotal > 0) {
                                    if (bean.optionVoteInfo.get(j).voteCount == null) {
                                        holder.ivInteractionPkRWin.setVisibility(View.GONE);
                                        holder.ivInteractionPkBWin.setVisibility(View.VISIBLE);
                                        holder.ivInteractionPkTie.setVisibility(View.GONE);
                                    } else {
                                        if (bean.optionVoteInfo.get(j).voteCount * 2 > voteTotal) {
                                            holder.ivInteractionPkRWin.setVisibility(View.VISIBLE);
                                            holder.ivInteractionPkBWin.setVisibility(View.GONE);
                                            holder.ivInteractionPkTie.setVisibility(View.GONE);
                                        } else if (bean.optionVoteInfo.get(j).voteCount * 2 == voteTotal) {
                                            holder.ivInteractionPkRWin.setVisibility(View.GONE);
                                            holder.ivInteractionPkBWin.setVisibility(View.GONE);
                                            holder.ivInteractionPkTie.setVisibility(View.VISIBLE);

                                            // Whenever the tie badge is shown, 38dp is taken off
                                            // the bar width to leave room for it. This has to
                                            // happen before the width calculation below.
                                            interactionPkIn = interactionPkIn - DensityUtils.dp2px(context, 38);
                                        } else {
                                            holder.ivInteractionPkRWin.setVisibility(View.GONE);
                                            holder.ivInteractionPkBWin.setVisibility(View.VISIBLE);
                                            holder.ivInteractionPkTie.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    holder.ivInteractionPkBWin.setVisibility(View.GONE);
                                    holder.ivInteractionPkRWin.setVisibility(View.GONE);
                                    holder.ivInteractionPkTie.setVisibility(View.VISIBLE);

                                    interactionPkIn = interactionPkIn - DensityUtils.dp2px(context, 38);
                                }
                            } else {
                                holder.ivInteractionPkBWin.setVisibility(View.GONE);
                                holder.ivInteractionPkRWin.setVisibility(View.GONE);
                                holder.ivInteractionPkTie.setVisibility(View.GONE);
                            }


                            // Each bar's width includes the 14dp margin. If this side has zero
                            // votes, it gets only the 88dp minimum and the other side gets the
                            // remainder; if nobody has voted, the width is split in half.
                            if (voteTotal > 0) {
                                if (bean.optionVoteInfo.get(j).voteCount == null || bean.optionVoteInfo.get(j).voteCount == 0) {
                                    AppUtils.setRelativeLayoutParams(holder.llInteractionPkR, interactionPkOff + DensityUtils.dp2px(context, 88), ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_LEFT);
                                    AppUtils.setRelativeLayoutParams(holder.llInteractionPkB, interactionPkOff + interactionPkIn - DensityUtils.dp2px(context, 88), ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_RIGHT);
                                } else {
                                    // Each side gets 88dp plus its share of what is left. For
                                    // example, on a 1080px screen where 14dp is 42px and 88dp is
                                    // 264px, interactionPkIn is 996, the shared part is 996 - 528
                                    // = 468, and 3 of 7 votes gives 468 * 3 / 7 = 200. The widths
                                    // are then 42 + 200 + 264 = 506 and 42 + 268 + 264 = 574,
                                    // which add back to 1080.
                                    interactionPkIn = interactionPkIn - DensityUtils.dp2px(context, 88) * 2;
                                    AppUtils.setRelativeLayoutParams(holder.llInteractionPkR, interactionPkOff + (interactionPkIn * bean.optionVoteInfo.get(j).voteCount / voteTotal) + DensityUtils.dp2px(context, 88), ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_LEFT);
                                    AppUtils.setRelativeLayoutParams(holder.llInteractionPkB, interactionPkOff + (interactionPkIn - (interactionPkIn * bean.optionVoteInfo.get(j).voteCount / voteTotal)) + DensityUtils.dp2px(context, 88), ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_RIGHT);
                                }
                            } else {
                                AppUtils.setRelativeLayoutParams(holder.llInteractionPkR, interactionPkOff + interactionPkIn / 2, ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_LEFT);
                                AppUtils.setRelativeLayoutParams(holder.llInteractionPkB, interactionPkOff + interactionPkIn / 2, ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_RIGHT);
                            }
                        } else {
                            // 反方

                            if (!TextUtils.isEmpty(bean.optionVoteInfo.get(j).content)) {
                                holder.tvPkBDes.setText(bean.optionVoteInfo.get(j).content);
                                holder.viewPkB.setText(bean.optionVoteInfo.get(j).content);
                            } else {
                                holder.tvPkBDes.setText("");
                                holder.viewPkB.setText("");
                            }

                            if (bean.optionVoteInfo.get(j).hasVoted != null && bean.optionVoteInfo.get(j).hasVoted) {
                                holder.ivPkBSelect.setVisibility(View.VISIBLE);
                                holder.llInteractionPkB.setBackgroundResource(R.drawable.bg_interaction_adapter_00ce);
                            } else {
                                holder.ivPkBSelect.setVisibility(View.GONE);
                                holder.llInteractionPkB.setBackgroundResource(R.drawable.bg_interaction_adapter_00cd);
                            }
                        }
                    }

                    // After all options are processed, the overall state decides the look. An
                    // ended vote or one the user already joined shows both rates and the side
                    // colours and hides the default overlay. An open vote the user has not joined
                    // shows the overlay and a neutral text colour, with no rates.
                    if (bean.end != null && bean.end) {// 投票结束
                        holder.rlPkDefault.setVisibility(View.GONE);

                        holder.tvPkRDes.setTextColor(context.getResources().getColor(R.color.interaction_publish_activity_00d2));
                        holder.tvPkBDes.setTextColor(context.getResources().getColor(R.color.interaction_publish_activity_009f));
                        holder.tvPkBRate.setVisibility(View.VISIBLE);
                        holder.tvPkRRate.setVisibility(View.VISIBLE);
                    } else if (isVoted) {// 已投票
                        holder.rlPkDefault.setVisibility(View.GONE);

                        holder.tvPkRDes.setTextColor(context.getResources().getColor(R.color.interaction_publish_activity_00d2));
                        holder.tvPkBDes.setTextColor(context.getResources().getColor(R.color.interaction_publish_activity_009f));
                        holder.tvPkBRate.setVisibility(View.VISIBLE);
                        holder.tvPkRRate.setVisibility(View.VISIBLE);
                    } else {// 没有投票
                        holder.rlPkDefault.setVisibility(View.VISIBLE);

                        holder.tvPkRDes.setTextColor(context.getResources().getColor(R.color.mark_tag_activity_0121));
                        holder.tvPkBDes.setTextColor(context.getResources().getColor(R.color.mark_tag_activity_0121));
                        holder.tvPkBRate.setVisibility(View.GONE);
                        holder.tvPkRRate.setVisibility(View.GONE);
                    }
                }

                // Copy of isVoted for the lambdas below, which can only capture effectively final
                // locals.
                boolean finalIsVoted = isVoted;
                // throttleFirst keeps the first click in each 500ms window and drops the rest. A
                // click then goes through UserSession.runOrLogin and is ignored when no listener
                // is set, when the user had already voted at bind time, or when the vote has
                // ended. Otherwise the option with sort 0 is looked up again and passed to
                // onOptionClick with the bound position; if several options share sort 0, the last
                // one is used.
                RxView.clicks(holder.viewPkR).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> UserSession.getInstance().runOrLogin(context, () -> {
                    if (listener != null && !finalIsVoted) {
                        if (bean.end == null || !bean.end) {
                            InteractionRes.ResultBean.OptionVoteInfoBean optionVoteInfoBeanR = null;
                            if (bean.optionVoteInfo != null && bean.optionVoteInfo.size() > 0) {
                                for (int i = 0; i < bean.optionVoteInfo.size(); i++) {
                                    if (bean.optionVoteInfo.get(i).sort != null && bean.optionVoteInfo.get(i).sort == 0) {
                                        optionVoteInfoBeanR = bean.optionVoteInfo.get(i);
                                    }
                                }
                            }
                            if (optionVoteInfoBeanR != null) {
                                listener.onOptionClick(position, optionVoteInfoBeanR);
                            }
                        }
                    }
                }));
                // Mirror of the handler above for the opposing bar; the lookup here matches sort 1
                // exactly.
                RxView.clicks(holder.viewPkB).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> UserSession.getInstance().runOrLogin(context, () -> {
                    if (listener != null && !finalIsVoted) {
                        if (bean.end == null || !bean.end) {
                            InteractionRes.ResultBean.OptionVoteInfoBean optionVoteInfoBeanB = null;
                            if (bean.optionVoteInfo != null && bean.optionVoteInfo.size() > 0) {
                                for (int i = 0; i < bean.optionVoteInfo.size(); i++) {
                                    if (bean.optionVoteInfo.get(i).sort != null && bean.optionVoteInfo.get(i).sort == 1) {
                                        optionVoteInfoBeanB = bean.optionVoteInfo.get(i);
                                    }
                                }
                            }
                            if (optionVoteInfoBeanB != null) {
                                listener.onOptionClick(position, optionVoteInfoBeanB);
                            }
                        }
                    }
                }));
            } else {
                // Question-and-answer layout: the vote block is hidden and the card uses a
                // drawable background instead of the vote card's mipmap.
                holder.llPk.setVisibility(View.GONE);
                holder.llDebate.setVisibility(View.VISIBLE);
                holder.llItem.setBackgroundResource(R.drawable.bg_interaction_adapter_010e);

                // The publisher's avatar, name and official badge are set only when publishUser
                // exists.
                if (bean.publishUser != null) {
                    ImageLoader.loadImage(context, bean.publishUser.publishUserIcon, holder.civHead, null, null);
                    if (!TextUtils.isEmpty(bean.publishUser.publishUsername)) {
                        holder.tvNickname.setText(bean.publishUser.publishUsername);
                    } else {
                        holder.tvNickname.setText("");
                    }
                    holder.ivIsOficial.setVisibility(bean.publishUser.isOfficialUser != null && bean.publishUser.isOfficialUser ? View.VISIBLE : View.GONE);
                }
                // The view count is shown only when it is positive, with the views suffix appended
                // to the number.
                if (bean.pvCount != null && bean.pvCount > 0) {
                    holder.tvBrowse.setVisibility(View.VISIBLE);
                    holder.tvBrowse.setText(bean.pvCount + " 浏览");
                } else {
                    holder.tvBrowse.setVisibility(View.GONE);
                }

                if (bean.recommendAnswerInfo != null) {
                    holder.tvA.setVisibility(View.VISIBLE);

                    // The answer text is a prefix, the answerer's name or nothing placed before
                    // the answer marker, followed by the answer with line breaks turned into
                    // spaces.
                    StringBuilder answerBuilder = new StringBuilder("");
                    String prefix = " 答: ";
                    if (bean.recommendAnswerInfo.publishUser != null && !TextUtils.isEmpty(bean.recommendAnswerInfo.publishUser.publishUsername)) {
                        prefix = bean.recommendAnswerInfo.publishUser.publishUsername + " 答: ";
                    }
                    answerBuilder.append(prefix);
                    if (!TextUtils.isEmpty(bean.recommendAnswerInfo.contentText)) {
                        answerBuilder.append(bean.recommendAnswerInfo.contentText.replaceAll("\n", " "));
                    }
                    SpannableString spannableString = new SpannableString(answerBuilder.toString());
                    // The span covers only the prefix. Because the prefix is appended first,
                    // indexOf returns 0 and the span runs from 0 to the prefix length. Its onClick
                    // is empty, so it only recolours the prefix and removes the underline.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(context.getResources().getColor(R.color.interaction_adapter_00c3));// 关键字颜色
                        }

                        @Override
                        public void onClick(@NonNull View widget) {

                        }
                    }, answerBuilder.toString().indexOf(prefix), answerBuilder.toString().indexOf(prefix) + prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // Long answers are cut off at three lines.
                    holder.tvA.setMaxLines(3);
                    holder.tvA.setHighlightColor(Color.TRANSPARENT);// 设置点击文本背景色
                    holder.tvA.setText(spannableString);

                    // The picture list's layout manager is set on every bind that has an answer,
                    // before any adapter is attached.
                    RecyclerViewHelper.createVerticalLinearLayoutManager(context, holder.rvImgs);

                    if (bean.recommendAnswerInfo.contentPics != null && bean.recommendAnswerInfo.contentPics.size() > 0) {
                        holder.flImgs.setVisibility(View.VISIBLE);
                        // Two or more pictures use a nested list with a new
                        // InteractionImgsAdapter; tapping one opens the viewer at that index over
                        // the full picture list.
                        if (bean.recommendAnswerInfo.contentPics.size() > 1) {
                            holder.rivImg.setVisibility(View.GONE);
                            holder.rvImgs.setVisibility(View.VISIBLE);

                            InteractionImgsAdapter imgsAdapter = new InteractionImgsAdapter(context, bean.recommendAnswerInfo.contentPics);
                            imgsAdapter.setOnItemClickListener(index -> ActivityRouter.openImageViewer(context, index, bean.recommendAnswerInfo.contentPics));
                            holder.rvImgs.setAdapter(imgsAdapter);
                        } else {
                            holder.rivImg.setVisibility(View.VISIBLE);
                            holder.rvImgs.setVisibility(View.GONE);

                            // A single picture is loaded as a bitmap first so its shape can size
                            // the view. A picture whose width is not greater than its height gets
                            // a fixed 200dp height; a wider one gets a fixed 200dp width. Both
                            // also get a 16dp margin value.
                            Glide.with(context)
                                    .asBitmap()
                                    .load(bean.recommendAnswerInfo.contentPics.get(0))
                                    .priority(Priority.NORMAL).into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (resource.getWidth() <= resource.getHeight()) {
                                        AppUtils.setLayoutParamsWithMargins(holder.rivImg, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 200), DensityUtils.dp2px(context, 16), 0, 0, 0);
                                    } else {
                                        AppUtils.setLayoutParamsWithMargins(holder.rivImg, DensityUtils.dp2px(context, 200), ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 16), 0, 0, 0);
                                    }
                                    holder.rivImg.setImageBitmap(resource);
                                }
                            });
                        }
                    } else {
                        holder.flImgs.setVisibility(View.GONE);
                    }
                } else {
                    // Without a recommended answer, both the answer text and the picture area are
                    // hidden.
                    holder.tvA.setVisibility(View.GONE);
                    holder.flImgs.setVisibility(View.GONE);
                }
            }
            // 讨论
            if (bean.participantCount != null && bean.participantCount > 0) {
                // Heat above 5 adds the fire icon and an accent colour. Heat from 1 to 5 shows
                // only the count. Zero or missing heat shows the light icon with a prompt text
                // instead of a number.
                if (bean.participantCount > 5) {
                    holder.ivDiscuss.setVisibility(View.VISIBLE);
                    holder.ivDiscuss.setBackgroundResource(R.mipmap.icon_interaction_fire);
                    holder.tvDiscussCount.setText(bean.participantCount + " 热度");
                    holder.tvDiscussCount.setTextColor(context.getResources().getColor(R.color.interaction_adapter_012a));
                } else {
                    holder.ivDiscuss.setVisibility(View.GONE);
                    holder.tvDiscussCount.setText(bean.participantCount + " 热度");
                    holder.tvDiscussCount.setTextColor(context.getResources().getColor(R.color.account_manager_activity_00e3));
                }
            } else {
                holder.ivDiscuss.setVisibility(View.VISIBLE);
                holder.ivDiscuss.setBackgroundResource(R.mipmap.icon_interaction_light);
                holder.tvDiscussCount.setText("快来讨论吧");
                holder.tvDiscussCount.setTextColor(context.getResources().getColor(R.color.account_manager_activity_00e3));
            }
            // 收藏
            if (bean.favoriteCount != null && bean.favoriteCount > 0) {
                // Counts of 10000 or more are capped at 9999+; zero or missing shows the label
                // text instead of a number.
                if (bean.favoriteCount >= 10000) {
                    holder.tvCollectCount.setText("9999+");
                } else {
                    holder.tvCollectCount.setText(String.valueOf(bean.favoriteCount));
                }
            } else {
                holder.tvCollectCount.setText("收藏");
            }
            // Each bind with data resets the collect icon: the animation view is hidden and the
            // static icon shown, checked only when hasFavourite is exactly 1.
            holder.ivCollectAnim.setVisibility(View.GONE);
            holder.ivCollect.setVisibility(View.VISIBLE);
            holder.ivCollect.setImageResource(bean.hasFavourite != null && bean.hasFavourite == 1 ? R.mipmap.icon_interaction_collection_check : R.mipmap.icon_interaction_collection_default);
            // 答
            if (bean.answerCount != null && bean.answerCount > 0) {
                // Same capping as favorites: 10000 and above shows 9999+.
                if (bean.answerCount >= 10000) {
                    holder.tvAnswerCount.setText("9999+");
                } else {
                    holder.tvAnswerCount.setText(String.valueOf(bean.answerCount));
                }
            } else {
                holder.tvAnswerCount.setText("回答");
            }
            // Opens rewardUrl in a web page. The handler is bound for every row, though the reward
            // icon is made visible only for vote items with a reward.
            RxView.clicks(holder.ivPkReward).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> ActivityRouter.openWebPage(context, null, bean.rewardUrl, true));// 悬赏

            // The click goes through the login gate, then opens the publisher's home page applet
            // with the publisher id passed as kocId. Nothing happens when publishUser is missing.
            RxView.clicks(holder.llSender).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {// 点头像去主页
                if (bean.publishUser != null) {
                    UserSession.getInstance().runOrLogin(context, () -> FinClipLauncher.launchApplet(context, "subPackage/community/homepage/index", "kocId=" + bean.publishUser.publishUserId));
                }
            });

            // A tap on the single image opens the viewer at index 0 over the answer's picture
            // list.
            RxView.clicks(holder.rivImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> ActivityRouter.openImageViewer(context, 0, bean.recommendAnswerInfo.contentPics));

            // Loads the animated favorite image into the hidden animation view, so it is ready
            // when a favorite click shows it.
            ApngImageLoader.getInstance().displayImage("https://static-assets.example/Android/images/save.png", holder.ivCollectAnim);
            // Favorite clicks use a 1000ms throttle and do nothing without a listener. The request
            // targets this content with contentType 1 and type 2; optType 1 adds the favorite and
            // 0 removes it.
            RxView.clicks(holder.llCollect).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> UserSession.getInstance().runOrLogin(context, () -> {
                if (listener != null) {
                    InteractionLikeOrFavoriteReq req = new InteractionLikeOrFavoriteReq();
                    req.contentId = bean.id;
                    req.contentType = 1;
                    req.type = 2;
                    // Removing takes effect at once. The item in items is marked as not favorited
                    // and its count drops by one, with null becoming 0. The list is then redrawn,
                    // and only after that is the listener told.
                    if (bean.hasFavourite != null && bean.hasFavourite != 0) {// 取消收藏
                        req.optType = 0;
                        items.get(position).hasFavourite = 0;
                        items.get(position).favoriteCount = items.get(position).favoriteCount == null ? 0 : items.get(position).favoriteCount - 1;
                        notifyDataSetChanged();

                        listener.onFavoriteClick(position, req);
                    } else {// 收藏
                        // Adding shows the animation first and delays the model change, the redraw
                        // and the listener call by 600ms. A missing count becomes 1; otherwise it
                        // goes up by one.
                        req.optType = 1;

                        holder.ivCollectAnim.setVisibility(View.VISIBLE);
                        holder.ivCollect.setVisibility(View.INVISIBLE);
                        new Handler().postDelayed(() -> {
                            bean.hasFavourite = 1;
                            if (bean.favoriteCount == null) {
                                bean.favoriteCount = 1;
                            } else {
                                bean.favoriteCount = bean.favoriteCount + 1;
                            }
                            notifyDataSetChanged();

                            listener.onFavoriteClick(position, req);
                        }, 600);

                        // The early return skips only the animation control; the update posted
                        // above still runs. A running animation is stopped, otherwise it is played
                        // once.
                        ApngDrawable drawable = ApngDrawable.getFromView(holder.ivCollectAnim);
                        if (drawable == null) {
                            return;
                        }
                        if (drawable.isRunning()) {
                            drawable.stop();
                        } else {
                            drawable.setNumPlays(1);
                            drawable.start();
                        }
                    }
                }
            }));

            // Tapping the card passes the bound position to onItemClick.
            RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            // 长按弹出框
            RxView.longClicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> UserSession.getInstance().runIfLoggedIn(() -> {
                int[] location = new int[2];
                holder.llItem.getLocationOnScreen(location);
                int top = location[1];
                int height = holder.llItem.getHeight();

                int y;
                if (top > AppUtils.getScreenHeight(activity) * 2 / 5) {
                    y = height / 2 + top - DensityUtils.dp2px(context, 66) - DensityUtils.getStatusBarHeight(activity);
                } else {
                    y = (height - DensityUtils.dp2px(context, 66)) / 2 + top - DensityUtils.getStatusBarHeight(activity);
                }

                // y is then clamped. If the 66dp dialog would reach into the bottom 60dp, it moves
                // up to end 8dp above that area. If y is at or above the status bar plus 104dp, it
                // becomes 112dp. For example, on a 2340px screen at 3px per dp with a 75px status
                // bar, a 600px card at top 1200 gives y = 300 + 1200 - 198 - 75 = 1227, which
                // passes both checks.
                if (y + DensityUtils.dp2px(context, 66) > AppUtils.getScreenHeight(activity) - DensityUtils.dp2px(context, 60)) {
                    y = AppUtils.getScreenHeight(activity) - DensityUtils.dp2px(context, 60) - DensityUtils.dp2px(context, 66) - DensityUtils.dp2px(context, 8);
                } else if (y <= DensityUtils.getStatusBarHeight(activity) + DensityUtils.dp2px(context, 48) + DensityUtils.dp2px(context, 56)) {
                    y = DensityUtils.dp2px(context, 64) + DensityUtils.dp2px(context, 48);
                }

                // The third argument tells the dialog whether the card sits in the lower part of
                // the screen. The dialog's listener passes the bound position to onNotInterested.
                dialog = new UninterestedDialog(context, y, top >= AppUtils.getScreenHeight(activity) * 2 / 5).build();
                dialog.setCancelable(true);
                dialog.setListener(() -> {
                    if (listener != null) {
                        listener.onNotInterested(position);
                    }
                });
                dialog.show();
            }));

            // Clears the placeholder backgrounds drawn by the null branch below, because a
            // recycled holder may last have been bound to a placeholder.
            holder.llQ.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvPkOver.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.llPkQ.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvNickname.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvBrowse.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvA.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvDiscussCount.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvCollectCount.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            holder.tvAnswerCount.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
        } else {
            // A null bean or null id clears the exposure tag and draws placeholder backgrounds.
            holder.llParent.setTag(R.id.tag_interaction_adapter_02d1, null);
            // The branch above resets these backgrounds to transparent once real data is bound to
            // the holder.
            holder.llQ.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvPkOver.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.llPkQ.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvNickname.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvBrowse.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvA.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvDiscussCount.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvCollectCount.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvAnswerCount.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout; viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interaction, parent, false);
        // The listener is attached once per created view and reads the tag on every attach, so a
        // recycled view reports whatever id its latest bind stored.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // A view with no tag under this key sends nothing. Otherwise the id is sent in a
                // JSON object under content, together with the exposure event name and page.
                if (v.getTag(R.id.tag_interaction_adapter_02d1) != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("content", v.getTag(R.id.tag_interaction_adapter_02d1));
                        EventTracker.track("社区-问题-曝光", "社区-首页", object);
                    } catch (JSONException e) {
                        // A JSON failure is only printed, and no event is sent for that attach.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Question header: the spacer, title, recommend icon and title container.
         */
        @BindView(R.id.view_top_place)
        View viewTopPlace;
        @BindView(R.id.tv_q)
        MediumTextView tvQ;
        @BindView(R.id.iv_interaction_qa_recommend)
        ImageView ivInteractionQaRecommend;
        @BindView(R.id.ll_q)
        LinearLayout llQ;

        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.iv_is_oficial)
        ImageView ivIsOficial;
        @BindView(R.id.ll_sender)
        LinearLayout llSender;
        @BindView(R.id.tv_browse)
        TextView tvBrowse;
        @BindView(R.id.ll_browse)
        LinearLayout llBrowse;
        @BindView(R.id.tv_a)
        TextView tvA;
        @BindView(R.id.riv_img)
        RoundedImageView rivImg;
        @BindView(R.id.rv_imgs)
        RecyclerView rvImgs;
        @BindView(R.id.fl_imgs)
        RelativeLayout flImgs;
        @BindView(R.id.ll_debate)
        LinearLayout llDebate;

        /**
         * Vote section views: the countdown, ended label, reward icon, title, the two option bars
         * with their texts, marks, rates and badges, and the default overlay.
         */
        @BindView(R.id.tv_pk_time)
        Barlow_MediumFontTextView tvPkTime;
        @BindView(R.id.ll_pk_ing)
        LinearLayout llPkIng;
        @BindView(R.id.tv_pk_over)
        TextView tvPkOver;
        @BindView(R.id.iv_pk_reward)
        ImageView ivPkReward;
        @BindView(R.id.tv_pk_q)
        MediumTextView tvPkQ;
        @BindView(R.id.iv_interaction_pk_recommend)
        ImageView ivInteractionPkRecommend;
        @BindView(R.id.ll_pk_q)
        LinearLayout llPkQ;
        @BindView(R.id.tv_pk_r_des)
        MediumTextView tvPkRDes;
        @BindView(R.id.iv_pk_r_select)
        ImageView ivPkRSelect;
        @BindView(R.id.tv_pk_r_rate)
        Barlow_SemiBoldFontTextView tvPkRRate;
        @BindView(R.id.iv_interaction_pk_r_win)
        ImageView ivInteractionPkRWin;
        @BindView(R.id.ll_interaction_pk_r)
        LinearLayout llInteractionPkR;
        @BindView(R.id.iv_interaction_pk_tie)
        ImageView ivInteractionPkTie;
        @BindView(R.id.iv_interaction_pk_b_win)
        ImageView ivInteractionPkBWin;
        @BindView(R.id.iv_pk_b_select)
        ImageView ivPkBSelect;
        @BindView(R.id.tv_pk_b_des)
        MediumTextView tvPkBDes;
        @BindView(R.id.tv_pk_b_rate)
        Barlow_SemiBoldFontTextView tvPkBRate;
        @BindView(R.id.ll_interaction_pk_b)
        LinearLayout llInteractionPkB;
        @BindView(R.id.ll_interaction_pk_in)
        RelativeLayout llInteractionPkIn;
        @BindView(R.id.view_pk_r)
        MediumTextView viewPkR;
        @BindView(R.id.view_pk_b)
        MediumTextView viewPkB;
        @BindView(R.id.rl_pk_default)
        RelativeLayout rlPkDefault;
        @BindView(R.id.ll_pk)
        LinearLayout llPk;

        /**
         * Footer shared by both layouts, holding the discussion heat, favorite and answer
         * counters, and the card containers.
         */
        @BindView(R.id.iv_discuss)
        ImageView ivDiscuss;
        @BindView(R.id.tv_discuss_count)
        TextView tvDiscussCount;
        @BindView(R.id.ll_discuss)
        LinearLayout llDiscuss;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        @BindView(R.id.iv_collect_anim)
        ImageView ivCollectAnim;
        @BindView(R.id.tv_collect_count)
        TextView tvCollectCount;
        @BindView(R.id.ll_collect)
        LinearLayout llCollect;
        @BindView(R.id.tv_answer_count)
        TextView tvAnswerCount;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.view_bottom_place)
        View viewBottomPlace;
        @BindView(R.id.ll_parent)
        LinearLayout llParent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, this.itemView);
        }
    }

    /**
     * Handlers read listener when they run, so it can be set after binding. While it is null,
     * clicks that need it are ignored.
     */
    public void setListener(OnInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for user actions; each position is the one captured when the row was bound.
     */
    public interface OnInteractionListener {
        /**
         * Receives the vote option that was clicked, found by its sort value.
         */
        void onOptionClick(int position, InteractionRes.ResultBean.OptionVoteInfoBean optionVoteInfoBean);

        /**
         * Called with the request to send, after the local favorite state has been changed or,
         * when adding, 600ms after the click.
         */
        void onFavoriteClick(int position, InteractionLikeOrFavoriteReq req);

        void onItemClick(int position);

        /**
         * Called from the long-press dialog's listener.
         */
        void onNotInterested(int position);
    }
}
