/*
 * Searches the message-center entries passed in through the intent and shows the matches in a
 * list. initView reads the "news" extra into msgList and builds the recycler view, whose adapter
 * is given the shared searchResults list. filterMessages clears and refills searchResults in
 * place, then calls notifyDataSetChanged. Live typing filters without ever showing the empty view.
 * The search button and the keyboard search action filter with the empty view enabled and log a
 * tracking event. Tapping a result opens either a one-to-one chat or NewsListActivity.
 */
package com.bravatro.recommend.modules.newsPage.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.response.NewsCenterRes;
import com.bravatro.recommend.base.entities.response.NewsListRes;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.modules.newsPage.adapter.NewsAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.KeyboardUtil;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心搜索
 */
public class NewsSearchActivity extends BaseActivity {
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
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;

    /**
     * Header row added to the list in initRecyclerView; emptyView is looked up inside it.
     */
    public View headerView;
    /**
     * Null until initRecyclerView runs, which is why the text watcher and filterMessages check it
     * before use.
     */
    public LinearLayout emptyView;
    /**
     * Unfiltered entries taken from the intent in initView; filterMessages only reads it and does
     * nothing past the clear when it is null.
     */
    public List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> msgList = new ArrayList<>();
    /**
     * Filtered subset handed to the adapter and indexed by position in onItemClick; filterMessages
     * clears and refills it in place rather than assigning a new list.
     */
    public List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> searchResults = new ArrayList<>();
    public NewsAdapter adapter;

    @Override
    public int getLayoutId() {
        // The status-bar mode is set as a side effect of supplying the layout id.
        setFullScreenStatusBar();
        return R.layout.activity_news_search;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // viewStatus is sized to the status bar height so the toolbar below it sits under the
        // full-screen status bar rather than behind it.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // Callers must put a NewsListRes under "news"; its newsList may be null, which
        // filterMessages tolerates.
        msgList = ((NewsListRes) getIntent().getSerializableExtra("news")).newsList;

        // Opens the keyboard 300 ms later through the view's message queue instead of directly
        // inside initView.
        etSearch.postDelayed(() -> KeyboardUtil.showKeyboardForInput(etSearch), 300);

        /*RecyclerView 初始化*/
        initRecyclerView();
    }

