/*
 * Shows the course tab. It posts a paged course query and keeps the first returned course in
 * currentCourse. It labels the action button by that course's status, and both the cover image and
 * the action row open that course's page by its code. Loads come from initData, from onResume
 * after a 500 ms delay when a user is logged in, and from a RefreshEvent with code 1001. initView
 * subscribes to those events through the host MainActivity and starts two looping animations: a
 * pulsing scale on the button label and a sliding line.
 */
package com.bravatro.recommend.modules.learnPage.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.RefreshEvent;
import com.bravatro.recommend.base.entities.UserManager;
import com.bravatro.recommend.base.entities.request.CourseListReq;
import com.bravatro.recommend.base.entities.response.CourseListRes;
import com.bravatro.recommend.common.DensityUtil;
import com.bravatro.recommend.common.ToastUtil;
import com.bravatro.recommend.common.image.ImageLoader;
import com.bravatro.recommend.finclip.FinClipHelper;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.utils.httpUtil.JsonCallback;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.httpUtil.RxSubscriber;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;

import java.util.concurrent.TimeUnit;

/**
 * 课程页面
 */

public class CourseFragment extends BaseFragment {
    @BindView(R.id.tv_op)
    DingTalkJinBuTiFontTextView tvOp;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_op)
    RelativeLayout rlOp;
    @BindView(R.id.iv_video_play)
    ImageView ivVideoPlay;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;

    /**
     * Held as fields so the animators stay reachable after being started.
     */
    private ObjectAnimator scaleAnimator;
    private ObjectAnimator scaleBackAnimator;
    private ObjectAnimator lineAnimator;

    /**
     * One request object is reused by every load; initData and onResume reset pageNo and pageSize
     * to 1 and 20 before loading, while the event-driven reload sends whatever values it already
     * holds.
     */
    public CourseListReq courseListReq = new CourseListReq();
    /**
     * Stays null until a successful, non-empty response arrives, so clicks on the cover or the
     * action row do nothing before then.
     */
    public CourseListRes.ResultBean currentCourse;//当前课程，接口设置

    @Override
    public int getContentViewId() {
        return R.layout.fragment_course;
    }

    /**
     * 刷新课程列表
     */
    private void loadCourseList() {
        // OkGo.post returns a PostRequest, and the cast below is needed because upJson is declared
        // on body requests rather than on the base Request type.
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/course/V1/page"));
        request.headers(ApiHelper.getHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(courseListReq));
        bodyRequest.execute(new JsonCallback<CourseListRes>(){
            @Override
            public void onError(com.lzy.okgo.model.Response<CourseListRes> response){
                super.onError(response);
                // A transport failure only shows a fixed toast; currentCourse and the button label
                // keep their previous values.
                ToastUtil.show(R.mipmap.icon_noticedetails_tip, "\u7f51\u7edc\u9519\u8bef\uff01");
            }
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<CourseListRes> response) {
                CourseListRes courseListRes = response.body();
                // A null body is ignored silently; a body with success false shows its
                // errorMessage only when that message is non-empty.
                if(courseListRes!=null) {
                    if(courseListRes.success) {
                        // Only index 0 is used, so a page of up to 20 courses still drives a
                        // single button; an empty or null result leaves the previous course in
                        // place.
                        if(courseListRes.result!=null && courseListRes.result.size()>0) {
                            currentCourse = courseListRes.result.get(0);

                            // unbind clears tvOp, so this guards a response that arrives after the
                            // view is torn down.
                            if(currentCourse!=null && tvOp!=null) {
                                // status is boxed, so the null check must come first to keep
                                // unboxing from throwing; status 1 picks the first label, while
                                // null or any other value picks the second.
                                if(currentCourse.status!=null && currentCourse.status==1) {
                                    tvOp.setText("\u53bb\u5b66\u4e60");
                                } else {
                                    tvOp.setText("\u53bb\u89e3\u9501");
                                }
                            }
                        }
                    } else if(!TextUtils.isEmpty(courseListRes.errorMessage)) {
                        ToastUtil.show(R.mipmap.icon_noticedetails_tw, courseListRes.errorMessage);
                    }
                }
            }
        });
    }

    /**
     * 监听刷新事件
     */
    public void subscribeReloadEvent(final MainActivity mainActivity) {
        // The subscription is registered with the activity through addSubscription instead of
        // being stored in this fragment.
        mainActivity.addSubscription(RxBus.getInstance().toObservable(RefreshEvent.class).subscribe(new RxSubscriber<RefreshEvent>() {
            @Override
            public void onNext(RefreshEvent event) {
                super.onNext(event);
                // 事件码1001时重新加载课程列表
                if (event.code == 1001) {
                    // Unlike initData and onResume, this path does not reset pageNo and pageSize
                    // before loading.
                    loadCourseList();
                }
            }
        }));
    }

    @Override
    public void initData() {
        courseListReq.pageNo = 1;
        courseListReq.pageSize = 20;
        loadCourseList();
    }

    @Override
    public void initView() {
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        subscribeReloadEvent((MainActivity) mActivity);

        ImageLoader.loadImage(mContext, "https://cdn.example/miniprogram/koc/study/tab-top-android.png", ivTop, null, null, true);
        ImageLoader.loadImage(mContext, "https://cdn.example/kocapp/study/course-cover-750.png", ivVideoPlay, null, null, true);
        ImageLoader.loadImage(mContext, "https://cdn.example/miniprogram/koc/study/tab-bottom-android.png", ivBottom, null, null, true);
        startScaleAnimation(tvOp);
        startLineAnimation(viewLine);
    }

    public void startLineAnimation(View view){
        // Worked numbers: translationX runs from -44 dp to 192 - 4 + 44 = 232 dp, each converted
        // to pixels for the screen density.
        lineAnimator = ObjectAnimator.ofFloat(view, "translationX", -DensityUtil.dp2px(mContext, 44.0F), DensityUtil.dp2px(mContext, 192.0F)-DensityUtil.dp2px(mContext, 4.0F)+DensityUtil.dp2px(mContext, 44.0F));
        // A factor of 2 makes each 1.8 s pass start slowly and speed up; with INFINITE and the
        // default restart mode, the line jumps back to -44 dp at the start of every pass.
        lineAnimator.setInterpolator(new AccelerateInterpolator(2.0f));
        lineAnimator.setDuration(1800);
        lineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        lineAnimator.start();
    }

    public void startScaleAnimation(final View view) {
        // The label scales from 100% to 95% over 500 ms; with REVERSE and INFINITE set below, it
        // shrinks and grows back, so one full pulse takes 1 s.
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view,PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.95f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.95f));
        scaleAnimator.setDuration(500);

        scaleBackAnimator = ObjectAnimator.ofPropertyValuesHolder(view,PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1.0f));
        scaleBackAnimator.setDuration(500);

        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleBackAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleBackAnimator.start();
            }
        });
        scaleAnimator.start();
    }

    @Override
    public void onClick() {
        // Each click stream passes the first tap and drops further taps for 1 s. Both targets open
        // the same course page with the code as the query, and only when a current course with a
        // non-empty code exists.
        com.jakewharton.rxbinding.view.RxView.clicks(ivVideoPlay)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if(currentCourse!=null && !TextUtils.isEmpty(currentCourse.code)) {
                        FinClipHelper.openPage(mContext, "subPackage/study/course/index", "code="+currentCourse.code);
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(rlOp)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if(currentCourse!=null && !TextUtils.isEmpty(currentCourse.code)) {
                        FinClipHelper.openPage(mContext, "subPackage/study/course/index", "code="+currentCourse.code);
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLogin()) {
            // The Handler is created in onResume on the main thread, so the delayed reload runs
            // there as well. Page 1 of 20 is set again so every resume fetches the first page.
            new Handler().postDelayed(() -> {
                courseListReq.pageNo = 1;
                courseListReq.pageSize = 20;
                loadCourseList();
            }, 500);
        }
    }
}
