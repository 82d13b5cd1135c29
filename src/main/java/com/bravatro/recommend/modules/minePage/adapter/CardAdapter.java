/*
 * Fills a RecyclerView list of platform account cards from a list of response beans, one row per
 * bean. onCreateViewHolder inflates the row layout, and the holder binds its fields through
 * ButterKnife. onBindViewHolder then reads one bean and sets images, text built from small HTML
 * snippets, and the visibility of each section; status 4 switches the row into an in-progress
 * verification layout. The same method subscribes throttled click handlers that either call the
 * listener set through setListener, open the authorization screen, show a shared cancel dialog, or
 * copy a code to the clipboard.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.base.entities.response.CardListRes;
import com.bravatro.recommend.modules.minePage.activity.AuthAuthorizeActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.views.dialog.CancelAuthDialog;
import com.tencent.qcloud.tuikit.tuichat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ListViewHolder> {

    Context context;
    Activity activity;
    /**
     * Backing list held by reference, not copied. getItemCount and onBindViewHolder read it
     * directly, so a caller that changes it must notify the adapter itself.
     */
    private List<CardListRes.ResultBean.KocPlatformVOSBean> cardList;
    /**
     * Optional; update clicks and row clicks are ignored while it is null.
     */
    private OnItemActionListener listener;
    /**
     * Built on the first qualifying cancel click and then reused for every row, with its status
     * and listener reset before each show.
     */
    private CancelAuthDialog cancelAuthDialog;

    public CardAdapter(Context context, Activity activity, List<CardListRes.ResultBean.KocPlatformVOSBean> cardList) {
        this.context = context;
        this.activity = activity;
        this.cardList = cardList;
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null; an empty list shows no rows.
        return cardList.size();
    }

    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    public interface OnItemActionListener {

        /**
         * Fired by a click on the whole row area.
         */
        void onItemClick(int position);

        /**
         * Fired by the update section, which is shown only for cards not in status 4 whose
         * updateFans flag is set.
         */
        void update(int position);


    }

    /**
     * Holders are reused across positions, so each visibility touched here is either set in every
     * branch or reset first. A new branch that shows a view must also hide it in the remaining
     * cases.
     */
    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {
        // Bottom spacer appears only under the last row; for example, with 3 cards only position 2
        // shows it. It is set in both branches because a recycled holder may carry the other
        // state.
        if (position == cardList.size() - 1) {
            holder.viewBottom.setVisibility(View.VISIBLE);
        } else {
            holder.viewBottom.setVisibility(View.GONE);
        }
        final CardListRes.ResultBean.KocPlatformVOSBean infoBean = cardList.get(position);
        ImageLoader.loadRgbImage(context, infoBean.headImgUrl, holder.civHead);
        //平台类型
        if (infoBean.platformType != null) {
            // Only types 0 to 5, 7 and 8 set an icon. For any other value, including null, the
            // image view is left as it is; the title lookups below have the same set of types.
            if (infoBean.platformType == 0) {
                holder.civPlatform.setImageResource(R.mipmap.icon_auth_wb);
            } else if (infoBean.platformType == 1) {
                holder.civPlatform.setImageResource(R.mipmap.icon_auth_dy);
            } else if (infoBean.platformType == 2) {
                holder.civPlatform.setImageResource(R.mipmap.icon_auth_bz);
            } else if (infoBean.platformType == 3) {
                holder.civPlatform.setImageResource(R.mipmap.icon_auth_xhs);
            } else if (infoBean.platformType == 4) {
                holder.civPlatform.setImageResource(R.mipmap.icon_auth_ks);
            } else if (infoBean.platformType == 5) {
                holder.civPlatform.setImageResource(R.mipmap.icon_auth_tb);
            } else if (infoBean.platformType == 7) {
                holder.civPlatform.setImageResource(R.mipmap.icon_auth_dcd);
            } else if (infoBean.platformType == 8) {
                holder.civPlatform.setImageResource(R.mipmap.icon_auth_tx);
            }
        }

        // Status 4 rows always show the fixed per-platform title and ignore the nickname. Other
        // rows use the nickname and fall back to the same title only when the nickname is null or
        // empty.
        if (infoBean.status != null && infoBean.status == 4) {
            if (infoBean.platformType != null) {
                if (infoBean.platformType == 0) {
                    holder.tvNickname.setText("微博名片");
                } else if (infoBean.platformType == 1) {
                    holder.tvNickname.setText("抖音名片");
                } else if (infoBean.platformType == 2) {
                    holder.tvNickname.setText("B站名片");
                } else if (infoBean.platformType == 3) {
                    holder.tvNickname.setText("红种草名片");
                } else if (infoBean.platformType == 4) {
                    holder.tvNickname.setText("快手名片");
                } else if (infoBean.platformType == 5) {
                    holder.tvNickname.setText("逛逛名片");
                } else if (infoBean.platformType == 7) {
                    holder.tvNickname.setText("懂车帝名片");
                } else if (infoBean.platformType == 8) {
                    holder.tvNickname.setText("腾讯互选名片");
                }
            }
        } else {
            if (!TextUtils.isEmpty(infoBean.nickname)) {
                holder.tvNickname.setText(infoBean.nickname);
            } else {
                if (infoBean.platformType != null) {
                    if (infoBean.platformType == 0) {
                        holder.tvNickname.setText("微博名片");
                    } else if (infoBean.platformType == 1) {
                        holder.tvNickname.setText("抖音名片");
                    } else if (infoBean.platformType == 2) {
                        holder.tvNickname.setText("B站名片");
                    } else if (infoBean.platformType == 3) {
                        holder.tvNickname.setText("红种草名片");
                    } else if (infoBean.platformType == 4) {
                        holder.tvNickname.setText("快手名片");
                    } else if (infoBean.platformType == 5) {
                        holder.tvNickname.setText("逛逛名片");
                    } else if (infoBean.platformType == 7) {
                        holder.tvNickname.setText("懂车帝名片");
                    } else if (infoBean.platformType == 8) {
                        holder.tvNickname.setText("腾讯互选名片");
                    }
                }
            }
        }

        // Divider reset to visible on each bind. Later steps hide it when the like count is null,
        // or, in status 4, unless both an auth mode and a code exist.
        holder.viewLine.setVisibility(View.VISIBLE);
        if (infoBean.fans != null) {
            holder.tvFans.setVisibility(View.VISIBLE);
            // Counts are abbreviated by magnitude. 850 is shown as is; 2500 takes the thousands
            // branch with a k suffix; 15000 takes the ten-thousands branch with a w suffix. In the
            // last two cases the quotient comes from AppUtils and has its trailing zeros trimmed.
            if (infoBean.fans < 1000) {
                String name = "粉丝 <strong><font color=#333333>" + infoBean.fans + "</font></strong>";
                holder.tvFans.setText(Html.fromHtml(name));
            } else if (infoBean.fans < 10000) {
                String name = "粉丝 <strong><font color=#333333>" + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(infoBean.fans, 1000.0, 2))) + "k</font></strong>";
                holder.tvFans.setText(Html.fromHtml(name));
            } else {
                String name = "粉丝 <strong><font color=#333333>" + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(infoBean.fans, 10000.0, 2))) + "w</font></strong>";
                holder.tvFans.setText(Html.fromHtml(name));
            }
        } else {
            holder.tvFans.setVisibility(View.VISIBLE);
            holder.tvFans.setText("粉丝 -");
        }
        if (infoBean.upvoteFavoriteCount != null) {
            holder.tvWell.setVisibility(View.VISIBLE);
            String name = "赞藏数 ";
            // The label prefix depends on platform. Null or 3 keep the default; 1, 4, 5 and 8 use
            // one label; 2 and 7 use another; 0 and any other value keep the default.
            if (infoBean.platformType == null || infoBean.platformType == 3) {
                name = "赞藏数 ";
            } else if (infoBean.platformType == 1 || infoBean.platformType == 4 || infoBean.platformType == 5 || infoBean.platformType == 8) {
                name = "点赞数 ";
            } else {
                if (infoBean.platformType == 2 || infoBean.platformType == 7) {
                    name = "获赞数";
                }
            }
            // Uses the same three magnitude bands as the fan count above.
            if (infoBean.upvoteFavoriteCount < 1000) {
                name = name + "<strong><font color=#333333>" + infoBean.upvoteFavoriteCount + "</font></strong>";
                holder.tvWell.setText(Html.fromHtml(name));
            } else if (infoBean.upvoteFavoriteCount < 10000) {
                name = name + "<strong><font color=#333333>" + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(infoBean.upvoteFavoriteCount, 1000.0, 2))) + "k</font></strong>";
                holder.tvWell.setText(Html.fromHtml(name));
            } else {
                name = name + "<strong><font color=#333333>" + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(infoBean.upvoteFavoriteCount, 10000.0, 2))) + "w</font></strong>";
                holder.tvWell.setText(Html.fromHtml(name));
            }
        } else {
            holder.tvWell.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.GONE);
        }

        // Only the first label name is shown, plus a count of the rest. A list of three whose
        // first name is A shows A(+2); a null or empty list shows a placeholder.
        if (infoBean.labelList != null && infoBean.labelList.size() > 0) {
            String labelName = "";
            if (infoBean.labelList.size() > 1) {
                labelName = "<font color=#6C4FD9>" + infoBean.labelList.get(0).name + "(+" + (infoBean.labelList.size() - 1) + ")</font>";
            } else {
                labelName = "<font color=#6C4FD9>" + infoBean.labelList.get(0).name + "</font>";
            }
            holder.tvCardinfo01.setText(Html.fromHtml(labelName));
        } else {
            String labelName = "<font color=#6C4FD9>领域标签：</font><font color=#A3A3A3>暂无</font>";
            holder.tvCardinfo01.setText(Html.fromHtml(labelName));
        }

        // Both bounds must be non-null. They are compared by intValue: when equal, a single price
        // is shown, otherwise a range. Each bound is divided by 100 before being formatted.
        if (infoBean.minReward != null && infoBean.maxReward != null) {
            String labelName = "";
            if (infoBean.minReward.intValue() == infoBean.maxReward.intValue()) {
                labelName = "<font color=#6C4FD9>报价区间：¥" + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(infoBean.minReward / 100))) + "</font>";
            } else {
                labelName = "<font color=#6C4FD9>报价区间：¥" + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(infoBean.minReward / 100))) + " - ¥" + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(infoBean.maxReward / 100))) + "</font>";
            }
            holder.tvCardinfo02.setText(Html.fromHtml(labelName));
        } else {
            String labelName = "<font color=#6C4FD9>报价区间：</font><font color=#A3A3A3>暂无</font>";
            holder.tvCardinfo02.setText(Html.fromHtml(labelName));
        }

        // Status 4 reuses the fan and like text views for the first auth mode's description and
        // code, overwriting the values set earlier in this method.
        if (infoBean.status != null && infoBean.status == 4) {
            holder.tvCardStatus.setText("认证中");
            holder.llCopy.setVisibility(View.GONE);
            // Only the first entry of platformAuthModeVOS is read. If the list is null or empty,
            // the fan and like texts set above stay, and the copy section stays hidden.
            if (infoBean.platformAuthModeVOS != null && infoBean.platformAuthModeVOS.size() > 0) {
                if (infoBean.platformAuthModeVOS.get(0).authMode != null) {
                    holder.tvFans.setVisibility(View.VISIBLE);
                    // Modes 0 to 4 each get a fixed description. Any other non-null mode leaves
                    // the earlier fan text in place while the view stays visible.
                    if (infoBean.platformAuthModeVOS.get(0).authMode == 0) {
                        holder.tvFans.setText("私信认证");
                    } else if (infoBean.platformAuthModeVOS.get(0).authMode == 1) {
                        holder.tvFans.setText("简介认证");
                    } else if (infoBean.platformAuthModeVOS.get(0).authMode == 2) {
                        holder.tvFans.setText("平台认证");
                    } else if (infoBean.platformAuthModeVOS.get(0).authMode == 3) {
                        holder.tvFans.setText("授权认证");
                    } else if (infoBean.platformAuthModeVOS.get(0).authMode == 4) {
                        holder.tvFans.setText("主页链接+截图认证");
                    }
                } else {
                    holder.tvFans.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(infoBean.platformAuthModeVOS.get(0).code)) {
                    holder.tvWell.setVisibility(View.VISIBLE);
                    String name = "认证码 <strong><font color=#333333>" + infoBean.platformAuthModeVOS.get(0).code + "</font></strong>";
                    holder.tvWell.setText(Html.fromHtml(name));
                } else {
                    holder.tvWell.setVisibility(View.GONE);
                }

                // Net effect of this block: the copy section ends up visible only when the code is
                // non-empty, and the divider only when both mode and code are present.
                if (infoBean.platformAuthModeVOS.get(0).authMode == null && TextUtils.isEmpty(infoBean.platformAuthModeVOS.get(0).code)) {
                    holder.llCopy.setVisibility(View.GONE);
                } else {
                    holder.llCopy.setVisibility(View.VISIBLE);
                    if (infoBean.platformAuthModeVOS.get(0).authMode != null && !TextUtils.isEmpty(infoBean.platformAuthModeVOS.get(0).code)) {
                        holder.viewLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.viewLine.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(infoBean.platformAuthModeVOS.get(0).code))
                        holder.llCopy.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tvCardStatus.setText("已认证");
            holder.llCopy.setVisibility(View.GONE);
        }

        // Cancel section shows only when canCancelAuth is exactly 1.
        if (infoBean.canCancelAuth != null && infoBean.canCancelAuth == 1)
            holder.llCardCancleAuth.setVisibility(View.VISIBLE);
        else
            holder.llCardCancleAuth.setVisibility(View.GONE);

        // expireAuth values 1 and 2 both show the reset prompt, each with its own text; null or
        // any other value hides it.
        if (infoBean.expireAuth != null) {
            if (infoBean.expireAuth == 1 || infoBean.expireAuth == 2) {
                holder.llCardReset.setVisibility(View.VISIBLE);
                if (infoBean.expireAuth == 1)
                    holder.tvAuthUpdateTxt.setText("授权即将过期，请重新认证");
                else if (infoBean.expireAuth == 2)
                    holder.tvAuthUpdateTxt.setText("授权已过期，请重新认证");
            } else {
                holder.llCardReset.setVisibility(View.GONE);
            }
        } else {
            holder.llCardReset.setVisibility(View.GONE);
        }

        // Background switches to the second image whenever the row shows the cancel section or the
        // reset prompt, using the same conditions as the two blocks above.
        if (infoBean.canCancelAuth != null && infoBean.canCancelAuth == 1) {
            holder.rivBg.setImageResource(R.mipmap.bg_cardlist_item02);
        } else {
            if (infoBean.expireAuth != null && (infoBean.expireAuth == 1 || infoBean.expireAuth == 2)) {
                holder.rivBg.setImageResource(R.mipmap.bg_cardlist_item02);
            } else {
                holder.rivBg.setImageResource(R.mipmap.bg_cardlist_item01);
            }
        }

        // Sign badge shows only for signStatus 3.
        if (infoBean.signStatus != null && infoBean.signStatus == 3) {
            holder.ivIssign.setVisibility(View.VISIBLE);
        } else {
            holder.ivIssign.setVisibility(View.GONE);
        }

        if (infoBean.inGgWhiteList != null && infoBean.inGgWhiteList) {
            holder.ivHasTabsign.setVisibility(View.GONE);
        } else {
            holder.ivHasTabsign.setVisibility(View.GONE);
        }

        // Nickname width shrinks as badges appear: 180 dp with none visible, 120 with one, and 60
        // with both. It reads the visibilities just set, so it must stay after the two badge
        // blocks.
        if (holder.ivIssign.getVisibility() == View.VISIBLE && holder.ivHasTabsign.getVisibility() == View.VISIBLE) {
            holder.tvNickname.setMaxWidth((int) DensityUtils.dp2px(context, 60));
        } else if (holder.ivIssign.getVisibility() == View.GONE && holder.ivHasTabsign.getVisibility() == View.GONE) {
            holder.tvNickname.setMaxWidth((int) DensityUtils.dp2px(context, 180));
        } else {
            holder.tvNickname.setMaxWidth((int) DensityUtils.dp2px(context, 120));
        }

        // Hidden for status 4 whatever updateFans holds.
        if (infoBean.status != null && infoBean.status == 4) {
            holder.llUpdate.setVisibility(View.GONE);
        } else {
            if (infoBean.updateFans) {
                holder.llUpdate.setVisibility(View.VISIBLE);
            } else {
                holder.llUpdate.setVisibility(View.GONE);
            }
        }

        holder.llUpdate.setTag("更新");
        // clicks are throttled to one per 500 ms
        com.jakewharton.rxbinding.view.RxView.clicks(holder.llUpdate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (listener != null) {
                listener.update(position);
            }
        });

        // Opens the authorization screen for this card, passing the platform type, the id as a
        // string, and a page value of 9.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.llCardReset).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(context, AuthAuthorizeActivity.class);
            intent.putExtra("platform", infoBean.platformType);
            intent.putExtra("platformId", String.valueOf(infoBean.id));
            intent.putExtra("page", 9);
            context.startActivity(intent);
        });

        // Shows the cancel dialog only when the platform type and the first auth mode are both
        // non-null; otherwise the click does nothing.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.tvCardCancleAuth).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (infoBean.platformType != null) {
                if (infoBean.platformAuthModeVOS != null && infoBean.platformAuthModeVOS.size() > 0 && infoBean.platformAuthModeVOS.get(0).authMode != null) {
                    if (cancelAuthDialog == null) {
                        cancelAuthDialog = new CancelAuthDialog(context).build();
                    }

                    cancelAuthDialog.setCancelable(true);

                    cancelAuthDialog.setStatus(infoBean.platformType, infoBean.platformAuthModeVOS.get(0).authMode);

                    // Here this is the adapter, since a lambda has no this of its own. A new
                    // listener carrying the current bean replaces the one from the previous show.
                    cancelAuthDialog.setListener(new CancelAuthListener(this, infoBean));

                    cancelAuthDialog.show();
                }
            }
        });


        holder.llItem.setTag("名片列表");
        com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });

        // Copies the first auth code. The list and code are checked again because the bean's
        // fields are read at click time.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.llCopy).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (infoBean.platformAuthModeVOS != null && infoBean.platformAuthModeVOS.size() > 0 && !TextUtils.isEmpty(
                    infoBean.platformAuthModeVOS.get(0).code)) {
                AppUtils.copyToClipboard(context, infoBean.platformAuthModeVOS.get(0).code);
            }
        });
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row root's layout params are resolved against it.
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card, parent, false));
    }


    /**
     * Handlers read this field on each click, so a listener set after binding still takes effect.
     */
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Fields are filled by ButterKnife in the constructor and hold no views before that call.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_bg)
        RoundedImageView rivBg;
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.civ_platform)
        CircleImageView civPlatform;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.iv_issign)
        ImageView ivIssign;
        @BindView(R.id.iv_has_tabsign)
        ImageView ivHasTabsign;
        @BindView(R.id.tv_fans)
        TextView tvFans;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_well)
        TextView tvWell;
        @BindView(R.id.ll_copy)
        LinearLayout llCopy;
        @BindView(R.id.ll_update)
        LinearLayout llUpdate;
        @BindView(R.id.tv_cardinfo01)
        TextView tvCardinfo01;
        @BindView(R.id.view_cardinfo_line)
        View viewCardinfoLine;
        @BindView(R.id.tv_cardinfo02)
        TextView tvCardinfo02;
        @BindView(R.id.ll_card_info_0426)
        LinearLayout llCardInfo;
        @BindView(R.id.tv_link)
        TextView tvAuthUpdateTxt;
        @BindView(R.id.ll_card_reset)
        LinearLayout llCardReset;
        @BindView(R.id.tv_card_cancle_auth)
        TextView tvCardCancleAuth;
        @BindView(R.id.ll_card_cancle_auth)
        LinearLayout llCardCancleAuth;
        @BindView(R.id.ll_card_details)
        LinearLayout llCardDetails;
        @BindView(R.id.tv_card_status)
        TextView tvCardStatus;
        @BindView(R.id.ll_item)
        RelativeLayout llItem;
        @BindView(R.id.view_bottom)
        View viewBottom;


        /**
         * Binds every annotated field from itemView; a missing id throws here, when the holder is
         * created.
         */
        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
