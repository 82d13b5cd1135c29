/*
 * Shows the inspiration tab: a pull-to-refresh list of big categories that is fetched by POST and
 * rendered through InspirationAdapter. initData creates the request, seeds three empty items, sets
 * up the list in initXRV and then loads. A load replaces the whole item list only when the
 * response carries at least one item. Every outcome, error or success, ends the refresh indicator.
 * Load-more is turned off, so the list holds one response at a time.
 */
package com.bravatro.recommend.modules.learnPage.fragment;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.InspirationReq;
import com.bravatro.recommend.base.entities.response.InspirationRes;
import com.bravatro.recommend.common.DensityUtil;
import com.bravatro.recommend.common.ToastUtil;
import com.bravatro.recommend.common.ViewUtil;
import com.bravatro.recommend.modules.homePage.adapter.InspirationAdapter;
import com.bravatro.recommend.utils.httpUtil.JsonCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewUtil;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;

import java.util.ArrayList;
import java.util.List;

public class InspirationFragment extends BaseFragment {
    @BindView(R.id.view_top_place)
    View viewTopPlace;
    @BindView(R.id.krv_list)
    KocRecyclerView krvList;

    public InspirationAdapter inspirationAdapter;
    /**
     * This list is passed to InspirationAdapter, and the load callback changes this same list in
     * place before calling notifyDataSetChanged.
     */
    public List<InspirationRes.ResultBean> inspirationItems = new ArrayList<>();

    public InspirationReq inspirationReq;//列表请求参数

    @Override
    public int getContentViewId() {
        return R.layout.fragment_inspiration;
    }

    /**
     * 加载大类目数据
     */
    private void loadCategories() {
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/V1/big-category"));
        request.headers(ApiHelper.getHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(inspirationReq));
        bodyRequest.execute(new JsonCallback<InspirationRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<InspirationRes> response) {
                super.onError(response);
                // krvList is null after unbind, so the callback checks it before ending the
                // refresh.
                if(krvList!=null) krvList.refreshComplete();
                ToastUtil.show(R.mipmap.icon_noticedetails_tip, "\u7f51\u7edc\u9519\u8bef\uff01");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<InspirationRes> response) {
                InspirationRes resContentBeans = response.body();
                if (resContentBeans != null) {
                    if (resContentBeans.success) {
                        // A null or empty result keeps the current rows, including the three
                        // placeholder rows on the first load.
                        if (resContentBeans.result != null && resContentBeans.result.size() > 0) {
                            inspirationItems.clear();
                            inspirationItems.addAll(resContentBeans.result);
                            inspirationAdapter.notifyDataSetChanged();
                        }
                    } else if (!TextUtils.isEmpty(resContentBeans.errorMessage)) {
                        ToastUtil.show(R.mipmap.icon_noticedetails_tw, resContentBeans.errorMessage);
                    }
                }
                // This runs on every success path, including a null body or success false, so the
                // pull-down header is always told to finish.
                if(krvList!=null) krvList.refreshComplete();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshList() {
        loadCategories();
    }

    @Override
    public void initData() {
        inspirationReq = new InspirationReq();
        // Three blank ResultBean entries give the adapter rows to draw before the first response
        // replaces them.
        for(int i=0; i<3; i++) {
            inspirationItems.add(new InspirationRes.ResultBean());
        }
        // The success callback uses inspirationAdapter, which initXRV creates, so initXRV has to
        // run before the load result is handled.
        initXRV();
        refreshList();
    }

    @Override
    public void initView() {
        // The top spacer's height is the status bar height plus 48 dp, and -1 is passed as the
        // width argument.
        ViewUtil.setHeight(viewTopPlace, -1, DensityUtil.getStatusBarHeight(mActivity)+ DensityUtil.dp2px(mContext, 48.0F));
    }

    public void initXRV() {
        RecyclerViewUtil.initRecyclerView(mContext, krvList);
        krvList.setRefreshHeader(new KocRvRefreshView(mContext));
        krvList.setRefreshProgressStyle(1);
        krvList.setLoadingMoreEnabled(false);
        refreshList();//触发刷新
        krvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The responses for the loads started above arrive asynchronously, so the adapter is
        // created and attached before any callback touches it.
        inspirationAdapter = new InspirationAdapter(mContext, mActivity, inspirationItems);
        krvList.setAdapter(inspirationAdapter);
    }

    @Override
    public void onClick() {

    }

}