    @Override
    public void onClick() {
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap finishes
        // the activity once.
        RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> finish());
        RxView.clicks(tvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Whitespace-only input counts as empty: "  " trims to length 0 and shows the
                // toast instead of searching.
                if (etSearch.getText().toString().trim().length() > 0) {
                    // true lets filterMessages show the empty view when nothing matches, unlike
                    // live typing.
                    filterMessages(true);
                    try {
                        // The payload carries the trimmed query as "content"; a JSONException is
                        // only printed, and the search above has already run.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content", etSearch.getText().toString().trim());
                        EventTracker.track("消息页-搜索-点击", "消息搜索", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
                // Every edit filters again with showEmpty false, so partial input never shows the
                // empty view.
                if (etSearch.getText().toString().trim().length() > 0) {
                    filterMessages(false);
                } else {
                    // Clearing the box empties the results instead of listing every message, and
                    // resets the adapter keyword to the blank text.
                    searchResults.clear();
                    if (adapter != null) {
                        adapter.setKeyword(etSearch.getText().toString().trim());
                        adapter.notifyDataSetChanged();
                    }
                    if (null != emptyView) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The keyboard search key repeats the search button's check, filtering and tracking, but
        // without the click throttle.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (etSearch.getText().toString().trim().length() == 0) {
                    ToastUtils.showIconToast(null, "请输入搜索内容哦~");
                } else {
                    filterMessages(true);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content", etSearch.getText().toString().trim());
                        EventTracker.track("消息页-搜索-点击", "消息搜索", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Returning true consumes the search action; any other action returns false so
                // default IME handling applies.
                return true;
            }
            return false;
        });
    }

    @Override
    public void onDestroy() {
        // xrvList is destroyed and set to null before super.onDestroy; the onRefresh callback
        // checks it for null.
        if (xrvList != null) {
            xrvList.destroy();
            xrvList = null;
        }
        super.onDestroy();
    }

    /**
     * 搜索
     */
    private void filterMessages(boolean showEmpty) {
        // Results are rebuilt from scratch on each call, so they keep msgList's order. For
        // example, query "ab" keeps an entry named "xabx" even if its content is empty.
        searchResults.clear();

        if (null != msgList) {
            for (int i = 0; i < msgList.size(); i++) {
                // && binds tighter than ||, so an entry matches when its msgName is non-empty and
                // contains the query, or its firstMsgContent is non-empty and contains it. The
                // substring test is case-sensitive.
                if (!TextUtils.isEmpty(msgList.get(i).msgName) && msgList.get(i).msgName.contains(etSearch.getText().toString().trim()) ||
                        !TextUtils.isEmpty(msgList.get(i).firstMsgContent) && msgList.get(i).firstMsgContent.contains(etSearch.getText().toString().trim())) {
                    searchResults.add(msgList.get(i));
                }
            }
            if (adapter != null) {
                // The adapter gets the same trimmed keyword that was used to filter.
                adapter.setKeyword(etSearch.getText().toString().trim());
                adapter.notifyDataSetChanged();
            }
            if (null != emptyView) {
                // When showEmpty is true, the empty view appears only for zero matches; when it is
                // false, the view is always hidden.
                if (showEmpty) {
                    emptyView.setVisibility(searchResults.size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }


    public void initRecyclerView() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);

        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);

        //headerView
        headerView = LayoutInflater.from(activity).inflate(R.layout.news_search_header_view, null, false);
        xrvList.addHeaderView(headerView);
        // emptyView lives inside the header and starts hidden; only an explicit search with no
        // matches shows it.
        emptyView = headerView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        /*底部加载footerView*/
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final View footerView = LayoutInflater.from(context).inflate(R.layout.loading_view_footer, null, false);
        footerView.setLayoutParams(params);
        // Each footer callback hides the footer while the adapter reports zero items. Otherwise
        // the footer shows load_head while loading more, or load_foot once there is no more data
        // or loading has completed.
        xrvList.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onSetNoMore(View foot, boolean isNoMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    if (isNoMore) {
                        footerView.findViewById(R.id.load_head).setVisibility(View.GONE);
                        footerView.findViewById(R.id.load_foot).setVisibility(View.VISIBLE);
                    } else {
                        footerView.findViewById(R.id.load_head).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.load_foot).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoadingMore(View v) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.load_head).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.load_foot).setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMoreComplete(View foot) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.load_head).setVisibility(View.GONE);
                    footerView.findViewById(R.id.load_foot).setVisibility(View.VISIBLE);
                }
            }
        });

        /*加载事件监听*/
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Guards against a refresh callback arriving after onDestroy has cleared xrvList.
                if (xrvList != null) {
                    xrvList.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        /*适配器*/
        adapter = new NewsAdapter(context, searchResults);
        // searchResults is still empty here, so the list stays blank until the user types or
        // searches.
        adapter.setKeyword(etSearch.getText().toString().trim());
        adapter.setListener(new NewsAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes searchResults directly, the same list the adapter was built
                // with.
                NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean receiveMsg = searchResults.get(position);
                // Entries with a null bizType do nothing when tapped.
                if (receiveMsg.bizType != null) {
                    // Any bizType other than 9999 opens NewsListActivity with msgType as "type"
                    // and bizType as "noticeType", plus the name and icon.
                    if (receiveMsg.bizType == 9999) { // 聊天消息
                        KocTIMUtils.startC2CChat(context, receiveMsg.chatId, receiveMsg.chatName);
                    } else {
                        Intent intent = new Intent(context, NewsListActivity.class);
                        intent.putExtra("type", receiveMsg.msgType);
                        intent.putExtra("noticeType", receiveMsg.bizType);
                        intent.putExtra("msgName", receiveMsg.msgName);
                        intent.putExtra("icon", receiveMsg.icon);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onDeleteClick(int position) {

            }

            @Override
            public void onTopToggle(int position) {

            }
        });
        xrvList.setAdapter(adapter);
        // Pull-to-refresh and load-more are both switched off after setup, so the list changes
        // only through filterMessages.
        xrvList.setPullRefreshEnabled(false);
        xrvList.setLoadingMoreEnabled(false);
    }
}
