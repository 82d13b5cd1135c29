/*
 * Drives the community tab: a pull-to-refresh question list with a banner and user header, plus a
 * fading top bar that appears once the list has scrolled down. Logged-in users get cursor-paged
 * results from the V4 endpoint, with interactionReq.lastId as the cursor. Logged-out users get one
 * unpaged V3 list. Both loaders write into the shared interactionList that InteractionAdapter
 * renders. Per-row actions (favorite, vote, not interested) post to the server and then patch or
 * drop that row in place. RxBus events, onResume and the scroll listener re-enter the same loaders
 * and the show/hide animators, whose running state and the stickHidden flag stop overlapping
 * fades.
 */
package com.bravatro.recommend.modules.communityPage.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.InteractionLikeOrFavoriteReq;
import com.bravatro.recommend.base.entities.request.InteractionPKReq;
import com.bravatro.recommend.base.entities.request.InteractionReq;
import com.bravatro.recommend.base.entities.request.NotInterestedReq;
import com.bravatro.recommend.base.entities.response.BannerRes;
import com.bravatro.recommend.base.entities.response.CreditStorageBean;
import com.bravatro.recommend.base.entities.response.HttpResultPointsRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.InteractionDetailsRes;
import com.bravatro.recommend.base.entities.response.InteractionRes;
import com.bravatro.recommend.base.entities.response.InteractionUserInfoRes;
import com.bravatro.recommend.base.entities.response.MarkTagRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.communityPage.activity.InteractionPublishActivity;
import com.bravatro.recommend.modules.communityPage.activity.MarkTagActivity;
import com.bravatro.recommend.modules.communityPage.adapter.InteractionAdapter;
import com.bravatro.recommend.modules.communityPage.adapter.InteractionClassImgsAdapter;
import com.bravatro.recommend.modules.minePage.activity.PointsActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.Barlow_MediumFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.CreditDialog;
import com.bravatro.recommend.views.dialog.PKSuccessDialog;
import com.bravatro.recommend.views.dialog.SilenceDialog;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description：社区
 */

