/*
 * Shows one tab's paged list of cooperation orders, fetched by POSTing the shared `pageReq` as
 * JSON. Refresh, load-more, filtering and bus events all drive the same `workPage` call through
 * `pageReq.pageNo`. A successful response either replaces `works` (page 1) or appends to it (later
 * pages), then advances `pageNo`. `initView` must run before anything else, because it reads
 * `tabIndex` and `tabList` from the arguments and builds the list and adapter. On tab 0 a
 * questionnaire panel is also filled on refresh and on resume, for logged-in users only.
 */
package com.bravatro.recommend.modules.workPage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.QuestionnaireRes;
import com.bravatro.recommend.base.entities.request.WorkPageReq;
import com.bravatro.recommend.base.entities.response.ListTabRes;
import com.bravatro.recommend.base.entities.response.WorkPageRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.workPage.adapter.WorkAdapter;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkListFragment extends BaseFragment {

    public MainActivity activity;
    private LinearLayoutManager layoutManager;
    private LinearLayout emptyView;
    private TextView taskButton;
    private TextView cooperateButton;
    /**
     * Stays -1 until `initView` reads the arguments; it indexes `tabList` directly, so it must be
     * a valid position there.
     */
    public int tabIndex = -1;
    public List<ListTabRes.ResultBean> tabList;
    public WorkAdapter adapter;

    /**
     * Request state shared by every load path. `pageNo` is the next page to fetch and is reset to
     * 1 before any full reload.
     */
    public WorkPageReq pageReq = new WorkPageReq();
    public List<WorkPageRes.ResultBean> works = new ArrayList<>();
    /**
     * Body of the latest successful HTTP response, kept even when its page was discarded.
     * Load-more reads `totalCount` from it.
     */
    public WorkPageRes pageResult;

    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_des)
    MediumTextView tvDes;
    @BindView(R.id.tv_refuse)
    MediumTextView tvRefuse;
    @BindView(R.id.tv_accept)
    MediumTextView tvAccept;
    @BindView(R.id.ll_nps_show)
    LinearLayout llNpsShow;

    /**
     * Packs the tab position and the whole tab list into the arguments. `initView` unpacks them,
     * so `tabData` must be non-null and `index` must be within its `result` list.
     */
    public static WorkListFragment newInstance(int index, ListTabRes tabData) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("tabData", tabData);
        WorkListFragment fragment = new WorkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_work_list;
    }

    @Override
    public void initView() {
        if (getActivity() instanceof MainActivity) activity = (MainActivity) getActivity();
        tabIndex = getArguments().getInt("index", -1);
        tabList = ((ListTabRes) getArguments().getSerializable("tabData")).result;

        //先填充id为-1的占位数据
        List<WorkPageRes.ResultBean> tempData = new ArrayList<>();
        // Ten placeholder items with id -1 fill the list for logged-in users until the first
        // page-1 response either replaces them or clears them.
        for (int i = 0; i < 10; i++) {
            WorkPageRes.ResultBean resultBean = new WorkPageRes.ResultBean();
            resultBean.id = -1;
            tempData.add(resultBean);
        }
        works.clear();
        UserSession.getInstance().runIfLoggedIn(() -> works.addAll(tempData));

        // Each request asks for 20 items of this tab's `queryType`, starting at page 1.
        pageReq.pageNo = 1;
        pageReq.pageSize = 20;
        pageReq.queryType = tabList.get(tabIndex).queryType;
        initXRV();
        // Bus events are subscribed only when the host is `MainActivity`, because the subscription
        // is registered on that activity.
        if (activity != null) subscribeEvents(activity);
    }

    @Override
    public void initData() {

    }

    public void initXRV() {
        layoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(mContext, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(mContext));
        xrvList.setRefreshProgressStyle(1);

        //添加xrv的头部
        View header = LayoutInflater.from(mActivity).inflate(R.layout.header_fragment_work_list, null, false);
        xrvList.addHeaderView(header);
        emptyView = header.findViewById(R.id.ll_empty);
        taskButton = header.findViewById(R.id.task_button);
        cooperateButton = header.findViewById(R.id.cooperate_button);
        TextView tvNoData = header.findViewById(R.id.tv_no_data);
        TextView tvEmptyDes = header.findViewById(R.id.tv_empty_des);
        ImageView img = header.findViewById(R.id.img);
        // Tab 0's empty state shows a description and two action buttons. Other tabs show only a
        // "no data" line built from the tab's `queryTypeDesc`.
        if (tabIndex == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            tvEmptyDes.setVisibility(View.VISIBLE);
            taskButton.setVisibility(View.VISIBLE);
            cooperateButton.setVisibility(View.VISIBLE);
            taskButton.setText("新手上路");
            cooperateButton.setText("找合作");
            tvNoData.setText("暂无合作商单");
            tvEmptyDes.setText("海量商单等你报名，快去变现吧～");
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            tvEmptyDes.setVisibility(View.GONE);
            taskButton.setVisibility(View.GONE);
            cooperateButton.setVisibility(View.GONE);
            tvNoData.setText("暂无" + tabList.get(tabIndex).queryTypeDesc + "商单");
        }
        img.setBackgroundResource(R.mipmap.icon_work_empty);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        View footer = LayoutInflater.from(mContext).inflate(R.layout.footer_fragment_work_list, null, false);
        footer.setLayoutParams(params);
        View loadingmore_default_footer = footer.findViewById(R.id.loadingmore_default_footer);
        // The footer hides entirely when the list adapter reports zero items. Otherwise
        // `ll_normal` is shown while loading more, and `iv_loading` is shown once loading
        // completes or no more pages remain.
        xrvList.setFootView(footer, new LoadMoreCallback() {
            @Override
            public void onLoadingMore(View yourContentView) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    loadingmore_default_footer.setVisibility(View.GONE);
                } else {
                    loadingmore_default_footer.setVisibility(View.VISIBLE);
                    loadingmore_default_footer.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
                    loadingmore_default_footer.findViewById(R.id.iv_loading).setVisibility(View.GONE);
                }

            }

            @Override
            public void onLoadMoreComplete(View yourContentView) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    loadingmore_default_footer.setVisibility(View.GONE);
                } else {
                    loadingmore_default_footer.setVisibility(View.VISIBLE);
                    loadingmore_default_footer.findViewById(R.id.ll_normal).setVisibility(View.GONE);
                    loadingmore_default_footer.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSetNoMore(View yourContentView, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    loadingmore_default_footer.setVisibility(View.GONE);
                } else {
                    loadingmore_default_footer.setVisibility(View.VISIBLE);
                    if (noMore) {
                        loadingmore_default_footer.findViewById(R.id.ll_normal).setVisibility(View.GONE);
                        loadingmore_default_footer.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
                    } else {
                        loadingmore_default_footer.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
                        loadingmore_default_footer.findViewById(R.id.iv_loading).setVisibility(View.GONE);
                    }
                }
            }
        });

        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting `pageNo` to 1 makes the response replace `works` instead of appending.
                // Tab 0 also reloads the questionnaire when logged in.
                pageReq.pageNo = 1;
                workPage();
                if (tabIndex == 0) {
                    UserSession.getInstance().runIfLoggedIn(() -> loadQuestionnaire());
                }
            }

            @Override
            public void onLoadMore() {
                // Before a page result exists, and when the total is null or zero, load-more only
                // ends its loading state.
                if (pageResult == null) { xrvList.loadMoreComplete(); return; }
                //防止totalCount == null 出现闪退bug
                if (pageResult.totalCount == null || pageResult.totalCount == 0) { xrvList.loadMoreComplete(); return; }
                // Fetches the next page only while `pageNo` is within the page count (the ceiling
                // of total divided by page size) and fewer items are held than the total. Example:
                // total 45 with size 20 gives 45/20 = 2, plus 1 for the remainder 5, so 3 pages.
                // `pageNo` 4 then goes to "no more".
                if (pageReq.pageNo <= pageResult.totalCount / pageReq.pageSize + (pageResult.totalCount % pageReq.pageSize > 0 ? 1 : 0)
                        && works.size() < pageResult.totalCount) {
                    workPage();
                } else {
                    xrvList.setNoMore(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Load-more is enabled only for logged-in users. Logged-out users also get no initial
        // refresh.
        xrvList.setLoadingMoreEnabled(UserSession.getInstance().isLoggedIn());
        // The adapter's third argument is true only when the tab has a non-empty
        // `subQueryTypeList`.
        if(tabList.get(tabIndex).subQueryTypeList  != null && tabList.get(tabIndex).subQueryTypeList.size() > 0){
            adapter = new WorkAdapter(mContext, works, true);
        }else{
            adapter = new WorkAdapter(mContext, works, false);
        }
        xrvList.setAdapter(adapter);
        UserSession.getInstance().runIfLoggedIn(() -> xrvList.refresh());
    }

    public void subscribeEvents(MainActivity activity) {
        // Actions 1001, 1007, 1008 and 1009 reload the list from page 1, and any other action is
        // ignored. The subscription is added to the activity's subscription collection.
        activity.addSubscription(RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage eventMessage) {
                        super.onNext(eventMessage);
                        switch (eventMessage.action) {
                            case 1001:
                            case 1007:
                            case 1008:
                            case 1009:
                                pageReq.pageNo = 1;
                                workPage();
                                break;
                        }
                    }
                }));
    }

    /**
     * Sets the sub-type filter, shows a non-cancelable loading dialog, and reloads from page 1.
     * Both `workPage` callbacks dismiss the dialog.
     */
    public void filterBySubQueryType(String subQueryType) {
        if (pageReq != null) {
            pageReq.subQueryType = subQueryType;
        }
        showLoadingDialog(mContext, null, false);
        pageReq.pageNo = 1;
        workPage();
    }

    @Override
    public void onClick() {
        // `throttleFirst` with 500 ms passes the first tap and drops further taps within that
        // window, so a double tap opens one screen.
        com.jakewharton.rxbinding.view.RxView.clicks(taskButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            FinClipLauncher.launchApplet(mContext, "subPackage/tasks/newUser/index", null);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(cooperateButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            ActivityRouter.openMainTab(mContext, 0);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvRefuse).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The refuse and accept buttons open the same applet page, differing only in the
            // `accept=0` or `accept=1` query.
            FinClipLauncher.launchApplet(mContext, "subPackage/activity/cooperateSurvey/index", "accept=0");
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvAccept).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            FinClipLauncher.launchApplet(mContext, "subPackage/activity/cooperateSurvey/index", "accept=1");
        });
    }

    @Override
    public void onDestroy() {
        // After `xrvList` is cleared here, late network callbacks skip their list updates because
        // they check it for null.
        if (xrvList != null) {
            xrvList.destroy();
            xrvList = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the questionnaire panel each time tab 0 becomes visible again, if the user is
        // logged in.
        if (tabIndex == 0) {
            UserSession.getInstance().runIfLoggedIn(() -> loadQuestionnaire());
        }
    }

    public void scrollToTop() {
        if (xrvList != null && layoutManager != null) {
            // The first scroll runs only when item 0 isn't fully visible.
            int firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstCompletelyVisibleItem != 0) {
                xrvList.smoothScrollToPosition(0);
            }
        }
        if (xrvList != null) {
            xrvList.smoothScrollToPosition(0);
        }
    }

    /**
     * Sends `pageReq` as the JSON body, so whatever filter, type and page it holds at call time is
     * what the server sees.
     */
    public void workPage() {
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-earth/koc/cooperative/V1/page"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.base.BodyRequest) request).upJson(ApiHelper.toJsonBody(pageReq));
        // Remembers the page this request asked for. A response is applied only if `pageNo` hasn't
        // moved since. For example, if a refresh resets `pageNo` to 1 while page 3 is in flight,
        // the page-3 response is dropped.
        final int requestPageNo = pageReq.pageNo;
        request.execute(new ApiCallback<WorkPageRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<WorkPageRes> response) {
                // Stored before the staleness check, so the load-more totals come from the newest
                // response even when its page is not applied.
                pageResult = response.body();
                if (pageResult != null) {
                    if (pageResult.success && requestPageNo == pageReq.pageNo) {
                        // On page 1 the list is replaced and the empty header toggled: an empty or
                        // null result clears `works` and shows the empty view. Later pages only
                        // append, and a null result appends nothing.
                        if (pageReq.pageNo == 1) {
                            if (pageResult.result != null && pageResult.result.size() != 0) {
                                works.clear();
                                works.addAll(pageResult.result);
                                adapter.notifyDataSetChanged();
                                if (emptyView != null) emptyView.setVisibility(View.GONE);
                            } else {
                                works.clear();
                                adapter.notifyDataSetChanged();
                                if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (pageResult.result != null) works.addAll(pageResult.result);
                            adapter.notifyDataSetChanged();
                        }
                        // `pageNo` advances only after an applied success, so a failed or stale
                        // response leaves the next load-more asking for the same page.
                        pageReq.pageNo++;
                    } else if (!pageResult.success && !TextUtils.isEmpty(pageResult.errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, pageResult.errorMessage);
                    }
                }
                // The dialog and both refresh and load-more states end after every successful HTTP
                // response, whether or not its data was used.
                dismissLoadingDialog();
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<WorkPageRes> response) {
                super.onError(response);
                dismissLoadingDialog();
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    //问卷接口
    private void loadQuestionnaire() {
        // Loads the questionnaire with headers only and no body. When the response is null or
        // unsuccessful, the panel keeps whatever visibility it had before.
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/rebate/questionnaire/V1/query"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<QuestionnaireRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<QuestionnaireRes> response) {
                QuestionnaireRes data = response.body();
                if (data != null && data.success) {
                    // The panel is shown only when the result has a `kocId`. An existing result
                    // without one hides it.
                    if (data.result != null && data.result.kocId != null) {
                        llNpsShow.setVisibility(View.VISIBLE);
                        Context context = mContext;
                        // The brand avatar is loaded at 32 dp square, converted to pixels for this
                        // device.
                        ImageLoader.loadImage(context, data.result.brandUrl, civHead, DensityUtils.dpToPx(context, 32.0F), DensityUtils.dpToPx(mContext, 32.0F));
                        // Joins only the non-empty parts. For example, brand "A", type "B" and
                        // rebate "5%" give "A与您后续的B合作返点将设置为5%". A missing brand drops its whole
                        // leading phrase.
                        StringBuilder textBuilder = new StringBuilder("");
                        if (!TextUtils.isEmpty(data.result.brandName))
                            textBuilder.append(data.result.brandName + "与您后续的");
                        if (!TextUtils.isEmpty(data.result.cooperativeType))
                            textBuilder.append(data.result.cooperativeType);
                        if (!TextUtils.isEmpty(data.result.rebate))
                            textBuilder.append("合作返点将设置为" + data.result.rebate);

                        String text = textBuilder.toString();
                        String key = data.result.rebate;
                        SpannableString spannableString = new SpannableString(text);
                        // Colors the first occurrence of the rebate text found by `indexOf`,
                        // without underline. If the same text appears earlier in the sentence,
                        // that earlier occurrence is colored instead. The empty `onClick` means
                        // tapping it does nothing.
                        if (!TextUtils.isEmpty(key)) {
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(WorkListFragment.this.mContext.getResources().getColor(R.color.interaction_adapter_012a));
                                }
                            }, text.indexOf(key), text.indexOf(key) + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        // The link movement method lets the ClickableSpan take touches, and
                        // the highlight color is transparent, so pressing it shows no
                        // highlight.
                        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
                        tvDes.setHighlightColor(Color.TRANSPARENT);
                        tvDes.setText(spannableString);
                    } else {
                        // Hidden when the result is null or has no `kocId`.
                        llNpsShow.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
