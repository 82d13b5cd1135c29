/*
 * Runs the launch screen. initData works out where the launch came from: a push, the "wx" source,
 * a link URI, or "default". It then either shows the privacy dialog or calls dispatchLaunch
 * directly. A default launch may fetch a banner, and once the banner image loads, a 4-second
 * countdown runs. Push, link, scheme and wx launches open MainActivity at once. goToMain is the
 * single exit: it forwards the launch fields to MainActivity, cancels the shared countDownTimer
 * and finishes this screen, while onClick wires the skip text and ad area to the same exit.
 */
package com.bravatro.recommend.modules.splash;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.response.BannerRes;
import com.bravatro.recommend.base.entities.response.JPushRes;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.dialog.PrivacyDialog;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends BaseActivity implements CancelAdapt {
  @BindView(R.id.iv_img)
  ImageView ivImg;
  @BindView(R.id.riv_button)
  RoundedImageView rivButton;
  @BindView(R.id.rl_goto_ad)
  RelativeLayout rlGotoAd;
  @BindView(R.id.tv_skip)
  TextView tvSkip;
  @BindView(R.id.tv_button)
  TextView tvButton;
  /**
   * First entry of the banner response, set only by loadBanner. It stays null when no banner was
   * fetched and is forwarded to MainActivity as "bannerData".
   */
  public BannerRes.ResultBean banner;
  public JPushRes pushRes;
  public String wxData;
  public Uri uriData;
  /**
   * Stays "default" unless initData finds a non-empty "from" extra or a URI with a path.
   * dispatchLaunch branches on this value, and goToMain forwards it as "from".
   */
  public String launchFrom = "default";
  /**
   * Created only after the banner picture is ready. goToMain and onDestroy cancel it and null it,
   * so a pending onFinish does not run after this screen has moved on.
   */
  public CountDownTimer countDownTimer;
  public PrivacyDialog privacyDialog;

  @Override
  public int getLayoutId() {
    setFullScreenStatusBar();
    return R.layout.activity_splash;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    uriData = getIntent().getData();
    Intent intent = getIntent();
    String action = intent.getAction();
    Uri data = intent.getData();
  }

  private void dispatchLaunch() {
    // Only the "default" source can show a banner. A launchFrom value outside the five listed
    // strings matches neither branch, so nothing is started from here.
    if ("default".equals(launchFrom)) {
      long advTime = PrefsHelper.getLong(context, "show_adv_time");
      // the splash banner is requested at most once a day
      if (System.currentTimeMillis() - advTime > 24 * 60 * 60 * 1000) {
        // Reached when the last recorded banner time is more than 86,400,000 ms (24 × 60 × 60 ×
        // 1000) old. A banner shown 23 hours earlier gives 82,800,000, so that launch takes the
        // else branch.
        loadBanner();
      } else {
        goToMain(false);
      }
    } else if ("push".equals(launchFrom) || "appLink".equals(launchFrom) || "scheme".equals(launchFrom) || "wx".equals(launchFrom)) {
      goToMain(false);
    }
  }

  private void loadBanner() {
    // Requests the banner list with the shared URL builder and headers. An error, an unsuccessful
    // body, an empty list or an unusable picture all end in goToMain(false), so the splash does
    // not wait on a missing banner.
    GetRequest<BannerRes> request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-halley/koc/banner/V1/view"));
    request.headers(ApiHelper.buildHeaders());
    request
        .params("id", "")
        .params("mode", 2)
        .params("type", 3)
        .execute(new ApiCallback<BannerRes>() {
          @Override
          public void onError(Response<BannerRes> response) {
            super.onError(response);
            goToMain(false);
          }

          @Override
          public void onSuccess(Response<BannerRes> response) {
            BannerRes res = response.body();
            if (res != null && res.success) {
              if (res.result != null && res.result.size() > 0) {
                // Only the first banner is used. It is stored before it is validated, so even a
                // rejected banner is still forwarded to MainActivity by goToMain.
                banner = res.result.get(0);
                // The picture URL must be non-empty and start with "http"; any other value skips
                // the ad.
                if (banner != null && !TextUtils.isEmpty(banner.bannerPic) && banner.bannerPic.startsWith("http")) {
                  tvButton.setVisibility(View.VISIBLE);
                  // With a usable button image URL, the text button becomes INVISIBLE, keeping its
                  // layout space, and the image is loaded into rivButton instead.
                  if (!TextUtils.isEmpty(banner.buttonUrl) && banner.buttonUrl.startsWith("http")) {
                    tvButton.setVisibility(View.INVISIBLE);
                    Glide.with(context)
                        .load(banner.buttonUrl)
                        .into(rivButton);
                  }
                  ivImg.setVisibility(View.VISIBLE);
                  // The countdown starts only when the picture is ready, so download time does not
                  // eat into the four seconds. A failed load goes straight to main.
                  Glide.with(context).load(banner.bannerPic).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                      goToMain(false);
                      // Returning false lets Glide carry on with its normal failure handling for
                      // the target.
                      return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                      tvSkip.setVisibility(View.VISIBLE);
                      rlGotoAd.setVisibility(View.VISIBLE);
                      countDownTimer = new CountDownTimer(4000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                          // Remaining milliseconds use integer division, so 3,980 ms left shows as
                          // 3s under the skip label.
                          tvSkip.setText("跳过\n" + millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                          // Letting the timer run out counts as not opening the ad, so toAd is
                          // false.
                          goToMain(false);
                        }
                      };
                      countDownTimer.start();
                      return false;
                    }
                  }).into(ivImg);
                  // The time is stored as soon as the picture request starts, not when it
                  // succeeds. A picture that then fails still blocks another banner request for a
                  // day.
                  PrefsHelper.putLong(context, "show_adv_time", System.currentTimeMillis());
                } else {
                  goToMain(false);
                }
              } else {
                goToMain(false);
              }
            } else {
              goToMain(false);
            }
          }
        });


  }

  /**
   * Forwards every launch field to MainActivity under fixed keys, whether or not it is null. It
   * then cancels any running countdown before finish, so the timer cannot fire against a finished
   * screen.
   */
  private void goToMain(boolean toAd) {
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra("toAd", toAd);
    intent.putExtra("from", launchFrom);
    intent.putExtra("bannerData", banner);
    intent.putExtra("pushData", pushRes);
    intent.putExtra("uriData", uriData);
    intent.putExtra("wxExtInfo", wxData);
    startActivity(intent);
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    finish();
  }

  @Override
  public void initData() {
    // Cleared on every splash start, whatever path follows.
    PrefsHelper.putBoolean(context, "isFirstOpenApp", false);
    // A non-empty "from" extra replaces "default". The push and wx sources then read the same
    // "data" extra, but as different types.
    if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
      launchFrom = getIntent().getStringExtra("from");
    }
    if ("push".equals(launchFrom)) {
      pushRes = (JPushRes) getIntent().getSerializableExtra("data");
    } else if ("wx".equals(launchFrom)) {
      wxData = getIntent().getStringExtra("data");
    } else if (getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getPath())) {
      if (getIntent().getData().getScheme() != null && getIntent().getData().getScheme().startsWith("http")) {
        launchFrom = "appLink";
      } else {
        launchFrom = "scheme";
      }
      uriData = getIntent().getData();
    }

    // dispatchLaunch runs here only when consent was given earlier; otherwise it waits for the
    // dialog's agree callback.
    if (PrefsHelper.getBoolean(context, "agree_with_privacy")) {
      dispatchLaunch();
    } else {
      showPrivacyDialog();
    }

    String crash = PrefsHelper.getString(context, "app_crash_log");
    if (!TextUtils.isEmpty(crash)) {
      PrefsHelper.putString(context, "app_crash_log", "");
    }
  }

  private void showPrivacyDialog() {
    // The dialog is built once and reused, but the listener is set again on each call.
    if (privacyDialog == null) {
      (privacyDialog = new PrivacyDialog(context)).builder();
    }

    // Not cancelable, so the dialog cannot be dismissed without choosing agree or refuse.
    privacyDialog.setCancelable(false);
    privacyDialog.setOnPrivacyActionListener(new PrivacyDialog.OnPrivacyActionListener() {
      @Override
      public void onAgree() {
        PrefsHelper.putBoolean(context, "agree_with_privacy", true);
        // SDKs are initialised only after consent, and before the launch continues.
        KocApplication.getInstance().initSdks();
        dispatchLaunch();
        EventTracker.track("user_agreement_click", ActivityRouter.getCurrentPageName(), null);
      }

      @Override
      public void onRefuse() {
        PrefsHelper.putBoolean(context, "agree_with_privacy", false);
        // Refusing stores false and sends the task to the background instead of finishing this
        // activity.
        moveTaskToBack(true);
      }
    });
    privacyDialog.show();
  }

  @Override
  public void initView() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        DensityUtils.dp2px(context, 38f),
        DensityUtils.dp2px(context, 38f)
    );
    // Places the 38 dp skip view 12 dp below the status bar and 20 dp in from the right edge.
    params.setMargins(-1, DensityUtils.getStatusBarHeight(activity) + DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 20f), -1);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    tvSkip.setLayoutParams(params);
    setEventBusEnabled(false);
  }

  @Override
  public void onClick() {
    // throttleFirst passes only the first click in each window: 1000 ms for the ad area, which
    // opens main with toAd true, and 500 ms for the skip text. This damps fast repeated taps on
    // one view.
    com.jakewharton.rxbinding.view.RxView.clicks(rlGotoAd).throttleFirst(1000, TimeUnit.MILLISECONDS)
        .subscribe(v -> goToMain(true));
    com.jakewharton.rxbinding.view.RxView.clicks(tvSkip).throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(v -> goToMain(false));

  }

  @Override
  public void onDestroy() {
    // Covers destruction before the countdown ends, where goToMain never ran to cancel it.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    super.onDestroy();
  }

}