public class InteractionFragment extends BaseFragment {
    @BindView(R.id.view_topPlace)
    View viewTopPlace;
    @BindView(R.id.rl_stickview)
    RelativeLayout rlStickview;
    @BindView(R.id.rl_interaction_news)
    RelativeLayout rlInteractionNews;
    @BindView(R.id.view_newsPoint)
    View viewNewsPoint;
    @BindView(R.id.ll_interaction_userinfo)
    LinearLayout llInteractionUserinfo;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_interaction_nick)
    MediumTextView tvInteractionNick;
    @BindView(R.id.tv_newsCount)
    Barlow_MediumFontTextView tvNewsCount;
    @BindView(R.id.ll_interaction_publish)
    LinearLayout llInteractionPublish;
    @BindView(R.id.rl_interaction_publish)
    RelativeLayout rlInteractionPublish;
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;
    @BindView(R.id.iv_interactionBgTop)
    ImageView ivInteractionBgTop;
    @BindView(R.id.iv_interactionPublish)
    ImageView ivInteractionPublish;
    @BindView(R.id.view_contentPlace)
    View viewContentPlace;
    /**
     * Created in initXRV and read by scrollToToop to check whether row 0 is already fully visible.
     */
    private LinearLayoutManager layoutManager;
    private View headerView;
    private LinearLayout bannerLayout, headerUserInfo, headerNews;
    private RecyclerView headerRecycler;
    private ImageView headerAvatar;
    private TextView headerNick, headerTag, headerNewsCount;
    private View headerNewsPoint;
    /**
     * Request body for the logged-in page call; lastId is the paging cursor (null means first
     * page) and pageSize is set to 10 in initData.
     */
    private InteractionReq interactionReq = new InteractionReq();
    /**
     * Last page response from either loader; onLoadMore reads its totalCount to decide whether
     * another page exists, and does nothing while it is still null.
     */
    private InteractionRes interactionRes;
    /**
     * Incremented for each logged-in page request so that only the newest request's response is
     * applied to the list.
     */
    private int pageRequestSeq = 0;
    /**
     * Backing lists are handed to the adapters by reference, so they are cleared and refilled in
     * place rather than replaced, which keeps the adapters pointing at live data.
     */
    private List<BannerRes.ResultBean> bannerList = new ArrayList<>();
    private List<InteractionRes.ResultBean> interactionList = new ArrayList<>();
    private InteractionClassImgsAdapter classImgsAdapter;
    private InteractionAdapter interactionAdapter;
    /**
     * Running sum of vertical scroll deltas, reset to 0 whenever the list reaches its top;
     * compared against 0 and 60dp to decide when the sticky bar fades.
     */
    public int scrollOffset = 0;
    /**
     * True only after the hide fade has finished, false after the show fade has finished; starts
     * false, meaning the sticky bar is treated as visible.
     */
    public boolean stickHidden = false;
    /**
     * Each animator is built lazily on first use and reused; isRunning on either one blocks a new
     * fade from starting mid-animation.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Keeps the last tag response; MarkTagActivity is opened with it only when its result list is
     * non-empty.
     */
    private MarkTagRes markTagRes;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_interaction;
    }

    //加载首页banner 接口
    private void loadBanner() {
        // GET of the banner feed with fixed query parameters; the response toggles between the
        // banner row in the list header and the plain placeholder view.
        GetRequest request = OkGo
                .get(ApiHelper.buildUrl("koc/data", "koc-halley/koc/banner/V1/view"));
        ((GetRequest) request.headers(ApiHelper.buildHeaders())).params("id", "").params("mode", 2).params("type", 7)
                .execute(new ApiCallback<BannerRes>() {
                    @Override
                    public void onSuccess(Response<BannerRes> response) {
                        final BannerRes bannerRes = response.body();
                        if (bannerRes != null) {
                            // The placeholder and the banner row are mutually exclusive: a
                            // non-empty result shows the banner and hides the placeholder,
                            // anything else does the reverse, and this runs even when success is
                            // false.
                            viewContentPlace.setVisibility(bannerRes.result != null && bannerRes.result.size() > 0 ? View.GONE : View.VISIBLE);
                            bannerLayout.setVisibility(bannerRes.result != null && bannerRes.result.size() > 0 ? View.VISIBLE : View.GONE);
                            // On success with banners the list is replaced in place; on success
                            // without banners the sticky bar is faded in, because the scroll
                            // listener only hides it while the banner row is visible.
                            if (bannerRes.success) {
                                if (bannerRes.result != null && bannerRes.result.size() > 0) {
                                    bannerList.clear();
                                    bannerList.addAll(bannerRes.result);
                                    if (classImgsAdapter != null) {
                                        classImgsAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    //该活动无banner时,则一直显示顶部placeholder和stickview
                                    if (showAnimator != null && showAnimator.isRunning()) return;
                                    if (hideAnimator != null && hideAnimator.isRunning()) return;
                                    showStickView(rlStickview);//展示stickview
                                }
                            } else {
                                if (!TextUtils.isEmpty(bannerRes.errorMessage)) {
                                    ToastUtils.showIconToast(R.drawable.icon_toast_warning, bannerRes.errorMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BannerRes> response) {
                        super.onError(response);
                        ToastUtils.showIconToast(R.drawable.icon_sad_face, "网络错误！");
                    }

                });
    }

    //点赞 和收藏
    private void likeOrFavorite(final int pos, InteractionLikeOrFavoriteReq bean) {
        // Posts the favorite or like request built by the adapter; on success the row is reloaded
        // through refreshItemDetail and any credit reward is recorded in preferences.
        PostRequest request = OkGo
                .post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/V1/likeFavorite"));
        ((PostRequest) request.headers(ApiHelper.buildHeaders()))
                .upJson(ApiHelper.toJsonBody(bean))
                .execute(new ApiCallback<HttpResultPointsRes>() {
                    @Override
                    public void onSuccess(Response<HttpResultPointsRes> response) {
                        final HttpResultPointsRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                refreshItemDetail(pos);
                                if (res.result != null) {
                                    if (res.result.needToast != null && res.result.needToast) {
                                        if (res.result.creditNum != null && res.result.creditNum > 0) {
                                            CreditStorageBean creditStorageBean;
                                            // The credit record is kept as JSON under
                                            // "creditStorage"; an existing record keeps its hasPop
                                            // flag, while a new one starts with hasPop "0",
                                            // meaning its dialog has not been shown yet.
                                            if (!TextUtils.isEmpty(PrefsHelper.getString(mContext, "creditStorage"))) {
                                                creditStorageBean = new Gson().fromJson(PrefsHelper.getString(mContext, "creditStorage"), CreditStorageBean.class);
                                            } else {
                                                creditStorageBean = new CreditStorageBean();
                                                creditStorageBean.hasPop = "0";
                                            }
                                            // Only the amount and task name are overwritten, so
                                            // hasPop survives from the stored record: for example,
                                            // if a stored record has hasPop "1", a new reward of 5
                                            // only shows a text toast with "+5" instead of the
                                            // dialog.
                                            creditStorageBean.creditNum = res.result.creditNum;
                                            creditStorageBean.creditTaskName = res.result.creditTaskName;
                                            PrefsHelper.putString(mContext, "creditStorage", ApiHelper.toJsonBody(creditStorageBean));
                                            // A "0" flag shows the credit dialog, which itself
                                            // flips the flag to "1" and saves it, so the dialog
                                            // appears once per stored record.
                                            if (creditStorageBean.hasPop.equalsIgnoreCase("0")) {
                                                showCreditDialog(creditStorageBean);
                                            } else {
                                                ToastUtils.showTextToast("收藏成功", "+" + res.result.creditNum);
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    ToastUtils.showIconToast(null, res.errorMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<HttpResultPointsRes> response) {
                        super.onError(response);
                        ToastUtils.showIconToast(R.drawable.icon_sad_face, "网络错误！");
                    }

                });
    }


    //不在意 接口
    private void notInterested(final int pos) {
        // The row object is captured before the request is sent so the success handler can remove
        // that exact object even if the list has shifted meanwhile; contentType 1 is sent for
        // every row.
        NotInterestedReq bean = new NotInterestedReq();
        final InteractionRes.ResultBean item = interactionList.get(pos);
        bean.contentId = item.id;
        bean.contentType = 1;

        PostRequest request = OkGo
                .post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/V1/notInterested"));

        ((PostRequest) request.headers(ApiHelper.buildHeaders())).upJson(
                ApiHelper.toJsonBody(bean)).execute(new
                ApiCallback<HttpResultRes>() {
                    @Override
                    public void onSuccess(Response<HttpResultRes> response) {
                        final HttpResultRes httpResultRes = response.body();
                        if (httpResultRes != null) {
                            if (httpResultRes.success) {
                                // The row captured when the request was sent is removed, wherever
                                // it sits in the list when the response arrives.
                                interactionList.remove(item);
                                if (interactionAdapter != null) {
                                    interactionAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (!TextUtils.isEmpty(httpResultRes.errorMessage)) {
                                    ToastUtils.showIconToast(null, httpResultRes.errorMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<HttpResultRes> response) {
                        super.onError(response);
                        ToastUtils.showIconToast(R.drawable.icon_sad_face, "网络错误！");
                    }
                });
    }

    //投票接口
    private void vote(final int pos, InteractionPKReq bean) {
        // Posts a vote for one option of a PK question; on success the row is reloaded and a
        // non-cancelable dialog offers to open the question detail applet.
        PostRequest request = OkGo
                .post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/content/V1/vote"));
        ((PostRequest) request.headers(ApiHelper.buildHeaders()))
                .upJson(ApiHelper.toJsonBody(bean))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onSuccess(Response<HttpResultRes> response) {
                        final HttpResultRes httpResultRes = response.body();
                        if (httpResultRes != null) {
                            if (httpResultRes.success) {
                                refreshItemDetail(pos);//刷新当前项的数据
                                PKSuccessDialog dialog = new PKSuccessDialog(mContext);
                                dialog.build();
                                dialog.setCancelable(false);
                                dialog.setGotoUpdateListener("去发表", v -> {
                                    EventTracker.track("投票成功-去发表按钮", "社区-首页", null);
                                    //跳转到问题详情页
                                    FinClipLauncher.launchApplet(mContext, "subPackage/community/questionDetail/index", "id=" + interactionList.get(pos).id);
                                    dialog.dismiss();
                                });
                                dialog.show();
                            } else {
                                if (!TextUtils.isEmpty(httpResultRes.errorMessage)) {
                                    ToastUtils.showIconToast(null, httpResultRes.errorMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<HttpResultRes> response) {
                        super.onError(response);
                        ToastUtils.showIconToast(R.drawable.icon_sad_face, "网络错误！");
                    }

                });
    }

    //获取用户信息，并判断是否被禁言
    private void loadUserInfo(boolean needMute) {
        // Posts an empty JSON object; the result carries the unread-message count and, when set, a
        // mute notice.
        PostRequest request = OkGo
                .post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/user/V1/query"));
        ((PostRequest) request.headers(ApiHelper.buildHeaders())).upJson(
                ApiHelper.toJsonBody(new Object())).execute(new
                ApiCallback<InteractionUserInfoRes>() {
                    @Override
                    public void onSuccess(Response<InteractionUserInfoRes> response) {
                        final InteractionUserInfoRes interactionUserInfoRes = response.body();
                        if (interactionUserInfoRes != null) {
                            if (interactionUserInfoRes.success) {
                                // The count starts at 0 so the main activity badge is reset
                                // whenever the call succeeds but returns no result or no unread
                                // number.
                                int count = 0;
                                if (interactionUserInfoRes.result != null) {
                                    if (interactionUserInfoRes.result.unReadNum != null) {
                                        count = interactionUserInfoRes.result.unReadNum;
                                        tvNewsCount.setText(String.valueOf(interactionUserInfoRes.result.unReadNum));
                                        headerNewsCount.setText(String.valueOf(interactionUserInfoRes.result.unReadNum));
                                        // The same unread value drives both the sticky bar and the
                                        // list header: the text shows the number, and the red dot
                                        // shows only when it is above 0.
                                        headerNewsPoint.setVisibility(interactionUserInfoRes.result.unReadNum > 0 ? View.VISIBLE : View.GONE);
                                        viewNewsPoint.setVisibility(interactionUserInfoRes.result.unReadNum > 0 ? View.VISIBLE : View.GONE);
                                    }
                                    // With needMute (the publish button path), a non-null kocMute
                                    // blocks publishing and shows its message in a dialog whose
                                    // button only closes it; otherwise the publish screen opens
                                    // directly.
                                    if (needMute) {
                                        if (interactionUserInfoRes.result.kocMute != null) {
                                            SilenceDialog silenceDialog = new SilenceDialog(mContext);
                                            silenceDialog.build();
                                            silenceDialog.setCancelable(true);
                                            silenceDialog.setTitle("通知");
                                            silenceDialog.setMuteMessage(interactionUserInfoRes.result.kocMute);
                                            silenceDialog.setPositiveButton("好的", v -> {
                                            });
                                            silenceDialog.show();
                                        } else {
                                            startActivity(new Intent(mContext, InteractionPublishActivity.class));//跳转到发布页面
                                        }
                                    }
                                }
                                ((MainActivity) mActivity).updateCommunityBadge(count);
                            } else {
                                if (!TextUtils.isEmpty(interactionUserInfoRes.errorMessage)) {
                                    ToastUtils.showIconToast(null, interactionUserInfoRes.errorMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<InteractionUserInfoRes> response) {
                        super.onError(response);
                        ToastUtils.showIconToast(R.drawable.icon_sad_face, "网络错误！");
                    }

                });
    }

    //查询标签列表
    private void loadMarkTags() {
        // Asks the server for the tags the user still has to pick; MarkTagActivity is started with
        // the whole response only when the result list has entries.
        PostRequest request = OkGo
                .post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/user/V1/queryFinishMarkTag"));
        ((PostRequest) request.headers(ApiHelper.buildHeaders())).upJson(
                ApiHelper.toJsonBody(new Object())).execute(new
                ApiCallback<MarkTagRes>() {
                    @Override
                    public void onSuccess(Response<MarkTagRes> response) {
                        markTagRes = response.body();
                        if (markTagRes != null) {
                            if (markTagRes.success) {
                                if (markTagRes.result != null && markTagRes.result.size() > 0) {
                                    Intent intent = new Intent(mContext, MarkTagActivity.class);
                                    intent.putExtra("data", markTagRes);
                                    startActivity(intent);
                                }
                            } else {
                                if (!TextUtils.isEmpty(markTagRes.errorMessage)) {
                                    ToastUtils.showIconToast(null, markTagRes.errorMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MarkTagRes> response) {
                        super.onError(response);
                        ToastUtils.showIconToast(R.drawable.icon_sad_face, "网络错误！");
                    }

                });
    }

    //显示获得积分dialog
    private void showCreditDialog(CreditStorageBean bean) {
        // The dialog is non-cancelable, so it closes only through its two buttons: "go" opens
        // PointsActivity, and "close" just dismisses.
        CreditDialog creditDialog = new CreditDialog(mContext);
        creditDialog.build();
        creditDialog.showCredit(bean);
        creditDialog.setCancelable(false);
        creditDialog.setGotoListener("", v -> {
            mContext.startActivity(new Intent(mContext, PointsActivity.class));
            creditDialog.dismiss();
        });
        creditDialog.setCloseListener("", v -> {
            creditDialog.dismiss();
        });
        creditDialog.show();
        // hasPop is set to "1" and saved as soon as the dialog is shown, so onResume and later
        // rewards do not show this record's dialog again.
        bean.hasPop = "1";
        PrefsHelper.putString(mContext, "creditStorage", ApiHelper.toJsonBody(bean));
    }

    //获取 问答 信息列表 已登录
    public void loadInteractionPage() {
        // The sequence number is captured per call; a response whose number no longer matches
        // pageRequestSeq belongs to an older request and is dropped before it can touch the list.
        final int seq = ++pageRequestSeq;
        PostRequest request = OkGo
                .post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/content/V4/page"));
        ((PostRequest) request.headers(ApiHelper.buildHeaders())).upJson(
                ApiHelper.toJsonBody(interactionReq)).execute(new
                ApiCallback<InteractionRes>() {
                    @Override
                    public void onSuccess(Response<InteractionRes> response) {
                        // A stale response returns before refreshComplete and loadMoreComplete;
                        // the newer request's handler finishes the list's loading state instead.
                        if (seq != pageRequestSeq) return;
                        interactionRes = response.body();
                        if (interactionRes != null) {
                            if (interactionRes.success) {
                                // With no cursor the page replaces the list, which also clears the
                                // 18 placeholder rows added in initData; with a cursor the results
                                // are appended.
                                if (TextUtils.isEmpty(interactionReq.lastId)) {    //lastId为null，第一页数据
                                    interactionList.clear();
                                    if (interactionRes.result != null && interactionRes.result.size() > 0) {
                                        interactionList.addAll(interactionRes.result);
                                    }
                                } else if (interactionRes.result != null) {
                                    interactionList.addAll(interactionRes.result);
                                }
                                interactionAdapter.notifyDataSetChanged();
                                // The cursor advances to the id of the last row held: for example,
                                // a first page ending with id 57 sets lastId to "57", and the next
                                // load-more request asks for rows after that. An empty list leaves
                                // lastId unchanged.
                                if (interactionList.size() > 0) {//取最后一个对象的id
                                    interactionReq.lastId = String.valueOf(interactionList.get(interactionList.size() -
                                            1).id);
                                }
                            } else {
                                if (!TextUtils.isEmpty(interactionRes.errorMessage)) {
                                    ToastUtils.showIconToast(R.drawable.icon_toast_warning, interactionRes.errorMessage);
                                }
                            }
                        }
                        // Loading dialogs and the list's refresh and load-more indicators are
                        // finished on every applied outcome, including a null body or success
                        // false. The null check covers callbacks that arrive after onDestroy.
                        dismissLoadingDialog();
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<InteractionRes> response) {
                        super.onError(response);
                        // Errors are not checked against pageRequestSeq, so an older request's
                        // failure still ends the current loading indicators.
                        dismissLoadingDialog();
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                        ToastUtils.showIconToast(R.drawable.icon_sad_face, "网络错误！");
                    }

                });
    }

    //获取 问答 信息列表 未登录
    public void loadInteractionPageV3() {
        // The logged-out list is a plain GET with no cursor or page size; each success replaces
        // the whole list, and onLoadMore stops paging for logged-out users.
        GetRequest request = OkGo
                .get(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/content/V3/page"));
        ((GetRequest) request.headers(ApiHelper.buildHeaders()))
                .execute(new ApiCallback<InteractionRes>() {
                    @Override
                    public void onSuccess(Response<InteractionRes> response) {
                        interactionRes = response.body();
                        if (interactionRes != null) {
                            if (interactionRes.success) {
                                interactionList.clear();
                                if (interactionRes.result != null && interactionRes.result.size() > 0) {
                                    interactionList.addAll(interactionRes.result);
                                }
                                interactionAdapter.notifyDataSetChanged();
                            } else {
                                if (!TextUtils.isEmpty(interactionRes.errorMessage)) {
                                    ToastUtils.showIconToast(R.drawable.icon_toast_warning, interactionRes.errorMessage);
                                }
                            }
                        }
                        dismissLoadingDialog();
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<InteractionRes> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                        ToastUtils.showIconToast(R.drawable.icon_sad_face, "网络错误！");
                    }
                });
    }

    /**
     * Subscribes to RxBus EventMessage events and stores the subscription in the activity, so the
     * listener lasts as long as the activity does, not the fragment's views.
     */
    public void subscribeEvents(MainActivity activity) {
        activity.addSubscription(RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage message) {
                        super.onNext(message);
                        // Action codes: 1001 and 1003 refresh the header from the session (1001
                        // also reloads messages and the first page), 9999 resets the page to its
                        // logged-out look, 1031 reloads the unread count, and 1032 inserts a new
                        // post at the top.
                        switch (message.action) {
                            case 1001:
                            case 1003:
                                // Header views are filled only when a user is logged in and the
                                // session has user info; a missing or empty name falls back to a
                                // placeholder nickname.
                                UserSession.getInstance().runIfLoggedIn(() -> {
                                    if (UserSession.getInstance().getUserInfo() != null) {
                                        ImageLoader.loadImage(mContext, UserSession.getInstance().getUserInfo().headImgUrl, civHead, null, null);
                                        ImageLoader.loadImage(mContext, UserSession.getInstance().getUserInfo().headImgUrl, headerAvatar, null, null);
                                        if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().name)) {
                                            tvInteractionNick.setText(UserSession.getInstance().getUserInfo().name);
                                            headerNick.setText(UserSession.getInstance().getUserInfo().name);
                                        } else {
                                            tvInteractionNick.setText("暂无昵称");
                                            headerNick.setText("暂无昵称");
                                        }
                                        headerTag.setVisibility(View.VISIBLE);
                                    }
                                    // Only action 1001 resets the cursor before reloading; without
                                    // the reset, loadInteractionPage would append rows after the
                                    // old cursor.
                                    if (message.action == 1001) {
                                        loadUserInfo(false);
                                        interactionReq.lastId = null;
                                        loadInteractionPage();//刷新列表
                                    }
                                });
                                break;
                            // Avatars are cleared by loading a null URL, the badge and both red
                            // dots are zeroed, and the list is reloaded through whichever endpoint
                            // fits the current login state.
                            case 9999://更新社区页面的数据
                                ImageLoader.loadImage(mContext, null, civHead, null, null);
                                ImageLoader.loadImage(mContext, null, headerAvatar, null, null);
                                tvInteractionNick.setText("登录/注册");
                                headerNick.setText("登录/注册");
                                headerTag.setVisibility(View.GONE);

                                tvNewsCount.setText("0");
                                headerNewsCount.setText("0");
                                headerNewsPoint.setVisibility(View.GONE);
                                viewNewsPoint.setVisibility(View.GONE);
                                activity.updateCommunityBadge(0);
                                if (UserSession.getInstance().isLoggedIn()) {
                                    interactionReq.lastId = null;
                                    loadInteractionPage();
                                } else {
                                    loadInteractionPageV3();
                                }
                                break;
                            case 1031://更新社区页面的数据 刷新消息
                                loadUserInfo(false);
                                break;
                            case 1032://新内容插入列表顶部
                                // The new post is put first by rebuilding the list into a
                                // temporary copy and refilling the same list object, because the
                                // adapter holds a reference to interactionList.
                                InteractionRes.ResultBean bean = (InteractionRes.ResultBean) message.object;
                                if (bean != null) {
                                    List<InteractionRes.ResultBean> list = new ArrayList<>();
                                    list.add(bean);
                                    list.addAll(interactionList);
                                    interactionList.clear();
                                    interactionList.addAll(list);
                                    interactionAdapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    /**
     * Scrolls the list back to position 0 when the list view still exists.
     */
    public void scrollToToop() {
        if (xrvList != null && layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
            xrvList.smoothScrollToPosition(0);
        }
        if (xrvList != null) {
            xrvList.smoothScrollToPosition(0);
        }
    }

    /**
     * 刷新列表中的item
     *
     * @param pos item
     */
    public void refreshItemDetail(final int pos) {
        // The row object is captured here and located again with indexOf when the detail arrives,
        // so the update lands on the right row even after inserts or removals; if the row is gone,
        // idx is -1 and nothing changes.
        final InteractionRes.ResultBean item = interactionList.get(pos);
        GetRequest request = OkGo
                .get(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/content/V1/detail"));
        ((GetRequest) ((GetRequest) request.headers(ApiHelper.buildHeaders())).params("id",
                interactionList.get(pos).id)).execute(new
                ApiCallback<InteractionDetailsRes>() {

                    @Override
                    public void onSuccess(Response<InteractionDetailsRes> response) {
                        InteractionDetailsRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                if (res.result != null) {
                                    int idx = interactionList.indexOf(item);
                                    if (idx >= 0) {
                                        interactionList.set(idx, res.result);
                                        interactionAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    ToastUtils.showIconToast(R.drawable.icon_toast_warning, res.errorMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<InteractionDetailsRes> response) {
                        super.onError(response);
                        ToastUtils.showIconToast(R.drawable.icon_sad_face, "网络错误！");
                    }

                });
    }


    @Override
    public void initData() {
        // Paging starts from the first page with 10 rows per request.
        interactionReq.lastId = null;
        interactionReq.pageSize = 10;
        // 18 empty question rows and 3 empty banners fill the adapters as placeholders until the
        // first responses replace them; first-page loads clear the list before adding results.
        for (int i = 0; i < 18; i++) {
            interactionList.add(new InteractionRes.ResultBean());
        }
        for (int i = 0; i < 3; i++) {
            bannerList.add(new BannerRes.ResultBean());
        }
        initXRV();
        // runIfLoggedIn guards the header fill and the unread-count call; banner and list loading
        // below run for every user.
        UserSession.getInstance().runIfLoggedIn(() -> {
            if (UserSession.getInstance().getUserInfo() != null) {
                ImageLoader.loadImage(mContext, UserSession.getInstance().getUserInfo().headImgUrl, civHead, null, null);
                ImageLoader.loadImage(mContext, UserSession.getInstance().getUserInfo().headImgUrl, headerAvatar, null, null);
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().name)) {
                    tvInteractionNick.setText(UserSession.getInstance().getUserInfo().name);
                    headerNick.setText(UserSession.getInstance().getUserInfo().name);
                } else {
                    tvInteractionNick.setText("暂无昵称");
                    headerNick.setText("暂无昵称");
                }
                headerTag.setVisibility(View.VISIBLE);
            }
            loadUserInfo(false);
        });
        loadBanner();
        // The login state picks the endpoint: the paged V4 call with the lastId cursor, or the
        // single V3 list.
        if (UserSession.getInstance().isLoggedIn()) {
            loadInteractionPage();
        } else {
            loadInteractionPageV3();
        }
        // Tag selection is checked on each initData for logged-in users and opens MarkTagActivity
        // when the server returns pending tags.
        UserSession.getInstance().runIfLoggedIn(() -> loadMarkTags());
    }

    @Override
    public void initView() {
        // The top placeholder spans the status bar plus 48dp, so content starts below the
        // translucent bar area.
        AppUtils.setLayoutSize(viewTopPlace, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils
                .getStatusBarHeight(mActivity) + DensityUtils
                .dp2px(mContext, 48));

        // During the promo period the header background is swapped and the image publish button
        // replaces the default publish row.
        if (KocApplication.isPromoPeriod) {
            ivInteractionBgTop.setImageResource(R.drawable.img_interaction_bg_promo);
            ivInteractionPublish.setVisibility(View.VISIBLE);
            llInteractionPublish.setVisibility(View.GONE);
        }
        // Event handlers write to the header views that initXRV creates, so those views must exist
        // before any event arrives.
        subscribeEvents((MainActivity) mActivity);
    }

    public void initXRV() {
        // The header view is inflated with no parent, and its child views are cached in fields
        // because they live inside the list header rather than the fragment layout.
        layoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(mContext, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(mContext));
        xrvList.setRefreshProgressStyle(1);
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.home_rv_header_interaction, null, false);
        bannerLayout = headerView.findViewById(R.id.ll_class_banner);
        headerUserInfo = headerView.findViewById(R.id.ll_headerUserInfo);
        headerNews = headerView.findViewById(R.id.ll_headerNews);
        headerAvatar = headerView.findViewById(R.id.iv_headerAvatar);
        headerNick = headerView.findViewById(R.id.tv_headerNick);
        headerTag = headerView.findViewById(R.id.tv_headerTag);
        headerNewsCount = headerView.findViewById(R.id.tv_headerNewsCount);
        headerNewsPoint = headerView.findViewById(R.id.view_headerNewsPoint);
        headerRecycler = headerView.findViewById(R.id.rv_class_imgs);

        // The banner takes the screen width minus 8dp on each side, with height in a 359:194
        // ratio: for example, a 1080px screen at density 3 gives 1080 − 48 = 1032px wide and 1032
        // × 194 / 359 = 557px high (integer division).
        int interactionBannerWidth = AppUtils.getScreenWidth(mActivity) - DensityUtils.dp2px(mContext, 8) * 2;
        AppUtils.setLinearLayoutParams(bannerLayout, interactionBannerWidth, interactionBannerWidth * 194 / 359, DensityUtils.dp2px(mContext, 8), 0, 0, 0);

        RecyclerViewHelper.createHorizontalLinearLayoutManager(mContext, headerRecycler);
        // The header is added before the adapter is set, so it scrolls with the question rows as
        // the list's first item.
        xrvList.addHeaderView(headerView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.view_interaction_footer, null, false);
        footView.setLayoutParams(params);
        View footer = footView.findViewById(R.id.view_footer_box);
        // The footer switches between a "loading more" and a "no more" label; all three callbacks
        // hide the whole footer box when the adapter reports 0 items.
        xrvList.setFootView(footView, new LoadMoreCallback() {
            @Override
            public void onSetNoMore(View footView, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    if (noMore) {
                        footer.findViewById(R.id.tv_interaction_loadMore).setVisibility(View.GONE);
                        footer.findViewById(R.id.tv_interaction_loadMoreNo).setVisibility(View.VISIBLE);
                    } else {
                        footer.findViewById(R.id.tv_interaction_loadMore).setVisibility(View.VISIBLE);
                        footer.findViewById(R.id.tv_interaction_loadMoreNo).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoadMoreComplete(View view) {
                // Once a load-more finishes, the footer switches to the "no more" label;
                // onLoadingMore switches it back when the next load starts.
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.tv_interaction_loadMore).setVisibility(View.GONE);
                    footer.findViewById(R.id.tv_interaction_loadMoreNo).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View view) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.tv_interaction_loadMore).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.tv_interaction_loadMoreNo).setVisibility(View.GONE);
                }
            }
        });
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the unread count for logged-in users and restarts paging
                // from the first page by clearing lastId.
                UserSession.getInstance().runIfLoggedIn(() -> loadUserInfo(false));
                if (UserSession.getInstance().isLoggedIn()) {
                    interactionReq.lastId = null;
                    loadInteractionPage();
                } else {
                    loadInteractionPageV3();
                }
            }

            @Override
            public void onLoadMore() {
                if (UserSession.getInstance().isLoggedIn()) {
                    // When no page response has arrived yet, load-more does nothing. A null
                    // totalCount keeps paging; otherwise paging stops once the list holds
                    // totalCount rows. For example, with totalCount 25, 20 rows triggers another
                    // load, while 25 or more sets no-more.
                    if (interactionRes != null) {
                        if (interactionRes.totalCount == null) {
                            loadInteractionPage();
                        } else {
                            if (interactionList.size() < interactionRes.totalCount) {
                                loadInteractionPage();
                            } else {
                                xrvList.setNoMore(true);
                                interactionAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // Logged-out users get the single V3 list only, so load-more marks the end
                    // immediately.
                    xrvList.setNoMore(true);
                    interactionAdapter.notifyDataSetChanged();
                }
            }

        });
        xrvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                //已滚动到顶部时重置偏移量
                if (!xrvList.canScrollVertically(-1)) {
                    // Summed deltas can drift, so reaching the top resets the offset to exactly 0.
                    scrollOffset = 0;
                }
                // The fades use a gap: at or above the top the bar hides, only if the banner row
                // is showing; past 60dp (180px at density 3) it shows; between the two nothing
                // changes, so small scrolls do not flicker it.
                if (scrollOffset <= 0) {
                    if (stickHidden) return;
                    if (showAnimator != null && showAnimator.isRunning())
                        return;
                    if (hideAnimator != null && hideAnimator.isRunning())
                        return;
                    if (bannerLayout.getVisibility() == View.VISIBLE) {
                        //隐藏stickView
                        hideStickView(rlStickview);
                    }
                } else if (scrollOffset >= DensityUtils.dp2px(mContext, 60)) {
                    // Showing is skipped unless the bar is currently hidden, and any running fade
                    // blocks a new one.
                    if (!stickHidden) return;
                    if (showAnimator != null && showAnimator.isRunning())
                        return;
                    if (hideAnimator != null && hideAnimator.isRunning())
                        return;
                    //显示stickview
                    showStickView(rlStickview);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops exactly at the top, the offset is reset and the bar is
                // hidden again, covering flings whose last onScrolled did not reach 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (xrvList.computeVerticalScrollOffset() == 0) {
                        scrollOffset = 0;
                        if (!stickHidden) {
                            if (showAnimator != null && showAnimator.isRunning()) return;
                            if (hideAnimator != null && hideAnimator.isRunning()) return;
                            if (bannerLayout.getVisibility() == View.VISIBLE) {
                                hideStickView(rlStickview);
                            }
                        }
                    }
                }
                // Any drag or fling closes the dialog the adapter may have open.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (interactionAdapter != null) {
                        interactionAdapter.dismissDialog();
                    }
                }
            }
        });
        // The adapter reports row actions by position; each handler resolves the row from
        // interactionList at call time.
        interactionAdapter = new InteractionAdapter(mContext, mActivity, interactionList);
        interactionAdapter.setListener(new InteractionAdapter.OnInteractionListener() {

            @Override
            public void onItemClick(int pos) {
                // Opens the question detail applet for the tapped row, then records an analytics
                // event with the row id; a JSON failure is only printed.
                FinClipLauncher.launchApplet(mContext, "subPackage/community/questionDetail/index", "id=" + interactionList.get
                        (pos).id);
                try {
                    JSONObject params = new JSONObject();
                    params.put("content", interactionList.get(pos).id);
                    EventTracker.track("社区-问题-点击", "社区-首页", params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFavoriteClick(int pos, InteractionLikeOrFavoriteReq
                    bean) {
                likeOrFavorite(pos, bean);
            }

            @Override
            public void onOptionClick(int pos, InteractionRes.ResultBean.OptionVoteInfoBean
                    bean) {
                // The vote request pairs the row's content id with the tapped option's id.
                InteractionPKReq pkReq = new InteractionPKReq();
                pkReq.contentId = interactionList.get(pos).id;
                pkReq.optionId = bean.optionId;
                vote(pos, pkReq);
                EventTracker.track("社区-PK区域-点击", "社区-首页", null);
            }

            @Override
            public void onNotInterested(int pos) {
                notInterested(pos);
            }
        });
        xrvList.setAdapter(interactionAdapter);
        classImgsAdapter = new InteractionClassImgsAdapter(mContext, mActivity, bannerList);
        headerRecycler.setAdapter(classImgsAdapter);
    }


    @Override
    public void onClick() {
        // throttleFirst with a 0 ms window lets every click through; each action goes through
        // UserSession.runOrLogin.
        com.jakewharton.rxbinding.view.RxView.clicks(llInteractionUserinfo)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    UserSession.getInstance().runOrLogin(mContext, () -> {
                        //跳转到个人主页
                        FinClipLauncher.launchApplet(mContext, "subPackage/community/homepage/index", "kocId=" + UserSession.getInstance().getUserId());
                    });
                });

        com.jakewharton.rxbinding.view.RxView.clicks(headerUserInfo)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    UserSession.getInstance().runOrLogin(mContext, () -> {
                        //跳转到个人主页
                        FinClipLauncher.launchApplet(mContext, "subPackage/community/homepage/index", "kocId=" + UserSession.getInstance().getUserId());
                    });
                });

        com.jakewharton.rxbinding.view.RxView.clicks(rlInteractionNews)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    UserSession.getInstance().runOrLogin(mContext, () -> {
                        //跳转到消息中心
                        FinClipLauncher.launchApplet(mContext, "subPackage/community/message/index", null);
                    });
                });

        com.jakewharton.rxbinding.view.RxView.clicks(headerNews)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    UserSession.getInstance().runOrLogin(mContext, () -> {
                        //跳转到消息中心
                        FinClipLauncher.launchApplet(mContext, "subPackage/community/message/index", null);
                    });
                });

        // Publishing first calls loadUserInfo(true), so the mute check decides between the notice
        // dialog and the publish screen; the analytics event is sent on every tap.
        com.jakewharton.rxbinding.view.RxView.clicks(rlInteractionPublish)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    UserSession.getInstance().runOrLogin(mContext, () -> {
                        loadUserInfo(true);//发布回答 需要校验此接口
                    });
                    EventTracker.track("社区-去提问按钮-点击", ActivityRouter.getCurrentPageName(), null);
                });
    }

    @Override
    public void onDestroy() {
        // Nulling the list after destroy lets the network callbacks' null checks skip
        // refreshComplete and loadMoreComplete on a dead view.
        if (xrvList != null) {
            xrvList.destroy();
            xrvList = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.track("pv", "社区首页", null);
        // A credit record still flagged "0" shows its dialog on return to the page, for example
        // when the reward arrived while the dialog could not be shown.
        UserSession.getInstance().runIfLoggedIn(() -> {
            if (!TextUtils.isEmpty(PrefsHelper.getString(mContext, "creditStorage"))) {
                CreditStorageBean creditStorageBean = new Gson().fromJson(PrefsHelper.getString(mContext, "creditStorage"), CreditStorageBean.class);
                if (creditStorageBean != null && "0".equalsIgnoreCase(creditStorageBean.hasPop)) {
                    showCreditDialog(creditStorageBean);
                }
            }
        });
    }


    //展示stickview
    public void showStickView(View targetView) {
        // The animator is bound to the view passed on the first call; later arguments are not
        // used, so every call here animates that first view.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f);
        }
        // Old listeners are removed first so each start carries exactly one end listener.
        showAnimator.removeAllListeners();
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // stickHidden and clickability change only when the fade ends, which is why
                // callers check isRunning to tell whether a fade is still in progress.
                if (llInteractionUserinfo != null) {
                    llInteractionUserinfo.setClickable(true);
                }
                if (rlInteractionNews != null) {
                    rlInteractionNews.setClickable(true);
                }
                stickHidden = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        showAnimator.setDuration(500);
        showAnimator.start();
    }

    //隐藏stickview
    public void hideStickView(View view) {
        // Built on first use and tied to the first view passed, like showAnimator; it fades alpha
        // from 1 to 0 over 500 ms.
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        }
        hideAnimator.removeAllListeners();
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //不可点击
                if (llInteractionUserinfo != null) {
                    llInteractionUserinfo.setClickable(false);
                }
                if (rlInteractionNews != null) {
                    rlInteractionNews.setClickable(false);
                }
                // The transparent bar's user info and message entries are made unclickable so taps
                // do not reach hidden controls; showStickView restores them.
                stickHidden = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        hideAnimator.setDuration(500);
        hideAnimator.start();
    }

    /**
     * 回到顶部（社区页再次点击当前Tab时调用）
     */
    public void scrollToTop() {
        // Smooth-scrolls the list back to its first position; the header counts as that position.
        if (xrvList != null) {
            xrvList.smoothScrollToPosition(0);
        }
    }
}
