/*
 * Shows a collection of task listings: a header with title, subtitle and count, an HTML
 * description in a WebView, and a list of child entries. initView reads the collection code from
 * the intent, and initData then fills the list with placeholders and starts a two-pass page query
 * whose second pass asks for every child. Each successful response that carries an id also
 * triggers an activity lookup. That lookup picks the header styling, writes the activity id onto
 * every list entry and installs the scroll-driven toolbar fade. The share control either opens a
 * share dialog or, when an activity has no share code, launches a mini-program page.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.ActivityBizReq;
import com.bravatro.recommend.base.entities.request.PageQueryChildReq;
import com.bravatro.recommend.base.entities.response.ActivityBizRes;
import com.bravatro.recommend.base.entities.response.PageQueryChildRes;
import com.bravatro.recommend.base.entities.response.PageQueryRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.h5.webview.AdvancedWebView;
import com.bravatro.recommend.modules.homePage.adapter.NoticeAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.NoticeGroupShareDialog;
import com.bravatro.recommend.wxapi.WxShareHelper;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NoticeListActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.view_toolbar)
    View viewToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.view_share)
    View viewShare;
    @BindView(R.id.ll_topview)
    LinearLayout llTopview;
    @BindView(R.id.webView)
    AdvancedWebView webView;
    @BindView(R.id.cv_tips)
    CardView cvTips;
    @BindView(R.id.rv_collection_list)
    RecyclerView rvCollectionList;
    @BindView(R.id.ll_nomore)
    LinearLayout llNomore;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar_content)
    LinearLayout llToolbarContent;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.view_line)
    View viewLine;


    /**
     * Read from the intent in initView; sent in the page query and passed to the share dialog.
     */
    public String collectionTaskCode;
    /**
     * Created on first need and shared by the share and download permission prompts; title,
     * message and buttons are reset before every show.
     */
    public DefaultDialog defaultDialog;

    public NoticeAdapter noticeAdapter;
    /**
     * Same list instance the adapter holds, so it is only cleared and refilled in place, followed
     * by notifyDataSetChanged.
     */
    public List<PageQueryRes.ResultBean> resultList = new ArrayList<>();
    /**
     * Built once and reused; each share click rebinds its data and listener.
     */
    public NoticeGroupShareDialog shareDialog;

    /**
     * Type list and relateType are fixed in initData; relateCode is filled from the page query
     * result id before the activity lookup is sent.
     */
    public ActivityBizReq activityBizReq = new ActivityBizReq();
    /**
     * Latest activity lookup response, or null before one arrives; the share click reads its first
     * result for the share code.
     */
    public ActivityBizRes activityBizRes;
    /**
     * Set only on the final page pass, so it stays null until the full child list has loaded;
     * handed to the share dialog.
     */
    public PageQueryChildRes.ResultBean pageQueryChildResult;

    // 标签栏渐变部分高度
    public int topViewHeight = 0;
    /**
     * Read from the intent but not used by the share click, which builds its own local shareCode.
     */
    public String shareCode = "";
    /**
     * pageSize starts at 1 and is grown to the reported total by the success callback.
     */
    public PageQueryChildReq pageQueryChildReq;

    @Override
    public int getLayoutId() {
        // Switches the window to a full-screen status bar before the layout is inflated; initView
        // then pads the top with viewStatus.
        setFullScreenStatusBar();
        return R.layout.activity_notice_list;
    }

    @Override
    public void initData() {
        // 未请求数据填充占位条目
        List<PageQueryRes.ResultBean> resultBeanList = new ArrayList<>();
        // Ten entries with id -1 occupy the list until the final page response replaces them with
        // the real children.
        for (int i = 0; i < 10; i++) {
            PageQueryRes.ResultBean resultBean = new PageQueryRes.ResultBean();
            resultBean.id = -1;
            resultBeanList.add(resultBean);
        }
        resultList.clear();
        resultList.addAll(resultBeanList);
        // The layout manager was already attached in initView, so initView must run before this.
        noticeAdapter = new NoticeAdapter(activity, context, resultList);
        rvCollectionList.setAdapter(noticeAdapter);

        pageQueryChildReq = new PageQueryChildReq();
        // The first request asks for one item only to learn totalCount; a second request then
        // fetches them all.
        pageQueryChildReq.pageNo = 1;
        pageQueryChildReq.pageSize = 1;
        // Depends on initView having already read collectionTaskCode from the intent; otherwise a
        // null code is sent.
        pageQueryChildReq.collectionTaskCode = collectionTaskCode;

        activityBizReq.activityTypeList = new ArrayList<>();
        activityBizReq.activityTypeList.add(1);
        activityBizReq.relateType = 2;
        // The loading indicator is dismissed by the final page pass, by a failed response or by a
        // network error.
        showLoading(context, null, false);
        loadPageQueryChild();
    }

    @Override
    public void initView() {
        AppUtils.setViewSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // The toolbar title starts fully transparent and becomes visible only through the scroll
        // fade.
        tvToolbarTitle.setTextColor(getResources().getColor(R.color.transparent));
        tvToolbarTitle.setText("商单合集");
        collectionTaskCode = getIntent().getStringExtra("collectionTaskCode");
        shareCode = getIntent().getStringExtra("shareCode");

        initWebView();
        // Attaches the layout manager here, before initData sets the adapter.
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvCollectionList);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Turns on JavaScript, DOM storage and the database while turning off file access. The
        // page is laid out as a single column at the wide viewport width.
        WebSettings webSetting = webView.getSettings();

        webView.requestFocusFromTouch();

        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        //启用JS交互
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动缩放
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(true);
        //自适应屏幕
        //设置加载进来的页面自适应手机屏幕
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置webview推荐使用的窗口，使html界面自适应屏幕
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        // This later call overrides the earlier setDisplayZoomControls(true), so no zoom controls
        // are shown.
        webSetting.setDisplayZoomControls(false);//设置原生缩放控件是否显示
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持多窗口
        webSetting.supportMultipleWindows();
        webSetting.setSupportMultipleWindows(true);
        // 启用数据库
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置开启缓存功能
        webSetting.setAppCacheEnabled(true);
        //设置缓存的路径
        webSetting.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        // These three calls block file: URLs and their cross-origin access. Content arrives only
        // through loadDataWithBaseURL with a null base.
        webSetting.setAllowFileAccess(false); // 不允许访问文件
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setNeedInitialFocus(true); //保证输入框获取焦点

        // Images load automatically on API 19 and above and are left off below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 开启自动加载图片
            webSetting.setLoadsImagesAutomatically(true);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }

        webSetting.setNeedInitialFocus(true);
        //设置编码集
        webSetting.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * 根据taskCode查询商单合集详情
     */
    private void loadPageQueryChild() {
        // Posts pageQueryChildReq and, on success, fills the header and WebView. It then either
        // repeats itself with a larger pageSize or replaces the list with the children.
        com.lzy.okgo.OkGo.< PageQueryChildRes >post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/task/V1/pageQueryChild")).headers(ApiHelper
                .buildHeaders())
                .upJson(ApiHelper
                        .toJsonBody(pageQueryChildReq))
                .execute(new ApiCallback< PageQueryChildRes >() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response< PageQueryChildRes > response) {
                        PageQueryChildRes res = response.body();
                        // A null body returns at once, without changing the UI or the loading
                        // state.
                        if (res == null) {
                            return;
                        }
                        if (res.success) {
                            if (res.result != null) {
                                if (res.result.title != null) {
                                    tvTitle.setText(res.result.title);
                                    tvToolbarTitle.setText(res.result.title);
                                }
                                if (res.result.subtitle != null) {
                                    tvSubtitle.setText(res.result.subtitle);
                                }
                                if (!TextUtils.isEmpty(res.result.taskInfo)) {
                                    // Wraps the taskInfo fragment in a page with a device-width
                                    // viewport, 20px padding and 13px text. Images are capped at
                                    // 100% width. An empty taskInfo leaves the WebView untouched.
                                    webView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" " +
                                            "content=\"width=device-width, initial-scale=1.0, " +
                                            "user-scalable=no\"> <style>html{padding:20px;} body{word-wrap" +
                                            ":break-word;font-size:13px;padding:0px;margin:0px} p{padding:0px;margin:0px;font-size:13px;color:#333333;line-height:1.5;} " +
                                            "img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head><body>" +
                                            res.result.taskInfo + "</body></html>", "text/html", "utf-8", null);
                                }
                                tvCount.setVisibility(View.VISIBLE);
                                // For example, childNum 7 shows as 商单(7).
                                tvCount.setText("商单(" + res.result.childNum + ")");
                                // relateCode is assigned on every pass, even when the id is null,
                                // but the activity lookup runs only when it is non-null. On the
                                // two-pass path it therefore runs after each pass.
                                if ((activityBizReq.relateCode = res.result.id) != null) {
                                    loadActivityBiz();
                                }
                            }

                            // Example: the first pass sends pageSize 1 and gets totalCount 7, so
                            // pageSize becomes 7 and the query repeats. The second pass gets
                            // totalCount 7, which matches, so the list is filled. A totalCount of
                            // 1 fills it on the first pass.
                            if (res.totalCount != pageQueryChildReq.pageSize) {
                                pageQueryChildReq.pageSize = res.totalCount;
                                loadPageQueryChild();
                            } else {
                                // Only this branch replaces the placeholders; with a null result
                                // or null children the list ends up empty.
                                pageQueryChildResult = res.result;
                                resultList.clear();
                                if (res.result != null && res.result.children != null) {
                                    resultList.addAll(res.result.children);
                                }
                                noticeAdapter.notifyDataSetChanged();
                                // The footer is shown only when at least one child was loaded.
                                llNomore.setVisibility(resultList.size() <= 0 ? View.GONE : View.VISIBLE);
                                dismissLoading();
                            }
                        } else {
                            dismissLoading();
                            // Prefers errorMessage, then errorMsg; if both are empty, the toast
                            // has no text.
                            String error = "";
                            if (!TextUtils.isEmpty(res.errorMessage)) {
                                error = res.errorMessage;
                            } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                error = res.errorMsg;
                            }
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, error);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response< PageQueryChildRes > response) {
                        // Any transport failure ends loading and shows a generic network error
                        // without retrying.
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                });
    }

    /**
     * Looks up activities tied to this collection. A non-empty result styles the page for an
     * activity and stamps the first activity's id onto every list entry. An empty result uses the
     * plain style.
     */
    private void loadActivityBiz() {
        com.lzy.okgo.OkGo.< ActivityBizRes >post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/activity/V1/biz"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(activityBizReq))
                .execute(new ApiCallback< ActivityBizRes >() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response< ActivityBizRes > response) {
                        activityBizRes = response.body();
                        if (activityBizRes == null) return;
                        if (activityBizRes.success) {
                            if (activityBizRes.result != null && activityBizRes.result.size() > 0) {
                                setToolbarStyle(true);
                                // Writes onto whatever entries resultList holds when this response
                                // arrives.
                                for (int i = 0; i < resultList.size(); i++) {
                                    resultList.get(i).activityCode = activityBizRes.result.get(0).id;
                                }
                                noticeAdapter.notifyDataSetChanged();
                            } else {
                                // A successful response with a null or empty result still installs
                                // the toolbar listeners, using the plain style.
                                setToolbarStyle(false);
                            }
                        } else {
                            String error = "";
                            if (!TextUtils.isEmpty(activityBizRes.errorMessage)) {
                                error = activityBizRes.errorMessage;
                            } else if (!TextUtils.isEmpty(activityBizRes.errorMsg)) {
                                error = activityBizRes.errorMsg;
                            }
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, error);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response< ActivityBizRes > response) {
                        // No loading indicator belongs to this request, so only the toast is
                        // shown.
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }
                });
    }

    /**
     * Swaps header images and colours by activity state, then measures the toolbar and top area
     * after layout. On API 23 and above it also installs the scroll listener that fades the
     * toolbar in.
     */
    private void setToolbarStyle(boolean hasActivity) {
        if (hasActivity) {
            ivBg.setImageResource(R.mipmap.icon_noticegroup_bg02);
            tvTitle.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
            tvSubtitle.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
            tvCount.setBackgroundResource(R.drawable.bg_notice_list_activity_00d4);
            ivShare.setImageResource(R.mipmap.icon_noticegroup_share02);
        } else {
            ivBg.setImageResource(R.mipmap.icon_noticegroup_bg01);
            tvTitle.setTextColor(getResources().getColor(R.color.notice_list_activity_00fc));
            tvSubtitle.setTextColor(getResources().getColor(R.color.modify_mobile_activity_00f9));
            tvCount.setBackgroundResource(R.drawable.bg_notice_list_activity_00d3);
            ivShare.setImageResource(R.mipmap.icon_noticegroup_share01);
        }
        /* 循环测量LlToolbar的高度，赋值给View，循环次数为：1 */
        llToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Gives viewToolbar the measured toolbar height; getHeight would be 0 before
                // layout, hence the layout listener.
                AppUtils.setViewSize(viewToolbar, ViewGroup.LayoutParams.MATCH_PARENT, llToolbar.getHeight());
                // Removing the listener after the first callback keeps this to a single run.
                llToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        /* 循环测量TopView的高度，赋值给topViewHeight，循环次数为：1 */
        llTopview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Until this runs, topViewHeight is 0 and any positive scroll falls through to the
                // fully opaque branch, which avoids dividing by zero.
                topViewHeight = llTopview.getHeight();
                llTopview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // 监听NSV滑动事件，循环执行次数为N，N为NSV滑动事件的次数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 no listener is set and the toolbar stays transparent while scrolling; a
            // later call replaces any earlier listener.
            nsv.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // At the top of the scroll, the toolbar background, title and divider are all
                // fully transparent.
                if (scrollY <= 0) {   //设置标题的背景颜色
                    llToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tvToolbarTitle.setTextColor(Color.argb(0, 0, 0, 0));
                    viewLine.setBackgroundColor(Color.argb(0, 246, 246, 249));
                } else if (scrollY > 0 && scrollY <= topViewHeight) { //滑动距离小于顶部区域的高度时，设置背景和字体颜色颜色透明度渐变
                    // Example: with topViewHeight 200 and scrollY 50, scale is 0.25 and alpha
                    // 63.75, truncated to 63. At scrollY 200, alpha reaches 255.
                    float scale = (float) scrollY / topViewHeight;
                    float alpha = (255 * scale);
                    llToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    tvToolbarTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    viewLine.setBackgroundColor(Color.argb((int) alpha, 246, 246, 249));
                } else {    //滑动到顶部区域下面设置普通颜色
                    // Past the top area, every part is fully opaque.
                    llToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tvToolbarTitle.setTextColor(Color.argb(255, 0, 0, 0));
                    viewLine.setBackgroundColor(Color.argb(255, 246, 246, 249));
                }
            });
        }
    }


    /**
     * 显示分享dialog
     */
    private void showShareDialog(String taskCode, String shareCode, PageQueryChildRes.ResultBean resultBean) {
        // The dialog is built once; later opens only rebind data and the listener.
        if (shareDialog == null) {
            shareDialog = new NoticeGroupShareDialog(context);
            shareDialog.build();
        }
        // resultBean may be null if the full child list has not loaded yet.
        shareDialog.bindData(taskCode, shareCode, resultBean);
        shareDialog.setCancelable(false);
        shareDialog.setShareListener(new NoticeGroupShareDialog.ShareListener() {
            @Override
            public void onShare(View view, int mode) {
                // 检查存储权限
                int permissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without storage permission, it only explains the problem and offers a link to
                // app settings; it does not request the permission here.
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    if (defaultDialog == null) {
                        defaultDialog = new DefaultDialog(activity);
                        defaultDialog.build();
                    }
                    defaultDialog.setCancelable(true);
                    defaultDialog.setTitle("温馨提示");
                    defaultDialog.setMessage("请在设置中开启爱种草的存储权限，以便图片分享！", R.color.account_manager_activity_00e3, 14);
                    defaultDialog.setPositiveButton("去设置", v -> ActivityRouter.openAppSettings(activity));
                    defaultDialog.setNegativeButton("知道了", v -> {
                    });
                    defaultDialog.show();
                } else {
                    // Renders the tapped view to a bitmap, saves it, and passes it to the WeChat
                    // image share in the chosen mode. Without WeChat installed, it only shows a
                    // toast.
                    if (KocApplication.wxApi.isWXAppInstalled()) {
                        WxShareHelper.getInstance(activity)
                                .shareImage(AppUtils.saveBitmap
                                        (context, AppUtils.viewToBitmap(view), false, false),
                                        mode);
                    } else {
                        ToastUtils.showIconToast(null, "无法使用该功能，请安装微信后重试");
                    }
                }
            }

            @Override
            public void onDownload(View view) {
                int permissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Uses the same shared prompt dialog as onShare, with download-specific title and
                // message.
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    if (defaultDialog == null) {
                        defaultDialog = new DefaultDialog(activity);
                        defaultDialog.build();
                    }
                    defaultDialog.setCancelable(true);
                    defaultDialog.setTitle("无法保存");
                    defaultDialog.setMessage("请在设置中开启爱种草的存储权限，以便保存海报", R.color.account_manager_activity_00e3, 14);
                    defaultDialog.setPositiveButton("去设置", v -> ActivityRouter.openAppSettings(activity));
                    defaultDialog.setNegativeButton("知道了", v -> {
                    });
                    defaultDialog.show();
                } else {
                    // Saves the rendered poster with both flags set to true, unlike the share
                    // path, which passes false for both.
                    AppUtils.saveBitmap
                            (context, AppUtils.viewToBitmap(view), true, true);
                }
            }
        });
        shareDialog.show();
    }

    @Override
    public void onClick() {
        // throttleFirst ignores taps that come within 500 ms of the last accepted one, on both the
        // back and share controls.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(baseObjectC -> finish());
        com.jakewharton.rxbinding.view.RxView.clicks(viewShare).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(baseObjectC -> {
                    // This local variable shadows the field shareCode; only the activity
                    // response's code or an empty string reaches the dialog.
                    String shareCode = "";
                    if (activityBizRes != null && activityBizRes.result != null && activityBizRes.result.size() > 0) {
                        // With a non-empty share code, the dialog opens. Without one, the
                        // mini-program page receives the activity id, relateType as taskType and
                        // relateCode as taskCode.
                        if (!TextUtils.isEmpty(activityBizRes.result.get(0).shareCode)) {
                            shareCode = activityBizRes.result.get(0).shareCode;
                            showShareDialog(collectionTaskCode, shareCode, pageQueryChildResult);
                        } else {
                            //当没有邀请码的时候，跳转到详情页面，并传递活动CODE和任务CODE
                            FinClipLauncher.launchApplet(context, "subPackage/activity/activityInstruction/index",
                                    "activityCode=" + activityBizRes.result.get(0).id +
                                            "&taskType=" + activityBizReq.relateType + "&taskCode=" + activityBizReq.relateCode);
                        }
                    } else {
                        // With no activity response or an empty result, the dialog opens with an
                        // empty share code.
                        shareCode = "";
                        showShareDialog(collectionTaskCode, shareCode, pageQueryChildResult);
                    }
                    // Tracked on every accepted share tap, whichever branch ran.
                    EventTracker.track("合集页-分享按钮-点击", ActivityRouter.getCurrentPageName(), null);
                });
    }
}
