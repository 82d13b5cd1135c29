/*
 * Runs a goods search screen with a row of category chips from the launching intent, a keyword
 * field, and a paged result list fetched by POST from a page-query endpoint. A search can start
 * when initData receives a keyword, or from the search button, the keyboard search action, a
 * category change or pull-to-refresh. Each of these goes through loadFirstPage, which resets the
 * shared listReq and bumps requestSeq before calling requestGoodsList. Load-more reuses listReq
 * with the pageNo that each successful response increments. Responses from superseded searches are
 * dropped. Tapping a result requires login and then, by its authStatus, opens an applet or a bind
 * dialog.
 */
package com.bravatro.recommend.modules.tbPage.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.TaoBGoodsListReq;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.bravatro.recommend.base.entities.response.TaoBCateRes;
import com.bravatro.recommend.base.entities.response.TaoBGoodsRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.minePage.activity.AuthAuthorizeActivity;
import com.bravatro.recommend.modules.tbPage.adapter.GoodsAdapter;
import com.bravatro.recommend.modules.tbPage.adapter.GoodsClassifilesAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.MyLinearLayoutHManager;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.KeyboardUtil;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;
import com.bravatro.recommend.views.dialog.ToBindDialog;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSearchActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.et_search)
    KocPhoneEditText etSearch;
    @BindView(R.id.cv_search)
    CardView cvSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.rv_classifies)
    RecyclerView rvClassifies;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;
    @BindView(R.id.hsv_scroll)
    HorizontalScrollView hsvScroll;

    /**
     * Category chips. initData marks only the first entry as selected. The adapter listener later
     * replaces this reference with the list the adapter hands back.
     */
    public List<ScreensRes.GGParamBean> classifies = new ArrayList<>();
    /**
     * Request shared by first-page and load-more calls. loadFirstPage rewrites every field it
     * sends, and requestGoodsList advances pageNo after each successful response.
     */
    public TaoBGoodsListReq listReq = new TaoBGoodsListReq();
    public View footerView;
    public TaoBCateRes cateRes;
    /**
     * Last accepted response. onLoadMore reads its totalCount to decide whether another page
     * exists.
     */
    public TaoBGoodsRes goodsRes;
    /**
     * This same instance is passed to GoodsAdapter, so it is changed in place with clear/addAll
     * and never reassigned.
     */
    public List<TaoBGoodsRes.ResultBean> goodsList = new ArrayList<>();
    public View headerView;
    public LinearLayout emptyView;
    public GoodsAdapter goodsAdapter;
    /**
     * Taken from the "searchStr" extra, or empty if absent, then overwritten on every text change.
     * It gates initial loading, pull-to-refresh and the search actions.
     */
    public String keyword = "";
    public ToBindDialog bindDialog;
    /**
     * Incremented only by loadFirstPage. A load-more started before a new search carries the old
     * number, so its response is discarded.
     */
    private int requestSeq;

    /**
     * The dialog is created and built once, then reused with a new status and listener on each
     * call. onItemClick passes 0 for authStatus 0 and 1 for authStatus 2.
     */
    private void showBindDialog(final int status) {
        if (bindDialog == null) {
            bindDialog = new ToBindDialog(context);
            bindDialog.build();
        }
        bindDialog.setCancelable(true);
        bindDialog.setStatus(status);
        // After login, opens AuthAuthorizeActivity with platform 5 and page 13. It adds platformId
        // only when listReq has one, then records a tracking event.
        bindDialog.setListener(() -> UserSession.getInstance().runOrLogin(activity, () -> {
            Intent intent = new Intent(context, AuthAuthorizeActivity.class);
            intent.putExtra("platform", 5);
            if (listReq.kocPlatformId != null) {
                intent.putExtra("platformId", String.valueOf(listReq.kocPlatformId));
            }
            intent.putExtra("page", 13);
            startActivity(intent);

            // JSONObject.put may throw JSONException. The exception is only printed, so the
            // navigation already started is unaffected.
            try {
                JSONObject jsonObjectPageName = new JSONObject();
                if (listReq.kocPlatformId != null)
                    jsonObjectPageName.put("platformId", listReq.kocPlatformId);
                jsonObjectPageName.put("content", "弹窗");
                EventTracker.track("点击去绑定逛逛名片", "逛逛商品搜索", jsonObjectPageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }));
        bindDialog.show();
    }


    @Override
    public int getLayoutId() {
        // Applies the full-screen status bar as a side effect before returning the layout id.
        setFullScreenStatusBar();
        return R.layout.activity_search_goods;
    }

    @Override
    public void initView() {
        // Sizes the placeholder view to the status-bar height so the toolbar sits below the status
        // bar in full-screen mode.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        keyword = getIntent().getStringExtra("searchStr") == null ? "" : getIntent().getStringExtra("searchStr");
    }

    @Override
    public void initData() {
        // Marks index 0 selected and all others not, so loadFirstPage picks the first category by
        // default. This also changes the flags on the objects inside cateRes.
        cateRes = (TaoBCateRes) getIntent().getSerializableExtra("taoBCateRes");
        if (cateRes != null && cateRes.result != null) {
            classifies.clear();
            for (int i = 0; i < cateRes.result.size(); i++) {
                cateRes.result.get(i).selected = i == 0;
                classifies.add(cateRes.result.get(i));
            }
        }

        ((MyLinearLayoutHManager) RecyclerViewHelper.createHorizontalLinearLayoutManager(context, rvClassifies)).setHorizontalScrollEnabled(false);
        GoodsClassifilesAdapter adapter = new GoodsClassifilesAdapter(context, classifies);
        rvClassifies.setAdapter(adapter);
        // The adapter reports the updated list. If several entries are selected, the loop keeps
        // the last one. Example with density 1 and a window of 360: for index 9, i = 10*58+6 = 586
        // and x = 557; since 557 > 180, it scrolls to 377. For index 2, x = 151, so it scrolls
        // back to 0.
        adapter.setListener(classifies -> {
            this.classifies = classifies;
            adapter.setData(context, classifies);
            int selectedPosition = 0;
            for (int i = 0; i < this.classifies.size(); i++) {
                if (this.classifies.get(i).selected) {
                    selectedPosition = i;
                }
            }
            int itemWidth = DensityUtils.dp2px(context, 58.0F);
            int jian = DensityUtils.dp2px(context, 6.0F);
            int spaceWidth = DensityUtils.dp2px(context, 29.0F);
            int i = (selectedPosition + 1) * itemWidth + jian;
            int x = i - spaceWidth;
            if (x > (AppUtils.getWindowWidth(context) / 2)) {
                // Scrolls only when the content is wider than the scroll view in some direction.
                if (hsvScroll.canScrollHorizontally(1) || hsvScroll.canScrollHorizontally(-1)) {
                    hsvScroll.scrollTo(x - AppUtils.getWindowWidth(context) / 2, 0);
                }
            } else {
                if (hsvScroll.canScrollHorizontally(-1)) {//是否可以向左邊滑動
                    hsvScroll.scrollTo(0, 0);
                }
            }
            // A category change reloads only when a keyword exists. With an empty keyword the new
            // selection is just stored for the next search.
            if (!TextUtils.isEmpty(keyword)) {
                showLoading(context, null, false);
                loadFirstPage();
            }
        });

        // The keyword is shown as a hint, not as text. keyword keeps the intent value until the
        // user types, so the search button can still search with it.
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setHint(keyword);
        }
        // Delays showing the keyboard by 300 ms.
        etSearch.postDelayed(() -> KeyboardUtil.showKeyboardForInput(etSearch), 300);
        // initList must run before loadFirstPage, because the response handler uses goodsAdapter,
        // emptyView and the list's footer.
        initList();
        if (!TextUtils.isEmpty(keyword)) {
            loadFirstPage();
        }
    }

    public void initList() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView = LayoutInflater.from(context).inflate(R.layout.view_kocrv_item_footer, null, false);
        footerView.setLayoutParams(footerParams);
        // In all three callbacks the footer is hidden while goodsList is empty. Otherwise they
        // switch between the tv_loading and tv_noMore labels on the activity's footerView field.
        xrvList.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onLoadMoreComplete(View footerView) {
                if (goodsList.size() == 0) {
                    GoodsSearchActivity.this.footerView.setVisibility(View.GONE);
                } else {
                    GoodsSearchActivity.this.footerView.setVisibility(View.VISIBLE);
                    GoodsSearchActivity.this.footerView.findViewById(R.id.tv_loading).setVisibility(View.GONE);
                    GoodsSearchActivity.this.footerView.findViewById(R.id.tv_noMore).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View footerView) {
                if (goodsList.size() == 0) {
                    GoodsSearchActivity.this.footerView.setVisibility(View.GONE);
                } else {
                    GoodsSearchActivity.this.footerView.setVisibility(View.VISIBLE);
                    GoodsSearchActivity.this.footerView.findViewById(R.id.tv_loading).setVisibility(View.VISIBLE);
                    GoodsSearchActivity.this.footerView.findViewById(R.id.tv_noMore).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetNoMore(View footerView, boolean noMore) {
                if (goodsList.size() == 0) {
                    GoodsSearchActivity.this.footerView.setVisibility(View.GONE);
                } else {
                    GoodsSearchActivity.this.footerView.setVisibility(View.VISIBLE);
                    if (noMore) {
                        GoodsSearchActivity.this.footerView.findViewById(R.id.tv_loading).setVisibility(View.GONE);
                        GoodsSearchActivity.this.footerView.findViewById(R.id.tv_noMore).setVisibility(View.VISIBLE);
                    } else {
                        GoodsSearchActivity.this.footerView.findViewById(R.id.tv_loading).setVisibility(View.VISIBLE);
                        GoodsSearchActivity.this.footerView.findViewById(R.id.tv_noMore).setVisibility(View.GONE);
                    }
                }
            }
        });
        // Hides the header's two other parts, so only ll_result_empty is toggled later by the
        // response handler.
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_header_search_no_goods, null, false);
        xrvList.addHeaderView(headerView);
        headerView.findViewById(R.id.tv_no_search).setVisibility(View.GONE);
        headerView.findViewById(R.id.rl_title).setVisibility(View.GONE);
        emptyView = headerView.findViewById(R.id.ll_result_empty);

        // Pull-to-refresh starts enabled only when a keyword came with the intent.
        xrvList.setPullRefreshEnabled(!TextUtils.isEmpty(keyword));
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                // With no response yet, or totalCount 0, it neither requests nor marks no-more.
                // Example: totalCount 45 and pageSize 20 give 2 + 1 = 3 pages. With pageNo 3 and
                // 40 items loaded it requests again; afterwards pageNo is 4, so it marks no more.
                if (goodsRes != null && goodsRes.totalCount != 0) {
                    // 仍有未加载的页面且数据未取全时继续请求，否则标记没有更多
                    if (listReq.pageNo <= goodsRes.totalCount / listReq.pageSize + (goodsRes.totalCount % listReq.pageSize > 0 ? 1 : 0)
                            && goodsList.size() < goodsRes.totalCount) {
                        requestGoodsList();
                    } else {
                        xrvList.setNoMore(true);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        goodsAdapter = new GoodsAdapter(context, goodsList);
        goodsAdapter.setListener(new GoodsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Requires login first. authStatus null or any value other than 0, 1 or 2 does
                // nothing. A value of 1 launches the applet with the current platform id and the
                // item's outGgId.
                UserSession.getInstance().runOrLogin(activity, () -> {
                    if (goodsList.get(position).authStatus != null)
                        if (goodsList.get(position).authStatus == 0) {
                            showBindDialog(0);
                        } else if (goodsList.get(position).authStatus == 1) {
                            FinClipLauncher.launchApplet(context, "subPackage/guangguang/ggTaskDetail/index", "platformId=" + listReq.kocPlatformId + "&id=" + goodsList.get(position).outGgId);
                        } else if (goodsList.get(position).authStatus == 2) {
                            showBindDialog(1);
                        }
                });
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
        xrvList.setAdapter(goodsAdapter);

    }

    @Override
    public void onClick() {
        // throttleFirst lets through only the first tap in each 500 ms window, so a double tap
        // cannot finish twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(tvSearch)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Uses keyword rather than reading the field, which includes a keyword
                        // that came from the intent but was never typed.
                        if (keyword.length() > 0) {
                            showLoading(context, null, false);
                            loadFirstPage();
                        } else {
                            ToastUtils.showIconToast(null, "请输入搜索内容哦~");
                        }
                    }
                });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps keyword in sync with the field and allows pull-to-refresh only for
                // non-empty text. It also moves the cursor to the end after every edit.
                keyword = etSearch.getText().toString();
                xrvList.setPullRefreshEnabled(true);
                if (keyword.length() == 0) {
                    xrvList.setPullRefreshEnabled(false);
                }
                etSearch.setSelection(keyword.length());
            }
        });
        // Handles the keyboard search action like the search button and returns true to consume
        // it. Any other action returns false so default handling runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (keyword.length() > 0) {
                    showLoading(context, null, false);
                    loadFirstPage();
                } else {
                    ToastUtils.showIconToast(null, "请输入搜索内容哦~");
                }
                return true;
            }
            return false;
        });
    }


    /**
     * Starts a search from page 1 with 20 items per page. A stored card id of 0 sends no platform
     * id. cateId comes from the last selected chip; if none is selected, it keeps its previous
     * value.
     */
    private void loadFirstPage() {
        listReq.pageNo = 1;
        listReq.pageSize = 20;
        if (PrefsHelper.getInt(context, "app_current_card_id") == 0) {
            listReq.kocPlatformId = null;
        } else {
            listReq.kocPlatformId = PrefsHelper.getInt(context, "app_current_card_id");
        }
        for (int i = 0; i < classifies.size(); i++) {
            if (classifies.get(i).selected) {
                listReq.cateId = classifies.get(i).cateId;
            }
        }
        listReq.name = keyword;
        requestSeq++;
        requestGoodsList();
    }

    private void requestGoodsList() {
        // Captures the sequence number now, so the callback can tell whether a newer search has
        // started since.
        final int seq = requestSeq;
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/gg/product/V1/pageQuery"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(listReq))
                .execute(new ApiCallback<TaoBGoodsRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<TaoBGoodsRes> response) {
                        // A stale response returns before touching goodsRes, the list or the
                        // loading indicators. The newer request finishes those.
                        if (seq != requestSeq) {
                            return;
                        }
                        goodsRes = response.body();
                        if (goodsRes != null) {
                            if (goodsRes.success) {
                                if (goodsRes.result != null) {
                                    // The server's pageNo decides the action: page 1 replaces the
                                    // list, and any later page is appended.
                                    if (goodsRes.pageNo == 1) {
                                        if (goodsRes.result.size() != 0) {
                                            goodsList.clear();
                                            goodsList.addAll(goodsRes.result);
                                            goodsAdapter.notifyDataSetChanged();
                                            if (xrvList != null)
                                                xrvList.setPullRefreshEnabled(true);
                                            if (emptyView != null)
                                                emptyView.setVisibility(View.GONE);
                                            if (llSort != null)
                                                llSort.setVisibility(View.VISIBLE);
                                        } else {
                                            // An empty first page clears the list, disables
                                            // pull-to-refresh and shows the empty view.
                                            goodsList.clear();
                                            goodsAdapter.notifyDataSetChanged();
                                            if (xrvList != null)
                                                xrvList.setPullRefreshEnabled(false);
                                            if (emptyView != null)
                                                emptyView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        goodsList.addAll(goodsRes.result);
                                        goodsAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Advances on every successful response, even when result is null,
                                // so the next load-more asks for the following page.
                                listReq.pageNo++;
                            } else {
                                // On a failed response, pageNo stays unchanged and a toast appears
                                // only if the server sent a message.
                                if (!TextUtils.isEmpty(goodsRes.errorMessage)) {
                                    ToastUtils.showIconToast(null, goodsRes.errorMessage);
                                }
                            }
                        }
                        // The null checks matter because onDestroy sets xrvList to null, and a
                        // response can arrive after that.
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<TaoBGoodsRes> response) {
                        dismissLoading();
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                        ToastUtils.showIconToast(R.string.network_error, "网络错误！");
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Destroys the list and drops the reference before the base class's teardown. Late
        // callbacks then skip list updates.
        if (xrvList != null) {
            xrvList.destroy();
            xrvList = null;
        }
        super.onDestroy();
    }
}
