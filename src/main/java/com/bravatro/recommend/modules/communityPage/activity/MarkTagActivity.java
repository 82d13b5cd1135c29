/*
 * Lets the user pick interest tags from a list passed in the "data" intent extra, and sends the
 * chosen tag ids when the screen is destroyed. Tags appear in a two-column grid. When the count is
 * odd, the last tag is also shown in a separate llItem row with its own click handler. The grid
 * listener and updateSelectionState both rebuild selectedCount and request.tagIdList from the
 * tags' select flags and restyle the gotoNext button. Back, skip and continue each finish the
 * screen, and submitMarkTag in onDestroy posts whatever selection exists at that moment.
 */
package com.bravatro.recommend.modules.communityPage.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.MarkTagReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.MarkTagRes;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.communityPage.adapter.MarkTagAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MarkTagActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_close)
    MediumTextView tvClose;
    @BindView(R.id.goto_next)
    TextView gotoNext;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_txt)
    TextView tvTxt;

    /**
     * Must arrive with a non-null result list; otherwise initView throws when copying it into
     * tagList.
     */
    public MarkTagRes tagRes;
    public List<MarkTagRes.ResultBean> tagList = new ArrayList<>();
    public MarkTagAdapter adapter;
    /**
     * Recounted from the select flags after every change; the llItem handler refuses new
     * selections once it reaches 3.
     */
    public int selectedCount = 0;
    /**
     * tagIdList stays null until the first selection change and then holds the selected ids in
     * tagList order.
     */
    public MarkTagReq request = new MarkTagReq();

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.act_mark_tag;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tagRes = (MarkTagRes) getIntent().getSerializableExtra("data");
        tagList.clear();
        tagList.addAll(tagRes.result);

        RecyclerViewHelper.createGridLayoutManager(context, rvList, 2);
        adapter = new MarkTagAdapter(context, activity, tagList);
        // The position is used directly as a tagList index. After the toggle, the count and id
        // list are rebuilt from scratch. For example, two selected tags give selectedCount 2, so
        // gotoNext gets the active background and "立即进入".
        adapter.setListener(position -> {
            tagList.get(position).select = !tagList.get(position).select;
            selectedCount = 0;
            request.tagIdList = new ArrayList<>();
            for (int i = 0; i < tagList.size(); i++) {
                if (tagList.get(i).select) {
                    selectedCount++;
                    request.tagIdList.add(tagList.get(i).id);
                }
            }
            gotoNext.setBackgroundResource(selectedCount > 0 ? R.drawable.shape_main_c1_corners_53 : R.drawable.shape_c3_corners_53);
            gotoNext.setText(selectedCount > 0 ? "立即进入" : "请选择标签");
            gotoNext.setTextColor(context.getResources().getColor(selectedCount > 0 ? R.color.mark_tag_activity_0121 : R.color.mark_tag_activity_00d9));
            adapter.notifyDataSetChanged();
        });
        rvList.setAdapter(adapter);

        // With an odd count, for example five tags, llItem shows and styles the last one (index
        // 4).
        if (tagList.size() % 2 == 0) {
            llItem.setVisibility(View.GONE);
        } else {
            llItem.setVisibility(View.VISIBLE);
            updateSelectionState();
        }
    }

    private void updateSelectionState() {
        // Assumes a non-empty list; both callers reach this only when llItem is shown, which
        // requires an odd count.
        MarkTagRes.ResultBean tag = tagList.get(tagList.size() - 1);
        if (!TextUtils.isEmpty(tag.name)) {
            tvTxt.setText(tag.name);
        } else {
            tvTxt.setText("");
        }
        ivSelect.setVisibility(tag.select ? View.VISIBLE : View.GONE);
        llItem.setBackgroundResource(tag.select ? R.drawable.shape_c5_corners_7 : R.drawable.shape_stroke_c5_corners_7);
        tvTxt.setTextColor(getResources().getColor(tag.select ? R.color.mark_tag_activity_0121 : R.color.interaction_publish_activity_00dc));
        // Same recount as the grid listener, so selection changes from either place leave
        // identical state.
        selectedCount = 0;
        request.tagIdList = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).select) {
                selectedCount++;
                request.tagIdList.add(tagList.get(i).id);
            }
        }
        gotoNext.setBackgroundResource(selectedCount > 0 ? R.drawable.shape_main_c1_corners_53 : R.drawable.shape_c3_corners_53);
        gotoNext.setText(selectedCount > 0 ? "立即进入" : "请选择标签");
        gotoNext.setTextColor(context.getResources().getColor(selectedCount > 0 ? R.color.mark_tag_activity_0121 : R.color.mark_tag_activity_00d9));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> finish());

        com.jakewharton.rxbinding.view.RxView.clicks(llItem).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        // Deselecting is always allowed. Selecting is allowed only below 3
                        // selections, so with 3 already chosen the toast shows and nothing
                        // changes.
                        if (tagList.get(tagList.size() - 1).select) {
                            tagList.get(tagList.size() - 1).select = false;
                        } else {
                            if (selectedCount < 3) {
                                tagList.get(tagList.size() - 1).select = !tagList.get(tagList.size() - 1).select;
                            } else {
                                ToastUtils.showResultToast(null, "最多选择3个兴趣标签哦～");
                            }
                        }

                        // Restyles even after a rejected selection, which simply redraws the
                        // unchanged state.
                        updateSelectionState();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(tvClose).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Skipping only tracks and finishes; onDestroy still submits the current
                    // selection.
                    EventTracker.track("社区-选择兴趣页-跳过", ActivityRouter.getCurrentPageName(), null);
                    finish();
                });

        com.jakewharton.rxbinding.view.RxView.clicks(gotoNext).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // With nothing selected the button ignores clicks, matching its "请选择标签" state.
                    if (request.tagIdList != null && request.tagIdList.size() > 0) {
                        EventTracker.track("社区-选择兴趣页-立即进入", ActivityRouter.getCurrentPageName(), null);
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // An empty selection is sent as null; a list that was never created is already null.
        if (request.tagIdList != null && request.tagIdList.size() == 0) {
            request.tagIdList = null;
        }
        // The submit runs on every destroy, whichever way the screen was left, and onSuccess
        // ignores the reply.
        submitMarkTag();
        super.onDestroy();
    }

    private void submitMarkTag() {
        com.lzy.okgo.OkGo.<HttpResultRes>post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/user/V1/markTag"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(request))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks an exposure event on every resume, not only the first.
        EventTracker.track("社区-选择兴趣页-曝光", ActivityRouter.getCurrentPageName(), null);
    }
}
