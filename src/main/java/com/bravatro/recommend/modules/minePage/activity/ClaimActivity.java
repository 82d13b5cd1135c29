/*
 * Lists platform orders the user can claim, with search by order number and paged loading.
 * setupRecyclerView wires up the list, its footer, pull-to-refresh and load-more, then starts a
 * refresh. Every reload goes through loadClaims, which reads page number, page size and search
 * text from the shared listReq and writes results into the shared claims list that ClaimAdapter
 * displays. A claim passes through a confirmation dialog to submitClaim, while a cancel goes
 * straight to cancelClaim; both reset to page one and reload on success. A search runs from the
 * search button, the keyboard's search action, or clearing the text.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.ClaimListReq;
import com.bravatro.recommend.base.entities.request.ClaimReq;
import com.bravatro.recommend.base.entities.response.ClaimRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.modules.minePage.adapter.ClaimAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.DefaultDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 报备单认领
 */
public class ClaimActivity extends BaseActivity {


  @BindView(R.id.iv_toolbar_left)
  ImageView ivToolbarLeft;
  @BindView(R.id.ll_toolbar_left)
  LinearLayout llToolbarLeft;
  @BindView(R.id.tv_toolbar_title)
  TextView tvToolbarTitle;
  @BindView(R.id.tv_toolbar_right)
  TextView tvToolbarRight;
  @BindView(R.id.ll_toolbar_right)
  LinearLayout llToolbarRight;
  @BindView(R.id.rl_titlebar)
  RelativeLayout rlTitlebar;
  @BindView(R.id.ll_toolbar)
  LinearLayout llToolbar;
  @BindView(R.id.view_status)
  View viewStatus;
  @BindView(R.id.et_search)
  EditText etSearch;
  @BindView(R.id.tv_search)
  TextView tvSearch;
  @BindView(R.id.cv_search)
  CardView cvSearch;
  @BindView(R.id.xrv_list)
  XRecyclerView xrvList;
  @BindView(R.id.rl_empty)
  RelativeLayout rlEmpty;
  @BindView(R.id.ll_customer)
  LinearLayout llCustomer;

  /**
   * Last accepted list response; onLoadMore reads its totalCount to decide whether further pages
   * exist.
   */
  public ClaimRes claimResponse;
  /**
   * Backing list handed to the adapter; loadClaims clears and refills this same list in place.
   */
  public List<ClaimRes.ResultBean> claims = new ArrayList<>();
  public ClaimAdapter adapter;
  /**
   * Query state: pageNo is the next page to fetch, pageSize is fixed at 20 in initView, and
   * orderNo holds the search text.
   */
  public ClaimListReq listReq;
  /**
   * Created on the first claim tap and reused afterwards.
   */
  public DefaultDialog dialog;

  @Override
  public int getLayoutId() {
    // Called here, before the layout id is handed back to the base class.
    setFullScreenStatusBar();
    return R.layout.claim_activity;
  }

  @Override
  public void initView() {
    // Sizes the spacer to the status bar's height so the toolbar starts below the full-screen
    // status bar.
    AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
    setEventBusEnabled(false);
    tvToolbarTitle.setText("报备单认领");

    // Must exist before setupRecyclerView, whose refresh leads into loadClaims reading these
    // fields.
    listReq = new ClaimListReq();
    listReq.pageNo = 1;
    listReq.pageSize = 20;
    listReq.orderNo = "";

    // placeholder items shown until the first page is loaded
    List<ClaimRes.ResultBean> items = new ArrayList<ClaimRes.ResultBean>();
    for (int i = 0; i < 10; i++) {
      ClaimRes.ResultBean item = new ClaimRes.ResultBean();
      // Each placeholder carries id -1 and no other data.
      item.id = -1;
      items.add(item);
    }

    claims.clear();
    claims.addAll(items);
    // The list is set up after the placeholders are in claims, so they render first.
    setupRecyclerView();
  }

  @Override
  public void initData() {

  }

