/*
 * Handles the feed page request for HomeFragment by writing the response, the page counter and the
 * list contents straight into the fragment's fields. A first page replaces feedItems, later pages
 * append to it, and a first page that comes back empty triggers one repeat request with isRetry
 * set. After the next layout pass, a one-shot listener recomputes totalScrollY and, when refresh
 * is true, either snaps to the sticky toolbar or scrolls back to the top. Both error and success
 * end by closing the list's refresh and load-more states and the loading dialog.
 */
package com.bravatro.recommend.modules.homePage.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.PageQueryRes;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.lzy.okgo.model.Response;

class PageQueryCallback extends ApiCallback<PageQueryRes> {
    /**
     * The layout listener moves the scroll position only when this is true; it is also passed
     * unchanged to the retry request.
     */
    final boolean refresh;
    final HomeFragment homeFragment;

    PageQueryCallback(HomeFragment homeFragment, boolean refresh) {
        this.homeFragment = homeFragment;
        this.refresh = refresh;
    }

    @Override
    public void onError(Response<PageQueryRes> response) {
        homeFragment.dismissLoadingDialog();
        //收起列表刷新状态
        if (homeFragment.xrvHomeList != null) {
            homeFragment.xrvHomeList.refreshComplete();
            homeFragment.xrvHomeList.loadMoreComplete();
        }
        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
    }

