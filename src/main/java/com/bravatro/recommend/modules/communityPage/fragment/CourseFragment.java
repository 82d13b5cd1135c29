/*
 * Shows a single course card made of three remote images, a pulsing action button and a sweeping
 * line, and sets the button label from the first course of a paged POST request. The loaded course
 * is kept in a field, and a tap on the cover image or the button opens an applet page with that
 * course's code once it has one. The list loads in initData, again whenever an EventMessage with
 * action 1001 arrives on the RxBus, and again 500 ms after each resume while a user is logged in.
 */
package com.bravatro.recommend.modules.communityPage.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.CourseListReq;
import com.bravatro.recommend.base.entities.response.CourseListRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.concurrent.TimeUnit;

public class CourseFragment extends BaseFragment {

    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_video_play)
    ImageView ivVideoPlay;
    @BindView(R.id.rl_op)
    RelativeLayout rlOp;
    @BindView(R.id.tv_op)
    DingTalkJinBuTiFontTextView tvOp;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Null until a successful load returns a non-empty list; the click handlers do nothing while
     * it is null or has no code.
     */
    public CourseListRes.ResultBean course;
    /**
     * One request object reused by every load; initData and onResume set it back to page 1 with 20
     * items before loading.
     */
    public CourseListReq request = new CourseListReq();


    @Override
    public int getContentViewId() {
        return R.layout.fragment_course_0183;
    }

    private void loadCourse() {
        Request httpRequest = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/course/V1/page"));
        httpRequest.headers(ApiHelper.buildHeaders());
        // OkGo.post returns a PostRequest, so this cast gives access to the JSON body upload.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) httpRequest;
        bodyRequest.upJson(ApiHelper.toJsonBody(request));
        bodyRequest.execute(new ApiCallback<CourseListRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<CourseListRes> response) {
                // Keeps ApiCallback's own error handling, then shows a network error toast.
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<CourseListRes> response) {
                CourseListRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        // Only the first course is used; an empty list keeps course and the label
                        // from any earlier load.
                        if (res.result != null && res.result.size() > 0) {
                            course = res.result.get(0);

                            // Skips the label update when tvOp is null, but course is still stored
                            // for the click handlers.
                            if (course != null && tvOp != null) {
                                // status is null-checked before the boxed compare; only 1 gives
                                // the "go study" label, and null or any other value gives "go
                                // unlock".
                                if (course.status != null && course.status == 1) {
                                    tvOp.setText("去学习");
                                } else
                                    tvOp.setText("去解锁");
                            }
                        }
                    } else if (!TextUtils.isEmpty(res.errorMessage)) {
                        // A failed result shows the server message only when it is non-empty;
                        // otherwise the failure passes silently.
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMessage);
                    }
                }
            }
        });
    }

    public void observeEvents(MainActivity activity) {
        // The subscription is handed to the activity, so its lifetime follows the activity's
        // subscriptions, not this fragment's view.
        activity.addSubscription(RxBus.getInstance()
                .toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage message) {
                        super.onNext(message);
                        // Only action 1001 reloads, using whatever page fields the request holds
                        // at that moment.
                        if (message.action == 1001) {
                            loadCourse();
                        }
                    }
                }));
    }

    @Override
    public void initData() {
        request.pageNo = 1;
        request.pageSize = 20;
        loadCourse();
    }

    @Override
    public void initView() {
        // Casting mActivity means this fragment must be hosted by MainActivity.
        observeEvents((MainActivity) mActivity);

        ImageLoader.loadImagePriority(mContext, "https://static.example/miniprogram/koc/study/tab-top-android.png", ivTop, null, null, true);
        ImageLoader.loadImagePriority(mContext, "https://static.example/kocapp/study/course-cover-750.png", ivVideoPlay, null, null, true);
        ImageLoader.loadImagePriority(mContext, "https://static.example/miniprogram/koc/study/tab-bottom-android.png", ivBottom, null, null, true);
        startScaleAnimation(tvOp);
        startLineAnimation(viewLine);
    }

    private ObjectAnimator translateAnimator;

    // 开始直线运动动画
    public void startLineAnimation(View target) {
        // Moves from -44dp to 232dp (192 - 4 + 44), a 276dp sweep that ends 44dp past each side of
        // the 0 to 188dp span.
        translateAnimator = ObjectAnimator.ofFloat(target, "translationX",
                -DensityUtils.dp2px(mContext, 44f),
                DensityUtils.dp2px(mContext, 192f) - DensityUtils.dp2px(mContext, 4f) + DensityUtils.dp2px(mContext, 44f));
        // Factor 2 starts slowly and speeds up; with the default restart mode each 1800 ms pass
        // jumps back to -44dp.
        translateAnimator.setInterpolator(new AccelerateInterpolator(2.0f)); // 加速插值器，先慢后快
        translateAnimator.setDuration(1800); // 设置动画时长
        translateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        translateAnimator.start(); // 启动动画
    }

    private ObjectAnimator shrinkAnimator;
    private ObjectAnimator growAnimator;


    public void startScaleAnimation(View view) {
        // 缩小动画
        PropertyValuesHolder shrinkX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.95f);
        PropertyValuesHolder shrinkY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.95f);
        shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(view, shrinkX, shrinkY);
        shrinkAnimator.setDuration(500); // 单次动画时长

        // 放大动画
        PropertyValuesHolder growX = PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1f);
        PropertyValuesHolder growY = PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1f);
        growAnimator = ObjectAnimator.ofPropertyValuesHolder(view, growX, growY);
        growAnimator.setDuration(500); // 单次动画时长

        // 循环播放
        shrinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // REVERSE with INFINITE makes the shrink animator pulse by itself: 1 to 0.95 in 500 ms,
        // then back to 1 in 500 ms, without end.
        shrinkAnimator.setRepeatMode(ObjectAnimator.REVERSE); // 重复模式为反向，因为我们要实现来回动画

        // 添加动画结束监听器以实现连续播放
        growAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                growAnimator.start(); // 结束后重新开始
            }
        });

        // 开始动画
        shrinkAnimator.start();
    }

    @Override
    public void onClick() {
        // The cover image and the button open the same applet page with "code=" plus the course
        // code, and the 0 ms throttle passes every tap.
        RxView.clicks(ivVideoPlay)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (course != null && !TextUtils.isEmpty(course.code)) {
                        FinClipLauncher.launchApplet(mContext, "subPackage/study/course/index","code=" + course.code);
                    }
                });
        RxView.clicks(rlOp)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (course != null && !TextUtils.isEmpty(course.code)) {
                        FinClipLauncher.launchApplet(mContext, "subPackage/study/course/index", "code=" + course.code);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out resume skips the reload and keeps the last loaded course.
        if (UserSession.getInstance().isLoggedIn()) {
            // A Handler created on the main thread runs the reload there after 500 ms, resetting
            // to page 1 with 20 items first.
            new Handler().postDelayed(() -> {
                request.pageNo = 1;
                request.pageSize = 20;
                loadCourse();
            }, 500);
        }
    }
}