  /**
   * Fetches page listReq.pageNo with the current search text and merges it into claims: page one
   * replaces the list and later pages append. The page number advances only after a successful
   * response.
   */
  private void loadClaims() {
    com.lzy.okgo.model.HttpParams httpParams = new com.lzy.okgo.model.HttpParams();
    httpParams.put("pageNo", listReq.pageNo);
    httpParams.put("pageSize", listReq.pageSize);
    httpParams.put("orderNo", listReq.orderNo);
    // Captures the page this request is for, so onSuccess can tell whether the request is still
    // current.
    final int requestedPageNo = listReq.pageNo;

    com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform-order/list"));
    request.headers(ApiHelper.buildHeaders());
    ((com.lzy.okgo.request.GetRequest) request).params(httpParams);
    request.execute(new ApiCallback<ClaimRes>() {

      @Override
      public void onError(com.lzy.okgo.model.Response<ClaimRes> response) {
        super.onError(response);

        // On a network error pageNo is left unchanged, so the next refresh or load-more asks for
        // the same page again.
        dismissLoading();
        if (xrvList != null) {
          xrvList.refreshComplete();
          xrvList.loadMoreComplete();
        }

        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
      }

      @Override
      public void onSuccess(com.lzy.okgo.model.Response<ClaimRes> response) {
        // Drops a response that is no longer current. Example: page 3 is in flight when the user
        // pulls to refresh and pageNo becomes 1. The page-3 response then has requestedPageNo 3
        // against pageNo 1 and is ignored, leaving the list and the loading state to the newer
        // request.
        if (requestedPageNo != listReq.pageNo) {
          return;
        }
        claimResponse = response.body();

        if (claimResponse != null) {
          if (claimResponse.success) {
            if (listReq.pageNo == 1) {
              // An empty or missing first page clears the placeholders or old rows and shows the
              // empty layout.
              if (claimResponse.result == null || claimResponse.result.size() == 0) {
                claims.clear();
                adapter.notifyDataSetChanged();

                if (rlEmpty != null) {
                  rlEmpty.setVisibility(View.VISIBLE);
                }
              } else {
                // A non-empty first page replaces everything and hides the empty layout.
                claims.clear();
                claims.addAll(claimResponse.result);
                adapter.notifyDataSetChanged();

                if (rlEmpty != null) {
                  rlEmpty.setVisibility(View.GONE);
                }
              }
            } else {
              // Later pages append. A null result appends nothing, but the page number still
              // advances below.
              if (claimResponse.result != null) {
                claims.addAll(claimResponse.result);
              }
              adapter.notifyDataSetChanged();
            }

            // pageNo now names the following page. Example: after page 1 succeeds it becomes 2, so
            // the next load-more asks for page 2.
            listReq.pageNo += 1;
          } else {
            // Prefers errorMessage, then errorMsg. If both are empty the toast shows an empty
            // string, and pageNo stays put.
            String msg = "";
            if (!TextUtils.isEmpty(claimResponse.errorMessage)) {
              msg = claimResponse.errorMessage;
            } else if (!TextUtils.isEmpty(claimResponse.errorMsg)) {
              msg = claimResponse.errorMsg;
            }
            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
          }
        }

        // Runs for every current response, even one with a null body, so the loading state always ends.
        dismissLoading();
        if (xrvList != null) {
          xrvList.refreshComplete();
          xrvList.loadMoreComplete();
        }
      }
    });
  }