    @Override
    public void onSuccess(Response<PageQueryRes> response) {
        homeFragment.pageQueryRes = response.body();
        // A null body skips all handling, and only the closing steps at the end run.
        if (homeFragment.pageQueryRes != null) {
            if (homeFragment.pageQueryRes.success) {
                // isRetry is a Boolean, so null and false both hide the platform header; only true
                // shows it.
                if (null != homeFragment.pageQueryReq.isRetry && homeFragment.pageQueryReq.isRetry) {
                    homeFragment.platformHeaderLayout.setVisibility(View.VISIBLE);
                } else {
                    homeFragment.platformHeaderLayout.setVisibility(View.GONE);
                }
                if (homeFragment.pageQueryReq.pageNo == 1) {
                    //有结果显示顶部头部
                    if (null != homeFragment.pageQueryRes.result && homeFragment.pageQueryRes.result.size() != 0) {
                        homeFragment.topBarLayout.setVisibility(View.VISIBLE);
                        if (homeFragment.xrvHomeList != null) {
                            homeFragment.xrvHomeList.setPullRefreshEnabled(true);
                        }
                        homeFragment.feedItems.clear();
                        homeFragment.feedItems.addAll(homeFragment.pageQueryRes.result);
                        homeFragment.noticeAdapter.notifyDataSetChanged();
                        homeFragment.pageQueryReq.pageNo = homeFragment.pageQueryReq.pageNo + 1;
                    } else {
                        homeFragment.platformHeaderLayout.setVisibility(View.VISIBLE);
                        homeFragment.topBarLayout.setVisibility(View.GONE);
                        if (homeFragment.xrvHomeList != null) {
                            homeFragment.xrvHomeList.setPullRefreshEnabled(false);
                        }
                        homeFragment.feedItems.clear();
                        homeFragment.noticeAdapter.notifyDataSetChanged();

                        // A null isRetry means no retry has happened yet, so isRetry is set to
                        // true and the request is sent again once. If the retry is also empty,
                        // isRetry is no longer null and pageNo simply advances to 2.
                        if (null == homeFragment.pageQueryReq.isRetry) {
                            homeFragment.pageQueryReq.pageNo = 1;
                            homeFragment.pageQueryReq.isRetry = true;
                            homeFragment.loadFeed(refresh);
                        } else {
                            homeFragment.pageQueryReq.pageNo = homeFragment.pageQueryReq.pageNo + 1;
                        }
                    }
                    // Waits for the next layout pass so that the new rows have heights; the
                    // listener removes itself after its first run.
                    homeFragment.xrvHomeList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Estimates content height on the assumption that every row is
                            // parentHeight tall: a 600 px header plus 200 px × 5 items plus a 100
                            // px footer gives 1700 px.
                            homeFragment.totalScrollY = homeFragment.headerView.getHeight() + homeFragment.noticeAdapter.parentHeight * homeFragment.noticeAdapter.getItemCount() + homeFragment.footerView.getHeight();
                            Logger.d("RXVH:VH >>> " + refresh + "::" + homeFragment.totalScrollY + " : " + homeFragment.rootHeight + " --- " + homeFragment.noticeAdapter.parentHeight + " : " + homeFragment.noticeAdapter.getItemCount()  + " : " + homeFragment.headerView.getHeight() + " : " +  homeFragment.footerView.getHeight());
                            //屏幕滚动距离大于head部分的高度减去bottom部分的高度，则滚动到固定位置
                            //scroll to sticky top
                            if (refresh) {
                                // With rootHeight 1200 the overflow is 1700 − 1200 = 500. If
                                // headerHeight − stickyToolbarHeight is 600 − 150 = 450, then 500
                                // > 450 and the list snaps to the sticky position, but only while
                                // item 0 is fully visible. Otherwise the content is too short and
                                // the list returns to the top.
                                if (homeFragment.totalScrollY - homeFragment.rootHeight > (homeFragment.headerHeight - homeFragment.stickyToolbarHeight)) {
                                    if (homeFragment.mainLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                        homeFragment.scrollDistance = 0;
                                        homeFragment.scrollToSticky();
                                    }
                                } else {
                                    homeFragment.scrollDistance = 0;
                                    homeFragment.updateStickyVisibility();
                                    homeFragment.xrvHomeList.smoothScrollToPosition(0);
                                }
                            }
                            homeFragment.xrvHomeList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
                } else {
                    //如果是加载更多
                    if (null != homeFragment.pageQueryRes.result) {
                        homeFragment.feedItems.addAll(homeFragment.pageQueryRes.result);
                    }
                    homeFragment.noticeAdapter.notifyDataSetChanged();
                    homeFragment.pageQueryReq.pageNo = homeFragment.pageQueryReq.pageNo + 1;
                }
            } else {
                if (!TextUtils.isEmpty(homeFragment.pageQueryRes.errorMessage)) {
                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, homeFragment.pageQueryRes.errorMessage);
                }
                homeFragment.xrvHomeList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The failure path refreshes the measured sizes first and uses the stored
                        // headerHeight rather than the header view's current height; the scroll
                        // rules that follow match the success path.
                        homeFragment.observeLayoutSizes();
                        //计算滚动总高度
                        homeFragment.totalScrollY = homeFragment.noticeAdapter.parentHeight * homeFragment.noticeAdapter.getItemCount() + homeFragment.headerHeight + homeFragment.footerView.getHeight();
                        //屏幕滚动距离大于head部分的高度减去bottom部分的高度，则滚动到固定位置
                        //scroll to sticky top
                        if (refresh) {
                            if (homeFragment.totalScrollY - homeFragment.rootHeight > (homeFragment.headerHeight - homeFragment.stickyToolbarHeight)) {
                                if (homeFragment.mainLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                    homeFragment.scrollDistance = 0;
                                    homeFragment.scrollToSticky();
                                }
                            } else {
                                homeFragment.scrollDistance = 0;
                                homeFragment.updateStickyVisibility();
                                homeFragment.xrvHomeList.smoothScrollToPosition(0);
                            }
                        }
                        homeFragment.xrvHomeList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }
        }
        //收起列表刷新状态
        if (homeFragment.xrvHomeList != null) {
            homeFragment.xrvHomeList.refreshComplete();
            homeFragment.xrvHomeList.loadMoreComplete();
        }
        homeFragment.dismissLoadingDialog();
    }
}
