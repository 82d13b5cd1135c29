/*
 * Shows a paged list of visit records. A RecyclerView starts with ten placeholder entries, then
 * pages are fetched from a POST endpoint that uses a cursor-style request. initData runs setupList
 * before loadFootprints, because the response callback uses the adapter and empty layout that
 * setupList creates. Each page goes through fillTimeDescriptions, which tags items with a
 * relative-date label; the scroll listener shows that label as a floating section title. The
 * methods share the request object, the last response (used to decide whether more pages exist)
 * and trackList, which the adapter renders.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.FootPrintReq;
import com.bravatro.recommend.base.entities.response.FootPrintRes;
import com.bravatro.recommend.base.entities.response.PageQueryRes;
import com.bravatro.recommend.modules.homePage.adapter.NoticeAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的足迹
 */

public class KocTrackActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    MediumTextView tvToolbarTitle;

    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Rendered over trackList; every callback that changes trackList calls notifyDataSetChanged on
     * it afterwards.
     */
    public NoticeAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last response received; onLoadMore reads its result.hasNext to choose between another
     * request and the no-more state.
     */
    public FootPrintRes footPrintRes;
    /**
     * One request object is reused for every page: pageSize is set once in initData, and startId
     * acts as the paging cursor, where null means the first page.
     */
    public FootPrintReq footPrintReq = new FootPrintReq();
    /**
     * Used by the adapter and by the scroll listener's title lookup; the paging cursor is read
     * from its last element.
     */
    public List<PageQueryRes.ResultBean> trackList = new ArrayList<>();
    /**
     * Both are assigned in setupList from the inflated empty header, so they are null before it
     * runs.
     */
    public LinearLayout emptyLayout;
    public TextView tvEmptyAction;


    @Override
    public int getLayoutId() {
        // Called here for its side effect of switching to a full-screen status bar before the
        // layout id is returned.
        setFullScreenStatusBar();//全屏
        return R.layout.activity_koc_track;
    }

    @Override
    public void initView() {
        //填充状态高度
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("我的足迹");
    }

    @Override
    public void initData() {
        // Ten placeholder items with id -1 fill the list until a successful first-page response
        // clears it; a failed request leaves them in place.
        for (int i = 0; i < 10; i++) {
            PageQueryRes.ResultBean item = new PageQueryRes.ResultBean();
            item.id = -1;
            trackList.add(item);
        }
        // setupList must come before loadFootprints, because the response callback uses adapter
        // and emptyLayout, which setupList creates.
        setupList();
        // startId is still null here, so this first call fetches the first page of 20.
        footPrintReq.pageSize = 20;
        loadFootprints();

    }

    /**
     * tvEmptyAction is assigned in setupList, so this binding needs initData to have run first;
     * throttleFirst drops taps within 500 ms of the last accepted one.
     */
    @Override
    public void onClick() {
        /*返回*/
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());

        /*去看看*/
        com.jakewharton.rxbinding.view.RxView.clicks(tvEmptyAction).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> ActivityRouter.openMainTab(context, 0));

    }

    /**
     * Posts footPrintReq as JSON and merges the result into trackList: with startId null it
     * replaces the list, otherwise it appends. After a success the cursor moves to the startId of
     * trackList's last item; for example, a first page of 20 items takes startId from index 19,
     * and the next call asks for what follows it.
     */
    public void loadFootprints() {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/task/footprint/V1/list"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(footPrintReq));

        bodyRequest.execute(new ApiCallback<FootPrintRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<FootPrintRes> response) {
                footPrintRes = response.body();
                if (footPrintRes != null) {
                    if (footPrintRes.success) {
                        // A null startId marks a first page or a pull-to-refresh, so old entries,
                        // placeholders included, are dropped.
                        if (footPrintReq.startId == null) {
                            trackList.clear();
                            if (footPrintRes.result != null && footPrintRes.result.footprintList != null && footPrintRes.result.footprintList.size() > 0) {
                                fillTimeDescriptions(footPrintRes.result.footprintList);
                                trackList.addAll(fillTimeDescriptions(footPrintRes.result.footprintList));
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                // A missing or empty first page leaves trackList empty and shows
                                // the empty view; startId then stays null, so the next load asks
                                // for the first page again.
                                emptyLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Later pages only append; an empty page adds nothing, and the cursor
                            // is re-read from the same last item.
                            if (footPrintRes.result != null && footPrintRes.result.footprintList != null) {
                                trackList.addAll(fillTimeDescriptions(footPrintRes.result.footprintList));
                            }
                        }
                        adapter.notifyDataSetChanged();

                        // With an empty list the cursor is left as it was.
                        if (trackList.size() > 0) {
                            footPrintReq.startId = trackList.get(trackList.size() - 1).startId;
                        }
                    } else {
                        // A response with success false leaves trackList and the cursor unchanged;
                        // a toast appears only when errorMessage is non-empty.
                        if (!TextUtils.isEmpty(footPrintRes.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, footPrintRes.errorMessage);
                        }
                    }
                }
                // Runs for every success outcome, including a null body. xrvList is null once the
                // view bindings are cleared, so the check covers responses that arrive afterwards.
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<FootPrintRes> response) {
                // A network failure keeps the current list and cursor, so a retry repeats the same
                // request.
                dismissLoading();
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });

    }

    /**
     * Sets savaBusinessTimeDes on each input item in place and returns a new list holding the same
     * items in the same order; the local trackList shadows the field.
     */
    private List<PageQueryRes.ResultBean> fillTimeDescriptions(List<PageQueryRes.ResultBean> trackFootList) {
        List<PageQueryRes.ResultBean> trackList = new ArrayList<>();

        // currentTime and each visitDate are treated as epoch milliseconds, since their difference
        // is divided by the number of milliseconds in a day.
        long currentTime = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
        String nowDate = DateUtil.formatTime(currentTime, "yyyy-MM-dd");


        for (int i = 0; i < trackFootList.size(); i++) {
            // Whole days elapsed, truncated toward zero: a visit 30 hours earlier gives
            // 108,000,000 / 86,400,000 = 1. A future visit gives zero or a negative count, and a
            // negative count falls into the within-a-week branch.
            int passDay = (int) ((currentTime - trackFootList.get(i).visitDate) / (3600 * 24 * 1000));
            long time = trackFootList.get(i).visitDate;
            String dateTime = DateUtil.formatTime(time, "yyyy-MM-dd");

            if (passDay == 0) {   //如果当前的日期与要判断的日期相差天数为0，即为今天
                // Less than 24 hours can still cross midnight: at 01:00, a visit at 22:00 the day
                // before gives passDay 0 but a different date, so it is labelled 一周内 rather than
                // 今天.
                if (nowDate.equals(dateTime)) {
                    trackFootList.get(i).savaBusinessTimeDes = "今天";
                } else {
                    trackFootList.get(i).savaBusinessTimeDes = "一周内";
                }

            } else {
                // One to six whole days gives 一周内; seven or more gives 一周前.
                if (passDay < 7) {
                    trackFootList.get(i).savaBusinessTimeDes = "一周内";
                } else {
                    trackFootList.get(i).savaBusinessTimeDes = "一周前";
                }
            }

            /*id为空，则用taskid当做id*/
            if (trackFootList.get(i).id == null) {
                // Items whose id and taskId are both null keep a null id.
                if (trackFootList.get(i).taskId != null) {
                    trackFootList.get(i).id = trackFootList.get(i).taskId.intValue();
                }
            }

            // Items are kept in server order, whatever label they receive.
            trackList.add(trackFootList.get(i));

        }

        return trackList;
    }

    /**
     * Sets up, in order, the refresh header, the empty-state header, the footer, the paging
     * listeners and the floating-title scroll listener, and creates the adapter over trackList
     * last.
     */
    public void setupList() {
        layoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);
        // The empty-state layout is added as a list header, so it scrolls with the rows;
        // loadFootprints toggles its visibility.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.item_empty_footprint, null, false);
        xrvList.addHeaderView(emptyView);
        emptyLayout = emptyView.findViewById(R.id.ll_empty);
        tvEmptyAction = emptyView.findViewById(R.id.tv_empty_action);

        /*添加footer*/
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View footer = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, null, false);
        footer.setLayoutParams(lp);
        TextView tvMore = footer.findViewById(R.id.tv_more);
        // Fixed notice text shown in the footer below the rows.
        tvMore.setText("仅展示近30天足迹");

        // Each footer callback hides the whole footer while the adapter reports zero items and
        // shows it otherwise.
        xrvList.setFootView(footer, new LoadMoreCallback() {
            @Override
            public void onLoadMoreComplete(View view) {
                if (xrvList.getAdapter().getItemCount() == 0) { //防止在没有数据时 Footerview显示出来
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.iv_loading).setVisibility(View.GONE);
                    footer.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View view) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.iv_loading).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetNoMore(View view, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    if (noMore) {
                        footer.findViewById(R.id.iv_loading).setVisibility(View.GONE);
                        footer.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
                    } else {
                        footer.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
                        footer.findViewById(R.id.iv_loading).setVisibility(View.GONE);
                    }
                }
            }
        });


        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes loadFootprints treat the response as a first page and
                // replace the list.
                footPrintReq.startId = null;
                loadFootprints();
            }

            @Override
            public void onLoadMore() {
                // With no previous response or result, another request is made. With one, a
                // request is made only when hasNext is true; a null or false hasNext switches the
                // list to its no-more state.
                if (footPrintRes != null && footPrintRes.result != null) {
                    if (footPrintRes.result.hasNext != null && footPrintRes.result.hasNext) {
                        loadFootprints();
                    } else {
                        xrvList.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    loadFootprints();
                }

            }
        });

        // Load-more is enabled only for a logged-in session, and this is checked once, when the
        // list is set up.
        xrvList.setLoadingMoreEnabled(UserSession.getInstance().isLoggedIn());
        xrvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adapter positions 0 and 1 are not mapped to trackList. From position 2 on, the
                // label of the first visible row is read at index position minus 2; for example,
                // position 5 shows the label of trackList index 3. The title is hidden unless the
                // first completely visible position is above 0.
                if (trackList.size() > 0 && layoutManager.findFirstVisibleItemPosition() >= 2) {
                    tvTitle.setText(trackList.get(layoutManager.findFirstVisibleItemPosition() - 2).savaBusinessTimeDes);
                    tvTitle.setVisibility(layoutManager.findFirstCompletelyVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
        });
        adapter = new NoticeAdapter(activity, context, trackList);
        xrvList.setAdapter(adapter);
    }

}