  /**
   * 认领
   */
  private void submitClaim(ClaimReq claimReq) {
    // Sends the order number and platform type as a JSON body; either callback ends the loading
    // indicator.
    showLoading(context, "认领中...", true);
    com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform-order/claim"));
    request.headers(ApiHelper.buildHeaders());
    ((com.lzy.okgo.request.PostRequest) request).upJson(ApiHelper.toJsonBody(claimReq));
    request.execute(new ApiCallback<HttpResultRes>() {

      @Override
      public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
        super.onError(response);

        dismissLoading();
        if (xrvList != null) {
          xrvList.refreshComplete();
          xrvList.loadMoreComplete();
        }

        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
      }

      @Override
      public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
        HttpResultRes result = response.body();
        if (result != null) {
          if (result.success) {
            ToastUtils.showResultToast(R.mipmap.icon_toast_success, "认领成功");
            // After a successful claim, the list reloads from page one so the order's new state
            // shows.
            listReq.pageNo = 1;
            loadClaims();
          } else {
            String msg = "";
            if (!TextUtils.isEmpty(result.errorMessage)) {
              msg = result.errorMessage;
            } else if (!TextUtils.isEmpty(result.errorMsg)) {
              msg = result.errorMsg;
            }
            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
          }
        }

        // Runs on success, on failure and on a null body. loadClaims, started above, does not show
        // a loading indicator of its own.
        dismissLoading();
        if (xrvList != null) {
          xrvList.refreshComplete();
          xrvList.loadMoreComplete();
        }
      }
    });
  }


  /**
   * 取消认领
   */
  private void cancelClaim(int privateId) {
    showLoading(context, "", false);
    // The id travels in the URL path; no request body is sent.
    com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform-order/claim-cancel/" + privateId));
    request.headers(ApiHelper.buildHeaders());

    request.execute(new ApiCallback<HttpResultRes>() {

      @Override
      public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
        super.onError(response);

        dismissLoading();
        if (xrvList != null) {
          xrvList.refreshComplete();
          xrvList.loadMoreComplete();
        }

        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
      }

      @Override
      public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
        HttpResultRes result = response.body();
        if (result != null) {
          if (result.success) {
            ToastUtils.showResultToast(R.mipmap.icon_toast_success, "取消成功");
            // Same reload as after a claim, starting again from page one.
            listReq.pageNo = 1;
            loadClaims();
          } else {
            String msg = "";
            if (!TextUtils.isEmpty(result.errorMessage)) {
              msg = result.errorMessage;
            } else if (!TextUtils.isEmpty(result.errorMsg)) {
              msg = result.errorMsg;
            }
            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
          }
        }

        dismissLoading();
        if (xrvList != null) {
          xrvList.refreshComplete();
          xrvList.loadMoreComplete();
        }
      }
    });
  }


  public void setupRecyclerView() {

    //设置布局管理器
    RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);

    xrvList.setRefreshProgressStyle(22);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // A custom footer view is installed; the three callbacks below only toggle its visibility and
    // that of its two child views.
    View footerView = LayoutInflater.from(context).inflate(R.layout.view_loading_more_empty, null, false);
    footerView.setLayoutParams(params);
    xrvList.setFootView(footerView, new CustomFooterViewCallBack() {
      @Override
      public void onLoadingMore(View footLoadingView) {

        // The footer is hidden whenever the list has no items, so an empty list shows neither
        // footer child.
        if (xrvList.getAdapter().getItemCount() == 0) {
          footerView.setVisibility(View.GONE);
        } else {
          footerView.setVisibility(View.VISIBLE);
          footerView.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
          footerView.findViewById(R.id.iv_loading).setVisibility(View.GONE);
        }
      }

      @Override
      public void onLoadMoreComplete(View footLoadingView) {

        if (xrvList.getAdapter().getItemCount() == 0) {
          footerView.setVisibility(View.GONE);
        } else {
          footerView.setVisibility(View.VISIBLE);
          footerView.findViewById(R.id.ll_normal).setVisibility(View.GONE);
          footerView.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onSetNoMore(View view, boolean noMore) {

        if (xrvList.getAdapter().getItemCount() == 0) {
          footerView.setVisibility(View.GONE);
        } else {
          footerView.setVisibility(View.VISIBLE);
          // With no more pages, iv_loading is shown and ll_normal hidden; otherwise the reverse.
          if (noMore) {

            footerView.findViewById(R.id.ll_normal).setVisibility(View.GONE);
            footerView.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
          } else {
            footerView.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.iv_loading).setVisibility(View.GONE);
          }
        }
      }
    });

    xrvList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
    xrvList.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh restarts at page one, and loadClaims then replaces claims.
        listReq.pageNo = 1;
        loadClaims();
      }

      @Override
      public void onLoadMore() {
        // With no response yet, or a totalCount of 0, nothing is requested.
        if (claimResponse != null && claimResponse.totalCount != 0) {
          int remainder = claimResponse.totalCount % listReq.pageSize;
          // The page count is totalCount divided by pageSize, rounded up. Example: totalCount 45
          // and pageSize 20 give remainder 5 and 2 + 1 = 3 pages, so pageNo 1 to 3 may load. At
          // pageNo 4, or once claims holds 45 entries, the list is marked as having no more.
          boolean hasMorePages = listReq.pageNo <= claimResponse.totalCount / listReq.pageSize + (remainder > 0 ? 1 : 0);

          if ((hasMorePages && claims.size() < claimResponse.totalCount)) {
            loadClaims();
          } else {
            xrvList.setNoMore(true);
            adapter.notifyDataSetChanged();
          }
        }
      }
    });

    adapter = new ClaimAdapter(context, claims);
    adapter.setClaimListener(new ClaimAdapter.OnClaimClickListener() {
      @Override
      public void onClaim(int position) {
        // The dialog is built once; later taps only refill its texts and buttons.
        if (dialog == null) {
          dialog = new DefaultDialog(context);
          dialog.build();
        }

        dialog.setCancelable(true);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认认领此报备单？", R.color.text_black_38, 14);
        dialog.setNegativeButton("暂不认领", v -> {});
        // The order is read from claims when the button is pressed, using the position captured at
        // tap time.
        dialog.setPositiveButton("确认认领", v -> {
          ClaimReq claimReq = new ClaimReq();
          claimReq.orderNo = claims.get(position).orderNo;
          claimReq.platformType = claims.get(position).platformType;
          submitClaim(claimReq);
        });
        dialog.show();
      }

      @Override
      public void onCancelClaim(int position) {
        // privateId is a boxed value, so this check stops a null from being unboxed into
        // cancelClaim's int parameter. A row without it does nothing on tap.
        if (claims.get(position).privateId != null) {
          cancelClaim(claims.get(position).privateId);
        }
      }
    });

    xrvList.setAdapter(adapter);

    // Starts the first refresh, which reaches onRefresh and replaces the placeholders with page
    // one.
    xrvList.refresh();
  }

  @Override
  public void onClick() {

    // throttleFirst passes the first tap and ignores further taps for 500 ms, so a double tap
    // cannot run the action twice.
    com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
      @Override
      public void call(Void unused) {
        finish();
      }
    });

    com.jakewharton.rxbinding.view.RxView.clicks(tvSearch).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
      @Override
      public void call(Void unused) {
        // The search restarts paging at page one, using whatever orderNo the text watcher last
        // stored.
        showLoading(context, "", false);
        listReq.pageNo = 1;
        loadClaims();
      }
    });

    com.jakewharton.rxbinding.view.RxView.clicks(llCustomer).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
      @Override
      public void call(Void unused) {
        KocTIMUtils.toOpenCustomerChat(context, null, null);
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
        // listReq is set in initView; this check covers an edit arriving without it.
        if (listReq != null) {
          // Every edit is copied into orderNo, but only an emptied field reloads. Other text waits
          // for the search button or the keyboard action.
          listReq.orderNo = etSearch.getText().toString();

          // Keeps the cursor at the end of the text.
          etSearch.setSelection(listReq.orderNo.length());

          if (listReq.orderNo.length() == 0) {
            listReq.pageNo = 1;
            loadClaims();
          }
        }
      }
    });

    etSearch.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        showLoading(context, "", false);
        listReq.pageNo = 1;
        loadClaims();
        // Returning true consumes the search action; any other action returns false and is left to
        // the default handling.
        return true;
      }

      return false;
    });
  }

}
