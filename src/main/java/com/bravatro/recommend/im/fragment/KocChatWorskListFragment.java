/*
 * Shows a paged, pull-to-refresh list of work items for one queryType and lets the host react when
 * a row's send action is tapped. initView reads the argument, fills placeholders, prepares a
 * WorkPageReq and calls initXRV, which wires the header, footer, refresh and load-more listeners
 * and the adapter, then starts a refresh for logged-in users. Both listeners go through workPage,
 * which POSTs the current request and, on success, replaces or extends workList and advances
 * pageNo. workList, workPageReq and workPageRes are shared by these callbacks, so pageNo is the
 * cursor tying refresh, load-more and responses together.
 */
package com.bravatro.recommend.im.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.WorkPageReq;
import com.bravatro.recommend.base.entities.response.ChatWorkPageRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.im.adapter.KocChatWorkAdapter;
import com.bravatro.recommend.im.bean.M00070Message;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class KocChatWorskListFragment extends BaseFragment {
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;
    /**
     * Host callback for the send action; while it is null, send taps are ignored.
     */
    public OnItemOpListener onItemOpListener;
    public KocChatWorkAdapter workAdapter;
    /**
     * Handed to the adapter by reference, so it is changed in place and each change is followed by
     * a notify call rather than replacing the list.
     */
    public List<M00070Message.DataBean> workList = new ArrayList<>();
    public WorkPageReq workPageReq;
    /**
     * Latest response body, kept so onLoadMore can read totalCount; every reply reaching onSuccess
     * overwrites it, including ones whose success flag is false.
     */
    public ChatWorkPageRes workPageRes;
    public LinearLayout llHeadEmptyView;
    public String queryType;

    /**
     * initView reads queryType back from these arguments, so the fragment should be created
     * through this factory.
     */
    public static KocChatWorskListFragment newInstance(String queryType) {
        Bundle args = new Bundle();
        args.putString("queryType", queryType);
        KocChatWorskListFragment fragment = new KocChatWorskListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.chat_work_list_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        queryType = getArguments().getString("queryType");
        // placeholder items shown while the first page is loading
        List<M00070Message.DataBean> tempWorkLoadingList = new ArrayList<>();
        // Ten placeholders with workId -1; they are added only for a logged-in user and disappear
        // when page 1 arrives, because that path clears workList.
        for (int i = 0; i < 10; i++) {
            M00070Message.DataBean dataBean = new M00070Message.DataBean();
            dataBean.workId = -1;
            tempWorkLoadingList.add(dataBean);
        }
        // Clearing first keeps a repeated initView from stacking placeholders.
        workList.clear();
        UserSession.getInstance().runIfLoggedIn(() -> workList.addAll(tempWorkLoadingList));

        workPageReq = new WorkPageReq();
        // pageNo is 1-based and serves as the cursor for the next request; workPage increments it
        // after each successful page.
        workPageReq.pageNo = 1;
        workPageReq.pageSize = 20;
        workPageReq.queryType = queryType;

        initXRV();
    }

    @Override
    public void onClick() {

    }

    public void initXRV() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(mContext, xrvList);
        // refresh header
        xrvList.setRefreshHeader(new KocRvRefreshView(mContext));
        xrvList.setRefreshProgressStyle(0);
        //add headview
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.banner_empty_view, null, false);
        xrvList.addHeaderView(headView);
        llHeadEmptyView = headView.findViewById(R.id.ll_empty_view);

        // load more footview
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View loadMoreFootView = LayoutInflater.from(mContext).inflate(R.layout.load_more_footview, null, false);
        loadMoreFootView.setLayoutParams(lp);
        // Each footer callback hides the footer when the adapter has no items, and otherwise
        // switches between the loading row and the no-more-data row.
        xrvList.setFootView(loadMoreFootView, new LoadMoreCallback() {
            @Override
            public void onLoadingMore(View footView) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    loadMoreFootView.setVisibility(View.GONE);
                } else {
                    loadMoreFootView.setVisibility(View.VISIBLE);
                    loadMoreFootView.findViewById(R.id.rl_loading_root_view).setVisibility(View.VISIBLE);
                    loadMoreFootView.findViewById(R.id.rl_no_data_root_view).setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMoreComplete(View footView) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    loadMoreFootView.setVisibility(View.GONE);
                } else {
                    loadMoreFootView.setVisibility(View.VISIBLE);
                    loadMoreFootView.findViewById(R.id.rl_loading_root_view).setVisibility(View.GONE);
                    loadMoreFootView.findViewById(R.id.rl_no_data_root_view).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSetNoMore(View footView, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    loadMoreFootView.setVisibility(View.GONE);
                } else {
                    loadMoreFootView.setVisibility(View.VISIBLE);
                    if (noMore) {
                        loadMoreFootView.findViewById(R.id.rl_loading_root_view).setVisibility(View.GONE);
                        loadMoreFootView.findViewById(R.id.rl_no_data_root_view).setVisibility(View.VISIBLE);
                    } else {
                        loadMoreFootView.findViewById(R.id.rl_loading_root_view).setVisibility(View.VISIBLE);
                        loadMoreFootView.findViewById(R.id.rl_no_data_root_view).setVisibility(View.GONE);
                    }
                }
            }
        });

        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 so the response clears workList instead of
                // appending to it.
                workPageReq.pageNo = 1;
                workPage();
            }

            @Override
            public void onLoadMore() {
                // Load-more does nothing until a response with a positive totalCount exists.
                // totalPage is the rounded-up quotient: totalCount 45 with pageSize 20 gives 2 + 1
                // = 3. After pages 1 and 2, pageNo is 3 and the list holds 40 < 45, so page 3
                // loads; afterwards pageNo is 4 > 3 and no-more is set.
                if (workPageRes != null && workPageRes.totalCount != null && workPageRes.totalCount != 0) {
                    int totalPage = workPageRes.totalCount / workPageReq.pageSize + ((workPageRes.totalCount % workPageReq.pageSize > 0) ? 1 : 0);
                    if (workPageReq.pageNo <= totalPage && workList.size() < workPageRes.totalCount) {
                        workPage();
                    } else {
                        xrvList.setNoMore(true);
                        workAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Load-more is enabled only if the user is logged in when the view is built.
        xrvList.setLoadingMoreEnabled(UserSession.getInstance().isLoggedIn());

        // The adapter shares this workList instance, so changes made here appear after
        // notifyDataSetChanged.
        workAdapter = new KocChatWorkAdapter(mContext, (List<M00070Message.DataBean>) workList);
        xrvList.setAdapter(workAdapter);

        workAdapter.setOnItemOpListener(new KocChatWorkAdapter.OnItemOpListener() {
            @Override
            public void onItemClick(int index) {
                // Opens the detail applet with the row's workId as the parameter; workId 42 gives
                // "id=42".
                String param = "id=" + workList.get(index).workId;
                FinClipLauncher.launchApplet(mContext, "subPackage/cooperations/detail/index", param);
            }

            @Override
            public void onItemSend(int index) {
                if (onItemOpListener != null) {
                    onItemOpListener.onItemSend(workList.get(index));
                }
            }
        });

        // Starts the first load only for a logged-in user; otherwise no request is made and the
        // list stays empty.
        UserSession.getInstance().runIfLoggedIn(() -> xrvList.refresh());
    }


    @Override
    public void onDestroy() {
        // Destroying and nulling the view lets late network callbacks, which test xrvList, skip
        // view updates after the fragment is gone.
        if (xrvList != null) {
            xrvList.destroy();
            xrvList = null;
        }
        super.onDestroy();
    }

    public void setOnItemOpListener(OnItemOpListener onItemOpListener) {
        this.onItemOpListener = onItemOpListener;
    }

    public interface OnItemOpListener {
        void onItemSend(M00070Message.DataBean dataBean);
    }

    public void workPage() {
        // Posts the current workPageReq (pageNo, pageSize 20, queryType) as JSON with the shared
        // API headers; the callback receives a ChatWorkPageRes.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/pageQueryTaskWorkFaq"));
        request.headers(ApiHelper.buildHeaders());
        PostRequest postRequest = (PostRequest) request;
        postRequest.upJson(ApiHelper.toJsonBody(workPageReq));
        postRequest.execute(new ApiCallback<ChatWorkPageRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ChatWorkPageRes> input) {
                        workPageRes = input.body();
                        if (workPageRes != null) {
                            if (workPageRes.success) {
                                // Page 1 replaces the list, placeholders included, and toggles the
                                // empty-state header; later pages only append, and a null result
                                // on a later page adds nothing.
                                if (workPageReq.pageNo == 1) {
                                    if (workPageRes.result == null || workPageRes.result.size() == 0) {
                                        workList.clear();
                                        workAdapter.notifyDataSetChanged();
                                        if (llHeadEmptyView != null) {
                                            llHeadEmptyView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        workList.clear();
                                        workList.addAll(workPageRes.result);
                                        workAdapter.notifyDataSetChanged();
                                        if (llHeadEmptyView != null) {
                                            llHeadEmptyView.setVisibility(View.GONE);
                                        }
                                    }
                                } else if (workPageRes.result != null) {
                                    workList.addAll(workPageRes.result);
                                    workAdapter.notifyDataSetChanged();
                                }
                                // pageNo advances only after a successful page, so a failed or
                                // errored request retries the same page next time.
                                workPageReq.pageNo++;
                            } else {
                                // On a business failure errorMessage wins over errorMsg, and with
                                // both empty the toast carries an empty tip; workList and pageNo
                                // are left as they were.
                                String tip = "";
                                if (!TextUtils.isEmpty(workPageRes.errorMessage)) {
                                    tip = workPageRes.errorMessage;
                                } else if (!TextUtils.isEmpty(workPageRes.errorMsg)) {
                                    tip = workPageRes.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, tip);
                            }
                        }
                        // Runs for every reply, even a null body, so the refresh and load-more
                        // indicators stop; the xrvList check covers replies that arrive after
                        // onDestroy.
                        dismissLoadingDialog();
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ChatWorkPageRes> response) {
                        // Transport failures leave workList and pageNo unchanged, stop both
                        // indicators and show a fixed error toast.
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

}
