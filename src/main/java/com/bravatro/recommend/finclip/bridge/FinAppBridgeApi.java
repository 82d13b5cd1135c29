/*
 * Bridges calls from mini-program JavaScript to native Android features. The applet host calls
 * apis() to learn the prefixed action names, then calls invoke() for each call. invoke() tests the
 * action against every name in turn and opens native screens, dialogs, media pickers, share flows,
 * storage or event tracking. Results go back through the ICallback either at once or later:
 * screens started for a result answer in onActivityResult, and picked media goes through
 * handleSelectedMedia into the upload presenter, whose onUploadSuccess and onUploadFailure collect
 * URLs before answering. The callback, activity, upload list, pid and loading dialog are instance
 * fields shared by these paths, so a newer call that stores its callback replaces the one a
 * pending result would answer.
 */
package com.bravatro.recommend.finclip.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvonix.lib.applet.api.BaseApi;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppProcessClient;
import com.syvonix.lib.applet.interfaces.ICallback;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.oss.ImageUploadPresenter;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.UpUrlReq;
import com.bravatro.recommend.base.entities.response.MediaRes;
import com.bravatro.recommend.base.entities.response.MpaasPlatformRes;
import com.bravatro.recommend.base.entities.response.MpaasWorkParamsRes;
import com.bravatro.recommend.base.entities.response.OneFinishRes;
import com.bravatro.recommend.base.entities.response.PageQueryRes;
import com.bravatro.recommend.base.entities.response.ProvideToMpaasImgRes;
import com.bravatro.recommend.base.entities.response.TrackBusinessRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.base.entities.response.UploadUrlRes;
import com.bravatro.recommend.base.entities.response.WXSubscribeMsgRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.FileSaver;
import com.bravatro.recommend.util.FileUtil;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.modules.acount.login.LoginActivity;
import com.bravatro.recommend.modules.communityPage.activity.InteractionPublishActivity;
import com.bravatro.recommend.modules.minePage.activity.ActivityRateActivity;
import com.bravatro.recommend.modules.minePage.activity.AddressManagerActivity;
import com.bravatro.recommend.modules.minePage.activity.AuthAuthorizeActivity;
import com.bravatro.recommend.modules.minePage.activity.BindBankOfEnterpriseActivity;
import com.bravatro.recommend.modules.minePage.activity.BlackUserListActivity;
import com.bravatro.recommend.modules.minePage.activity.EnterpriseAuthOfPaymentActivity;
import com.bravatro.recommend.modules.minePage.activity.PersonalAuthActivity;
import com.bravatro.recommend.modules.minePage.activity.PlatformAuthActivity;
import com.bravatro.recommend.modules.minePage.activity.PlatformAuthImgLinkActivity;
import com.bravatro.recommend.modules.workPage.activity.WorkBackHaulActivity;
import com.bravatro.recommend.modules.workPage.activity.WorkUpLinkActivity;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DownloadCallback;
import com.bravatro.recommend.utils.httpUtil.DownloadUtil;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.DoneFeeDialog;
import com.bravatro.recommend.views.dialog.DoneNoFeeDialog;
import com.bravatro.recommend.views.dialog.ShareDialog;
import com.bravatro.recommend.views.dialog.UpImgDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;
import com.bravatro.recommend.views.dialog.custom.CustomDialog;
import com.bravatro.recommend.wxapi.WeChatUtils;
import com.bravatro.recommend.wxapi.WxShareHelper;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义 Api 类，继承 {@link BaseApi}。 提供自定义api功能。
 */
public class FinAppBridgeApi extends BaseApi implements ImageUploadPresenter.UploadCallback {
  /**
   * Added in front of every name in supportedApis, both when registering with the host and when
   * matching actions, so the JS action "rh_share" reaches the share branch.
   */
  public static String apiPrefix = "rh_";
  /**
   * Unprefixed action names. apis() registers them with the prefix, while caniuse compares
   * requests against them as they stand here.
   */
  public static String[] supportedApis =
      new String[] {
          "getSSOUserAsync",
          "setStorageAsync",
          "getStorageAsync",
          "removeStorageAsync",
          "navigateToNative",
          "chooseAddress",
          "showDocument",
          "previewMedia",
          "chooseMedia",
          "uploadFile",
          "appToMiniProgram",
          "login",
          "openCustomerServiceChat",
          "navigatePopToMini",
          "navigatePop",
          "navigatePopTo",
          "showToast",
          "showLoading",
          "hideLoading",
          "share",
          "apiInterceptor",
          "saveDocument",
          "authorize",
          "launchWechat",
          "showModal",
          "track",
          "openAppSetting",
          "getVideoPoster",
          "toAuth",
          "toSignManager",
          "caniuse",
          "showFirstOrderPop",
          "sendWechatMessage",
          "logout",
          "updateUserInfo",
          "refreshHomeView",
          "launchSocialScheme",
          "setClipboardData",
          "getClipboardData",
          "saveBusiness",
          "getStatusBarHeight"
      };

  /**
   * Context from the constructor, used for intents, permission checks, preferences and Glide.
   */
  public Context context;
  /**
   * Replaced at the start of each invoke() with the applet process activity, so dialogs and routes
   * attach to the screen showing the mini program. Asynchronous callbacks use whatever value the
   * field holds when they run.
   */
  public Activity activity;
  /**
   * Callback of the latest call that waits for a deferred result (login, address, auth, media).
   * onActivityResult and the upload callbacks answer it once and then set it to null.
   */
  public ICallback callback;
  /**
   * Files of the current upload batch. Each upload flag stays null while pending, becomes true on
   * success and false on failure; allImagesUploaded relies on this to know the batch has settled.
   */
  public List<UploadImgRes> uploadImages = new ArrayList<>();
  /**
   * Set by chooseMedia. When non-empty, finished uploads are registered with the backend under
   * this id before answering; otherwise the raw URLs are returned.
   */
  public String pid = "";
  /**
   * At most one loading dialog is kept: showLoading dismisses the previous one first, and
   * dismissLoading sets this field to null.
   */
  public CustomDialog loadingDialog;
  /**
   * Created on the first upload with this object as its callback, then reused for later batches.
   */
  public ImageUploadPresenter uploader;
  /**
   * Settings dialog that showSettingsDialog reuses while the activity it was built for is still
   * the current one.
   */
  public DefaultDialog defaultDialog;
  /**
   * Activity that defaultDialog was built for, so the cached dialog is never shown over a
   * different activity.
   */
  private Activity defaultDialogActivity;
  /**
   * 避免重复调用{@link Activity#onActivityResult(int, int, Intent)}的问题标记
   */
  public boolean resultConsumed = false;

  public FinAppBridgeApi(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public String[] apis() {
    // Builds the registered names by prefixing each entry in supportedApis order; for example
    // "login" becomes "rh_login".
    List<String> list = new ArrayList<>();
    for (String supportedApi : supportedApis) {
      list.add(apiPrefix + supportedApi);
    }
    return list.toArray(new String[0]);
  }

  /**
   * 小程序js中调用该Api时，会调用该方法进行处理。
   * 在 JS 中调用自定义 Api 时的参数为 {@link JSONObject} 类型，如果传递了回调函数则返回值也需要传递 {@link ICallback} 。
   *
   * @param action   Api 名称，通常用命名空间的方式命名
   * @param params   调用参数
   * @param callback 小程序 JS 处使用异步回调时，在 Native 处需要调用该 Callback 将结果返回。
   */
  @Override
  public void invoke(String action, JSONObject params, ICallback callback) {
    // Fetched again on every call because the foreground applet activity can change between calls.
    // It may be null, and only some branches check for that.
    activity = FinAppProcessClient.INSTANCE.getAppletProcessActivity();
    // Logs the action and the pretty-printed params for debugging.
    Logger.d("Action: " + action + "\nJSONObject: \n" + AppUtils.formatJson(params.toString()));
    // Each action below is tested with its own if rather than else-if, and compared ignoring case,
    // so "RH_LOGIN" also matches. An empty action does nothing.
    if (!TextUtils.isEmpty(action) && params != null) {
      // 自定义 api 的使用
      if ((apiPrefix + "login").equalsIgnoreCase(action)) {
        // Reset before starting the login screen so that the next onActivityResult is handled; the
        // callback is kept because the result arrives later with request code 1003.
        resultConsumed = false;
        this.callback = callback;
        Intent loginIntent = new Intent(context, LoginActivity.class);
        callback.startActivityForResult(loginIntent, 1003);
      }
      if ((apiPrefix + "updateUserInfo").equalsIgnoreCase(action)) {
        // Posts app event code 1002 through EventPoster; nothing is returned to the callback.
        EventPoster.postCode(1002);
      }
      if ((apiPrefix + "navigateToNative").equalsIgnoreCase(action)) {
        // The url selects a native destination. An empty or unknown url falls through without
        // opening anything or answering the callback.
        String url = params.optString("url");
        if (!TextUtils.isEmpty(url)) {
          Intent intent;
          switch (url) {
            //首页
            case "goto/homePage": {
              ActivityRouter.openMainTab(activity, 0);
              break;
            }
            //去看看
            case "goto/goodsPage": {
              ActivityRouter.openGoods(activity);
              break;
            }
            //问卷、等有外链跳转
            case "goto/webview": {
              // The target address is the "data" string taken from params.
              ActivityRouter.openWebPage(activity, null, params.optString("data"), true);
              break;
            }
            //信用分
            case "goto/profile/creditScore": {
              ActivityRouter.openScore(activity);
              break;
            }
            //钱包
            case "goto/profile/wallet": {
              ActivityRouter.openWalletPage(activity);
              break;
            }
            //个人信息
            case "goto/profile/info": {
              ActivityRouter.openUserInfo(activity);
              break;
            }
            //卡片列表
            case "goto/profile/card": {
              // Opens the card list with null and false, whereas the channel route below passes
              // "activity" and true.
              ActivityRouter.openCardList(activity, null, false);
              break;
            }
            //到授权卡页面
            case "goto/profile/cardAuth": {
              // The "data" string is parsed into MpaasPlatformRes, and nothing opens unless
              // platform is present. When authorize is true, AuthAuthorizeActivity opens, and
              // platformId is added only if expireAuth is true. Otherwise platform 5 opens the
              // image-link auth screen and any other value opens the standard auth screen. All
              // three screens get platform and from=apply.
              if (!TextUtils.isEmpty(params.optString("data"))) {
                MpaasPlatformRes data = new Gson().fromJson(params.optString("data"), MpaasPlatformRes.class);
                if (data != null && data.platform != null) {
                  if (data.authorize != null && data.authorize) {
                    intent = new Intent(context, AuthAuthorizeActivity.class);
                    if (data.expireAuth != null && data.expireAuth) {
                      intent.putExtra("platformId", String.valueOf(data.platformId));
                    }
                  } else if (data.platform == 5) {
                    intent = new Intent(context, PlatformAuthImgLinkActivity.class);
                  } else {
                    intent = new Intent(context, PlatformAuthActivity.class);
                  }
                  intent.putExtra("platform", data.platform);
                  intent.putExtra("from", "apply");
                  callback.startActivity(intent);
                }
              }
              break;
            }
            //到渠道页
            case "goto/profile/cardAuth/channel": {
              ActivityRouter.openCardList(activity, "activity", true);
              break;
            }
            //绑定打款方式
            case "goto/bindPayment": {
              // Does nothing when there is no user info. A status of exactly 0 opens the
              // enterprise payment auth screen, while null or any other value opens bank binding;
              // both get forType 1.
              if (UserSession.getInstance().getUserInfo() != null) {
                if (UserSession.getInstance().getUserInfo().adjustCorporateBankStatus != null &&
                    UserSession.getInstance().getUserInfo().adjustCorporateBankStatus == 0) {
                  intent = new Intent(context, EnterpriseAuthOfPaymentActivity.class);
                } else {
                  intent = new Intent(context, BindBankOfEnterpriseActivity.class);
                }
                intent.putExtra("forType", 1);
                // Started on the applet activity directly rather than through the host callback as
                // the other routes do.
                activity.startActivity(intent);
              }
              break;
            }
            //任务列表
            case "goto/homePage/taskList": {
              // Opens the notice list only when the parsed data has a non-empty taskCode.
              if (!TextUtils.isEmpty(params.optString("data"))) {
                MpaasWorkParamsRes data = new Gson().fromJson(params.optString("data"), MpaasWorkParamsRes.class);
                if (data != null && !TextUtils.isEmpty(data.taskCode)) {
                  ActivityRouter.openNoticeList(activity, data.taskCode, null);
                }
              }
              break;
            }
            //签约落地页
            case "goto/profile/signing/landing": {
              ActivityRouter.openSignGuide(activity, "banner");
              break;
            }
            //活动关卡
            case "goto/profile/activity/center/progress": {
              if (!TextUtils.isEmpty(params.optString("data"))) {
                MpaasWorkParamsRes data = new Gson().fromJson(params.optString("data"), MpaasWorkParamsRes.class);
                if (data != null) {
                  // Runs through UserSession.runOrLogin with the context, so login state decides
                  // whether the lambda runs; data and callback are captured for it.
                  UserSession.getInstance().runOrLogin(context, () -> {
                    Intent rateIntent = new Intent(context, ActivityRateActivity.class);
                    rateIntent.putExtra("activityCode", data.activityCode);
                    callback.startActivity(rateIntent);
                  });
                }
              }
              break;
            }
            //发布内容
            case "goto/issueContent": {
              if (!TextUtils.isEmpty(params.optString("data"))) {
                MpaasWorkParamsRes data = new Gson().fromJson(params.optString("data"), MpaasWorkParamsRes.class);
                if (data != null) {
                  UserSession.getInstance().runOrLogin(context, () -> {
                    Intent publishIntent = new Intent(context, InteractionPublishActivity.class);
                    publishIntent.putExtra("from", "miniProgram");
                    // The parsed object itself is put as an extra, so MpaasWorkParamsRes must be
                    // Parcelable or Serializable.
                    publishIntent.putExtra("data", data);
                    callback.startActivity(publishIntent);
                  });
                }
              }
              break;
            }
            //会话
            case "goto/chat": {
              if (!TextUtils.isEmpty(params.optString("data"))) {
                MpaasWorkParamsRes data = new Gson().fromJson(params.optString("data"), MpaasWorkParamsRes.class);
                if (data != null) {
                  // Parsed data opens a one-to-one chat with chatId and chatName behind the login
                  // gate. If Gson yields null, the general customer chat opens instead. An empty
                  // data string opens neither.
                  UserSession.getInstance().runOrLogin(context, () -> KocTIMUtils.startC2CChat(activity, data.chatId, data.chatName));
                } else {
                  KocTIMUtils.toOpenCustomerChat(activity, null, null);
                }
              }
              break;
            }
            //灵感页
            case "goto/inspiration": {
              ActivityRouter.openInspiration(activity);
              break;
            }
            //作品回传页面
            case "goto/work/backhaul": {
              if (!TextUtils.isEmpty(params.optString("data"))) {
                MpaasWorkParamsRes data = new Gson().fromJson(params.optString("data"), MpaasWorkParamsRes.class);
                // Opens only when String.valueOf(data.id) passes AppUtils.isNumeric; the whole
                // object goes along as mpaasData.
                if (data != null && AppUtils.isNumeric(String.valueOf(data.id))) {
                  intent = new Intent(context, WorkBackHaulActivity.class);
                  intent.putExtra("mpaasData", data);
                  callback.startActivity(intent);
                }
              }
              break;
            }
            //作品上传链接页面
            case "goto/work/uplink": {
              if (!TextUtils.isEmpty(params.optString("data"))) {
                MpaasWorkParamsRes data = new Gson().fromJson(params.optString("data"), MpaasWorkParamsRes.class);
                // Unlike the backhaul route, only a non-null id is required here.
                if (data != null && data.id != null) {
                  intent = new Intent(context, WorkUpLinkActivity.class);
                  intent.putExtra("mpaasData", data);
                  callback.startActivity(intent);
                }
              }
              break;
            }
            //黑名单列表
            case "goto/blackList": {
              // Uses runIfLoggedIn, which takes no context, unlike runOrLogin; the blacklist
              // screen starts through the host callback.
              UserSession.getInstance().runIfLoggedIn(() -> {
                Intent blackListIntent = new Intent(context, BlackUserListActivity.class);
                callback.startActivity(blackListIntent);
              });
              break;
            }
            default: {
              break;
            }
          }
        }
      }

      if ((apiPrefix + "navigatePopTo").equalsIgnoreCase(action)) {
        String router = params.optString("router");
        // Maps the router to an index first, then the index to a route. optString gives "" for a
        // missing router, which matches no case, so the index stays -1 and nothing happens.
        int currentItem = -1;
        switch (router) {
          //首页
          case "goto/homePage": {
            currentItem = 0;
            break;
          }
          //合作
          case "goto/cooperation": {
            currentItem = 1;
            break;
          }
          //社区
          case "goto/community": {
            currentItem = 2;
            break;
          }
          //我的
          case "goto/profile": {
            currentItem = 3;
            break;
          }
          //去看看
          case "goto/goodsPage": {
            currentItem = 4;
            break;
          }
          //钱包
          case "goto/profile/wallet": {
            currentItem = 5;
            break;
          }
          default: {
            break;
          }
        }
        switch (currentItem) {
          case 0: {
            ActivityRouter.openMainTab(activity, 0);
            break;
          }
          case 1: {
            ActivityRouter.openMainTab(activity, 1);
            break;
          }
          case 2: {
            ActivityRouter.openMainTab(activity, 2);
            break;
          }
          case 3: {
            // The profile index opens main tab 4, not 3, so the router indices do not equal the
            // tab positions.
            ActivityRouter.openMainTab(activity, 4);
            break;
          }
          case 4: {
            ActivityRouter.openGoods(activity);
            break;
          }
          case 5: {
            // Event 1012 is posted before the wallet route opens.
            EventPoster.postCode(1012);
            ActivityRouter.openWalletPage(activity);
            break;
          }
          default: {
            break;
          }
        }
      }

      if ((apiPrefix + "navigatePop").equalsIgnoreCase(action)) {
        // Closes applets through the host's applet API manager. "rh_navigatePopTo" does not land
        // here because the whole name is compared.
        FinAppClient.INSTANCE.getAppletApiManager().closeApplets();
      }

      //默认收货地址选择
      if ((apiPrefix + "chooseAddress").equalsIgnoreCase(action)) {
        // The callback is stored and resultConsumed reset inside the lambda, so nothing waits for
        // a result if the login gate stops the lambda. The address screen opens with type 1 and
        // answers with request code 1001.
        UserSession.getInstance().runOrLogin(context, () -> {
          resultConsumed = false;
          this.callback = callback;
          Intent addressIntent = new Intent(context, AddressManagerActivity.class);
          addressIntent.putExtra("type", 1);
          callback.startActivityForResult(addressIntent, 1001);
        });
      }
      //到个人认证
      if ((apiPrefix + "toAuth").equalsIgnoreCase(action)) {
        // Same login-gated pattern as chooseAddress, with the personal auth screen answering under
        // request code 1004.
        UserSession.getInstance().runOrLogin(context, () -> {
          resultConsumed = false;
          this.callback = callback;
          Intent authIntent = new Intent(context, PersonalAuthActivity.class);
          callback.startActivityForResult(authIntent, 1004);
        });
      }
      //到签收管理
      if ((apiPrefix + "toSignManager").equalsIgnoreCase(action)) {
        ActivityRouter.openSignManager(activity);
      }
      //跳转系统通知权限界面
      if ((apiPrefix + "openAppSetting").equalsIgnoreCase(action)) {
        AppUtils.openNotificationSettings(context);
      }
      //上传资料
      if ((apiPrefix + "chooseMedia").equalsIgnoreCase(action)) {
        // Keeps the callback and pid for the later upload result. mediaType and sourceType are
        // optional arrays, and only a one-element array narrows the choice.
        this.callback = callback;
        pid = params.optString("pid");
        JSONArray mediaType = params.optJSONArray("mediaType");
        JSONArray sourceType = params.optJSONArray("sourceType");
        //文件
        if (mediaType != null && mediaType.length() == 1 && "file".equals(mediaType.optString(0))) {
          resultConsumed = false;
          this.callback = callback;
          JSONArray acceptMimeTypes = params.optJSONArray("mime");
          String[] mimeTypes = null;
          if (acceptMimeTypes != null && acceptMimeTypes.length() > 0) {
            mimeTypes = new String[acceptMimeTypes.length()];
            for (int i = 0; i < acceptMimeTypes.length(); i++) {
              mimeTypes[i] = acceptMimeTypes.optString(i);
            }
          }
          Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
          chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
          chooseFile.setType("*/*"); // 设置 MIME 类型为所有类型
          if (mimeTypes != null && mimeTypes.length > 0) {
            chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes); // 设置多个可接受的 MIME 类型
          }
          callback.startActivityForResult(chooseFile, 1002);
        } else {
          // Defaults to all media; a lone "image" or "video" narrows the picker, and any other
          // value keeps all.
          int mimeType = SelectMimeType.ofAll();
          if (mediaType != null && mediaType.length() == 1) {
            if ("image".equals(mediaType.optString(0)))
              mimeType = SelectMimeType.ofImage();
            else if ("video".equals(mediaType.optString(0)))
              mimeType = SelectMimeType.ofVideo();
          }

          // A lone "album" opens the gallery with count as the maximum when it is numeric, else 1,
          // so "3" gives 3 and "abc" gives 1. A lone "camera" opens the camera, and any other lone
          // value does nothing. A missing or multi-value sourceType shows a chooser dialog
          // instead.
          if (sourceType != null && sourceType.length() == 1) {
            if ("album".equals(sourceType.optString(0))) {
              int maxSelectNum = AppUtils.isNumeric(params.optString("count")) ? params.optInt("count") : 1;
              openGallery(false, mimeType, maxSelectNum);
            } else if ("camera".equals(sourceType.optString(0))) {
              openCamera(mimeType);
            }
          } else {
            UpImgDialog dialog = new UpImgDialog(activity);
            dialog.build();
            dialog.setCancelable(true);
            // The dialog title follows the narrowed media kind.
            if (mimeType == SelectMimeType.ofAll()) {
              dialog.setTitle("选择视频/图片\n选择您需的视频/图片上传");
            } else if (mimeType == SelectMimeType.ofImage()) {
              dialog.setTitle("选择图片\n选择您需的图片上传");
            } else if (mimeType == SelectMimeType.ofVideo()) {
              dialog.setTitle("选择视频\n选择您需的视频上传");
            }
            // Copied into a final local so the anonymous listener can use it.
            final int pickType = mimeType;
            dialog.setCallback(new UpImgDialog.OnPickListener() {
              @Override
              public void onOpenCamera() {
                // The camera option reuses the media kind chosen above.
                openCamera(pickType);
              }

              @Override
              public void onOpenPics() {
                // count is read again when the gallery option is tapped, with the same numeric
                // fallback to 1.
                int maxSelectNum = AppUtils.isNumeric(params.optString("count")) ? params.optInt("count") : 1;
                openGallery(false, pickType, maxSelectNum);
              }
            });
            dialog.show();
          }
        }
      }
      //文件预览接口
      if ((apiPrefix + "showDocument").equalsIgnoreCase(action)) {
        // An image URL opens the viewer at index 0. Any other file is opened or downloaded under
        // the name after the last "/", so ".../docs/report.pdf" gives "report.pdf". An empty url
        // shows a failure toast.
        String url = params.optString("url");
        if (!TextUtils.isEmpty(url)) {
          if (AppUtils.isImageFile(url)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(url);
            ActivityRouter.openImageViewer(activity, 0, list);
          } else {
            if (activity != null) {
              FileUtil.openOrDownloadFile(activity, url, AppUtils.substringAfterLast(url, "/"));
            }
          }
        } else {
          ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "文件url不存在");
        }
      }
      //媒体预览
      if ((apiPrefix + "previewMedia").equalsIgnoreCase(action)) {
        // The whole params object is parsed into MediaRes; an empty or missing sources list does
        // nothing.
        MediaRes mediaRes = new Gson().fromJson(params.toString(), MediaRes.class);
        if (mediaRes != null && mediaRes.sources != null && mediaRes.sources.size() > 0) {
          // With one source, an image opens the viewer (an empty url is skipped) and a video opens
          // the player; other types do nothing.
          if (mediaRes.sources.size() == 1) {
            if ("image".equals(mediaRes.sources.get(0).type)) {
              ArrayList<String> list = new ArrayList<>();
              for (int i = 0; i < mediaRes.sources.size(); i++) {
                if (!TextUtils.isEmpty(mediaRes.sources.get(i).url)) {
                  list.add(mediaRes.sources.get(i).url);
                }
              }
              ActivityRouter.openImageViewer(activity, 0, list);
            } else if ("video".equals(mediaRes.sources.get(0).type)) {
              if (!TextUtils.isEmpty(mediaRes.sources.get(0).url)) {
                ActivityRouter.openVideoPlayer(activity, mediaRes.sources.get(0).url);
              }
            }
          } else {
            // With several sources, current picks the item and defaults to 0. For an image, the
            // viewer gets every image-typed url, and the index falls back to 0 when current
            // exceeds that list. Example: sources [video, image, image] with current 2 give a list
            // of 2, so 2 > 1 and the index becomes 0.
            int current = mediaRes.current != null ? mediaRes.current : 0;
            if ("image".equals(mediaRes.sources.get(current).type)) {
              ArrayList<String> list = new ArrayList<>();
              for (int i = 0; i < mediaRes.sources.size(); i++) {
                if ("image".equalsIgnoreCase(mediaRes.sources.get(i).type)) {
                  list.add(mediaRes.sources.get(i).url);
                }
              }
              ActivityRouter.openImageViewer(activity, current > list.size() - 1 ? 0 : current, list);
            } else if ("video".equals(mediaRes.sources.get(current).type)) {
              // When the current item is a video, only that video plays.
              ActivityRouter.openVideoPlayer(activity, mediaRes.sources.get(current).url);
            }
          }
        }
      }
      //保存海报
      if ((apiPrefix + "saveDocument").equalsIgnoreCase(action)) {
        int writePermission;
        // Without write storage permission, only a settings dialog appears and the callback gets
        // no answer.
        writePermission = androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
          showSettingsDialog("无法保存", "请在设置中开启Acme的存储权限，以便保存海报！");
        } else {
          //保存文件
          MediaRes mediaRes = new Gson().fromJson(params.toString(), MediaRes.class);
          if (mediaRes != null && mediaRes.url.size() > 0) {
            // For base64 entries, the part after the first comma is kept, so "header,BODY" saves
            // "BODY", and each entry is decoded and saved as a bitmap. Other types are handed to
            // FileSaver with the download directory.
            if ("base64".equalsIgnoreCase(mediaRes.type)) {
              for (int i = 0; i < mediaRes.url.size(); i++) {
                String base64 = mediaRes.url.get(i).contains(",") ? mediaRes.url.get(i).split(",")[1] : mediaRes.url.get(i);
                AppUtils.saveBitmap(context, AppUtils.decodeBase64ToBitmap(base64), true, true);
              }
            } else {
              FileSaver.saveFiles(activity, mediaRes.url, AppUtils.getDownloadDir());
            }
            // Success is reported once the save calls return. An empty url list sends no answer.
            try {
              JSONObject result = new JSONObject();
              result.put("success", true);
              callback.onSuccess(result);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
      }
      //获取视频封面图生成base64
      if ((apiPrefix + "getVideoPoster").equalsIgnoreCase(action)) {
        String url = params.optString("url");
        if (!TextUtils.isEmpty(url)) {
          RequestManager manager = Glide.with(context);
          // frame(0L) makes Glide decode the video frame at time zero as the poster image.
          manager.setDefaultRequestOptions(new RequestOptions().frame(0L).autoClone());
          manager.load(url).into(
              new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                  // The drawable is cast to BitmapDrawable, and its bitmap is returned as a jpg
                  // data URL with spaces and line breaks removed from the base64 text. An empty
                  // url or a failed load sends no answer.
                  BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                  try {
                    JSONObject result = new JSONObject();
                    result.put("success", true);
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    String base64 = "data:image/jpg;base64," + AppUtils.bitmapToBase64(bitmap).replace(" ", "").replace("\n", "");
                    result.put("result", base64);
                    callback.onSuccess(result);
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              });
        }
      }
      //调用微信小程序
      if ((apiPrefix + "appToMiniProgram").equalsIgnoreCase(action)) {
        // A missing appId or path becomes null and a missing miniprogramType becomes -1; nothing
        // happens without an appId.
        String appId = params.has("appId") ? params.optString("appId") : null;
        String path = params.has("path") ? params.optString("path") : null;
        int miniprogramType = params.has("miniprogramType") ? params.optInt("miniprogramType") : -1;
        if (!TextUtils.isEmpty(appId)) {
          WeChatUtils.openMiniProgram(activity, appId, path, miniprogramType);
        }
      }
      //打开客服会话
      if ((apiPrefix + "openCustomerServiceChat").equalsIgnoreCase(action)) {
        // With extInfo present, corpId and extInfo.url are passed; otherwise both arguments are
        // null.
        if (params.optJSONObject("extInfo") != null) {
          KocTIMUtils.toOpenCustomerChat(activity, params.optString("corpId"),
              params.optJSONObject("extInfo").optString("url"));
        } else {
          KocTIMUtils.toOpenCustomerChat(activity, null, null);
        }
      }
      //打开第三方app
      if ((apiPrefix + "launchSocialScheme").equalsIgnoreCase(action)) {
        String url = params.optString("scheme") + params.optString("target");
        if (!TextUtils.isEmpty(url)) {
          try {
            if (url.startsWith("alipays") && context.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone") == null) {
              ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "请确认您是否已安装支付宝APP！");
            } else {
              callback.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
          } catch (Exception e) {
            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "您所打开的第三方APP未安装！");
            e.printStackTrace();
          }
        }
      }
      //唤起微信APP
      if ((apiPrefix + "launchWechat").equalsIgnoreCase(action)) {
        WeChatUtils.openWeChatApp(context);
      }
      //分享
      if ((apiPrefix + "share").equalsIgnoreCase(action)) {
        // Sharing requires the WeChat app, otherwise only a toast is shown. thumbData is treated
        // as base64 when thumbDataType is "base64", and as a URL or path for Glide otherwise.
        if (KocApplication.wxApi.isWXAppInstalled()) {
          String shareType = params.optString("shareType");
          Boolean thumbBase64 = false;
          String thumbData = "";
          if (params.has("thumbDataType") && "base64".equalsIgnoreCase(params.optString("thumbDataType"))) {
            thumbBase64 = true;
          }
          if (params.has("thumbData") && !TextUtils.isEmpty(params.optString("thumbData"))) {
            thumbData = params.optString("thumbData");
          }
          switch (shareType) {
            case "miniProgram": {
              // A base64 thumbnail is decoded at once. Any other thumbnail loads asynchronously
              // through Glide and the share happens in its callback, with a null thumbnail if
              // loading fails so the share still goes out.
              if (thumbBase64) {
                WxShareHelper.getInstance(context).shareMiniProgram(params.optString("title"), params.optString("description"), params.optString("path"), AppUtils.decodeBase64ToBitmap(thumbData));
              } else {
                Glide.with(context).asBitmap().load(thumbData).into(new SimpleTarget<Bitmap>() {
                  @Override
                  public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    WxShareHelper.getInstance(context).shareMiniProgram(params.optString("title"), params.optString("description"), params.optString("path"), resource);
                  }

                  @Override
                  public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    //加载失败，不用错误图直接分享
                    WxShareHelper.getInstance(context).shareMiniProgram(params.optString("title"), params.optString("description"), params.optString("path"), null);
                  }
                });
              }
              break;
            }
            case "web": {
              // A web share needs webpageUrl. scene comes from optInt, which gives 0 when it is
              // missing.
              if (!TextUtils.isEmpty(params.optString("webpageUrl"))) {
                if (thumbBase64) {
                  WxShareHelper.getInstance(context).shareWebPage(params.optString("webpageUrl"),
                      params.optString("title"), params.optString("description"), AppUtils.decodeBase64ToBitmap(thumbData), params.optInt("scene"));
                } else {
                  Glide.with(context).asBitmap().load(thumbData).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                      WxShareHelper.getInstance(context).shareWebPage(params.optString("webpageUrl"),
                          params.optString("title"), params.optString("description"), resource, params.optInt("scene"));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                      //加载失败，不用错误图直接分享
                      WxShareHelper.getInstance(context).shareWebPage(params.optString("webpageUrl"),
                          params.optString("title"), params.optString("description"), null, params.optInt("scene"));
                    }
                  });
                }
              }
              break;
            }
            case "image": {
              // An image share uses thumbData as the image itself. Base64 is saved to a file first
              // with both saveBitmap flags false; any other value is downloaded into the cache
              // directory as koc_<millis>.png and shared once the download finishes.
              if (!TextUtils.isEmpty(thumbData)) {
                if (thumbBase64) {
                  WxShareHelper.getInstance(context).shareImage(AppUtils.saveBitmap(context, AppUtils.decodeBase64ToBitmap(thumbData), false, false), params.optInt("scene"));
                } else {
                  downloadAndShareFile(shareType, thumbData, "koc_" + System.currentTimeMillis() + ".png", params.optInt("scene"));
                }
              }
              break;
            }
            case "video": {
              if (!TextUtils.isEmpty(params.optString("videoUrl"))) {
                // Video shares follow the same base64 or Glide thumbnail pattern as mini-program
                // shares and need a non-empty videoUrl.
                if (thumbBase64) {
                  WxShareHelper.getInstance(context).shareVideo(params.optString("videoUrl"),
                      params.optString("title"), params.optString("description"), AppUtils.decodeBase64ToBitmap(thumbData), params.optInt("scene"));
                } else {
                  Glide.with(context).asBitmap().load(thumbData).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                      WxShareHelper.getInstance(context).shareVideo(params.optString("videoUrl"),
                          params.optString("title"), params.optString("description"), resource, params.optInt("scene"));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                      //加载失败，不用错误图直接分享
                      WxShareHelper.getInstance(context).shareVideo(params.optString("videoUrl"),
                          params.optString("title"), params.optString("description"), null, params.optInt("scene"));
                    }
                  });
                }
              }
              break;
            }
            case "file": {
              // Downloads fileUrl under fileName and shares it after download; scene is passed on,
              // but the file branch of downloadAndShareFile shares by path alone.
              downloadAndShareFile(shareType, params.optString("fileUrl"), params.optString("fileName"), params.optInt("scene"));
              break;
            }
            case "text": {
              if (!TextUtils.isEmpty(params.optString("text"))) {
                // A text share needs non-empty text.
                WxShareHelper.getInstance(context).shareText(params.optString("text"), params.optInt("scene"));
              }
              break;
            }
            default:
              break;
          }
        } else {
          ToastUtils.showIconToast(null, "无法使用该功能，请安装微信后重试");
        }
      }
      //微信订阅消息
      if ((apiPrefix + "sendWechatMessage").equalsIgnoreCase(action)) {
        // The request is kept in KocApplication.subscribeMsg, where code outside this method can
        // read it. scene is parsed when numeric and otherwise set to 1000; template_id takes
        // precedence over templateId; reserved is copied only when non-empty.
        WXSubscribeMsgRes subscribeMsgRes = new Gson().fromJson(params.toString(), WXSubscribeMsgRes.class);
        if (subscribeMsgRes != null) {
          KocApplication.subscribeMsg = subscribeMsgRes;
          SubscribeMessage.Req req = new SubscribeMessage.Req();
          if (AppUtils.isNumeric(KocApplication.subscribeMsg.scene)) {
            req.scene = Integer.parseInt(KocApplication.subscribeMsg.scene);
          } else {
            req.scene = 1000;
          }
          if (!TextUtils.isEmpty(KocApplication.subscribeMsg.template_id)) {
            req.templateID = KocApplication.subscribeMsg.template_id;
          } else if (!TextUtils.isEmpty(KocApplication.subscribeMsg.templateId)) {
            req.templateID = KocApplication.subscribeMsg.templateId;
          }
          if (!TextUtils.isEmpty(KocApplication.subscribeMsg.reserved)) {
            req.reserved = KocApplication.subscribeMsg.reserved;
          }
          // Sent through the app-wide WeChat API; no answer goes back to the callback.
          KocApplication.wxApi.sendReq(req);
        }
      }
      //埋点
      if ((apiPrefix + "track").equalsIgnoreCase(action)) {
        // Only calls with an eid are tracked. params is passed as a JSON object when its string
        // form is non-empty, and as null otherwise.
        if (params.has("eid")) {
          String eid = params.optString("eid");
          if (!TextUtils.isEmpty(params.optString("params"))) {
            EventTracker.track(eid, null, params.optJSONObject("params"));
          } else {
            EventTracker.track(eid, null, null);
          }
        }
      }
      //浏览记录
      if ((apiPrefix + "saveBusiness").equalsIgnoreCase(action)) {
        // Runs only when logged in. Browsing history is stored per user as JSON under "koc_" plus
        // the user id. A visit whose id is already present only refreshes that entry's visitDate;
        // a new id is appended.
        UserSession.getInstance().runIfLoggedIn(() -> {
          if (!TextUtils.isEmpty(params.toString())) {
            PageQueryRes.ResultBean data = new Gson().fromJson(params.toString(), PageQueryRes.ResultBean.class);
            if (data != null && data.id != null) {
              data.visitDate = DateUtil.toMillis(DateUtil.now());
              if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                TrackBusinessRes trackBusinessRes = null;
                if (!TextUtils.isEmpty(PrefsHelper.getString(context, "koc_" + UserSession.getInstance().getUserId()))) {
                  trackBusinessRes = new Gson().fromJson(PrefsHelper.getString(context, "koc_" + UserSession.getInstance().getUserId()), TrackBusinessRes.class);
                }
                if (trackBusinessRes == null) {
                  trackBusinessRes = new TrackBusinessRes();
                }
                if (trackBusinessRes.list == null) {
                  trackBusinessRes.list = new ArrayList<>();
                }
                if (!containsBean(trackBusinessRes, data)) {
                  trackBusinessRes.list.add(data);
                } else {
                  for (int i = 0; i < trackBusinessRes.list.size(); i++) {
                    if (trackBusinessRes.list.get(i).id.intValue() == data.id.intValue()) {
                      trackBusinessRes.list.get(i).visitDate = DateUtil.toMillis(DateUtil.now());
                    }
                  }
                }
                // Sorts by visitDate, newest first; when either date is null, the comparator
                // returns 1.
                Collections.sort(trackBusinessRes.list, (o1, o2) -> {
                  if (o1.visitDate != null && o2.visitDate != null) {
                    return o2.visitDate.compareTo(o1.visitDate);
                  }
                  return 1;
                });
                // Removes the entry at index 50, so adding one item to a list of 50 brings it back
                // to 50 by dropping the last entry after sorting.
                if (trackBusinessRes.list.size() > 50) {
                  trackBusinessRes.list.remove(50);
                }
                PrefsHelper.putString(context, "koc_" + UserSession.getInstance().getUserId(), ApiHelper.toJsonBody(trackBusinessRes));
              }
            }
          }
        });
      }
      //显示modal
      if ((apiPrefix + "showModal").equalsIgnoreCase(action)) {
        // Each button is added only when its text key exists: confirm answers success true and
        // cancel answers success false. A modal with neither key shows no button and never
        // answers.
        DefaultDialog dialog = new DefaultDialog(activity);
        dialog.build();
        dialog.setCancelable(true);
        dialog.setTitle(params.optString("title"));
        dialog.setMessage(params.optString("content"), R.color.account_manager_activity_00e3, 14);
        if (params.has("confirmText")) {
          dialog.setPositiveButton(params.optString("confirmText"), view -> {
            try {
              JSONObject result = new JSONObject();
              result.put("success", true);
              callback.onSuccess(result);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          });
        }
        if (params.has("cancelText")) {
          dialog.setNegativeButton(params.optString("cancelText"), view -> {
            try {
              JSONObject result = new JSONObject();
              result.put("success", false);
              callback.onSuccess(result);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          });
        }
        dialog.show();
      }
      //首单完结弹窗：有收益时可去查收（钱包），两种弹窗都可分享海报
      if ((apiPrefix + "showFirstOrderPop").equalsIgnoreCase(action)) {
        // The parsed bean is shared by the share dialog and whichever completion dialog appears. A
        // numeric settlementReward selects the fee dialog, whose look action opens the wallet;
        // otherwise the no-fee dialog opens. Both dialogs can open the share dialog.
        OneFinishRes.ResultBean finish = new Gson().fromJson(params.toString(), OneFinishRes.ResultBean.class);
        ShareDialog shareDialog = new ShareDialog(activity).build();
        shareDialog.setResult(finish);
        shareDialog.setListener(new ShareDialog.ShareDialogListener() {
          @Override
          public void onDownload(View v) {
            // The share dialog's view is rendered into a bitmap. Download saves it with both flags
            // true; share saves it with both flags false and passes the resulting path with the
            // chosen type as the scene.
            AppUtils.saveBitmap(activity, AppUtils.viewToBitmap(v), true, true);
          }

          @Override
          public void onShare(View v, int type) {
            WxShareHelper.getInstance(activity).shareImage(AppUtils.saveBitmap(activity, AppUtils.viewToBitmap(v), false, false), type);
          }
        });
        if (AppUtils.isNumeric(finish.settlementReward)) {
          DoneFeeDialog dialog = new DoneFeeDialog(activity).build();
          dialog.setResultBean(finish);
          dialog.setListener(new DoneFeeDialog.DoneFeeListener() {
            @Override
            public void onShare() {
              shareDialog.show();
            }

            @Override
            public void onLook() {
              ActivityRouter.openWalletPage(activity);
            }
          });
          dialog.show();
        } else {
          DoneNoFeeDialog dialog = new DoneNoFeeDialog(activity).build();
          dialog.setResultBean(finish);
          dialog.setCallback(shareDialog::show);
          dialog.show();
        }
      }
      //APP权限判断
      if ((apiPrefix + "authorize").equalsIgnoreCase(action)) {
        try {
          int writeStoragePermission;
          // Only three scopes are handled. Photo album and camera answer true when the permission
          // is granted, or show a settings dialog without answering. notify always answers with
          // whether notifications are enabled. Any other scope gets no answer.
          if ("scope.writePhotosAlbum".equals(params.optString("scope"))) {
            writeStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
              showSettingsDialog("无法保存", "请在设置中开启Acme的存储权限，以便保存图片！");
            } else {
              JSONObject result = new JSONObject().put("success", true);
              callback.onSuccess(result);
            }
          } else if ("scope.notify".equals(params.optString("scope"))) {
            boolean isEnabled = AppUtils.areNotificationsEnabled(context);
            JSONObject result = new JSONObject().put("success", isEnabled);
            callback.onSuccess(result);
          } else if ("scope.camera".equals(params.optString("scope"))) {
            int hasCameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
              showSettingsDialog("无法保存", "请在设置中开启Acme的相机权限，否则将影响扫码功能哦！");
            } else {
              JSONObject result = new JSONObject().put("success", true);
              callback.onSuccess(result);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      //提示消息
      if ((apiPrefix + "showToast").equalsIgnoreCase(action)) {
        if (!TextUtils.isEmpty(params.optString("title"))) {
          // icon stays null, so no icon is passed, unless it is exactly "success" or "error". An
          // empty title shows nothing.
          Integer icon = null;
          if (params.has("icon") && !TextUtils.isEmpty(params.optString("icon"))) {
            if ("success".equals(params.optString("icon"))) {
              icon = R.mipmap.icon_toast_success;
            } else if ("error".equals(params.optString("icon"))) {
              icon = R.mipmap.icon_toast_fail;
            }
          }
          ToastUtils.showIconToast(icon, params.optString("title"));
        }
      }
      //显示加载提示
      if ((apiPrefix + "showLoading").equalsIgnoreCase(action)) {
        // The flag is true only for a custom title without "加载中"; for example "提交中" gives true,
        // while "加载中..." or no title gives false.
        String title = !TextUtils.isEmpty(params.optString("title")) ? params.optString("title") : null;
        Boolean showMask = false;
        if (!TextUtils.isEmpty(title)) {
          if (!title.contains("加载中")) {
            showMask = true;
          } else {
            showMask = false;
          }
        }
        showLoading(title, showMask);
      }
      //取消弹出加载提示
      if ((apiPrefix + "hideLoading").equalsIgnoreCase(action)) {
        dismissLoading();
      }
      //接口拦截
      if ((apiPrefix + "apiInterceptor").equalsIgnoreCase(action)) {
        if (!TextUtils.isEmpty(params.optString("url"))) {
          // Maps request URLs reported by the mini program to app event codes. The first matching
          // branch wins, and the checks mix endsWith and contains, so their order decides which
          // code is posted. The gg cancel branch posts two codes, 1027 then 1028.
          if (params.optString("url").endsWith("koc/cooperative/V3/apply")) {
            //通过活动报名
            EventPoster.postCode(1007);
          } else if (params.optString("url").contains("koc/cooperative/V2/cancel")) {
            //取消活动报名
            EventPoster.postCode(1008);
          } else if (params.optString("url").contains("/reward/") ||
              params.optString("url").contains("/questionnaire/") ||
              params.optString("url").contains("mall/koc/work/update")) {
            //完成活动或去看看查询接口
            EventPoster.postCode(1009);
          } else if (params.optString("url").contains("koc-earth/koc/tb/gg/cooperative/V1/cancel")) {
            //取消活动报名
            EventPoster.postCode(1027);
            EventPoster.postCode(1028);
          } else if (params.optString("url").contains("koc-earth/koc/tb/gg/cooperative/V1/sign-up")) {
            //活动报名
            EventPoster.postCode(1027);
          } else if (params.optString("url").contains("koc/content/qa/user/message") && params.optString("url").contains("read")) {
            //问答消息已读
            EventPoster.postCode(1031);
          }
        }
      }

      //检查功能是否支持
      if ((apiPrefix + "caniuse").equalsIgnoreCase(action)) {
        // Compares against the unprefixed names ignoring case, so "share" answers true while
        // "rh_share" answers false. A missing api answers false.
        String api = params.optString("api");
        boolean success = false;
        if (!TextUtils.isEmpty(api)) {
          for (int i = 0; i < supportedApis.length; i++) {
            if (api.equalsIgnoreCase(supportedApis[i])) {
              success = true;
            }
          }
        }
        try {
          JSONObject result = new JSONObject().put("success", success);
          callback.onSuccess(result);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      //设置剪切板
      if ((apiPrefix + "setClipboardData").equalsIgnoreCase(action)) {
        if (!TextUtils.isEmpty(params.optString("data"))) {
          // Only a non-empty data string is copied; nothing is returned to the callback.
          AppUtils.copyToClipboard(context, params.optString("data"));
        }
      }

      //获取剪切板
      if ((apiPrefix + "getClipboardData").equalsIgnoreCase(action)) {
        try {
          JSONObject result = new JSONObject();
          result.put("success", true);
          // Always answers success with whatever text AppUtils reads from the clipboard.
          result.put("result", AppUtils.getClipboardText(context));
          callback.onSuccess(result);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      //获取状态栏高度
      if ((apiPrefix + "getStatusBarHeight").equalsIgnoreCase(action)) {
        if (activity != null) {
          try {
            JSONObject result = new JSONObject();
            result.put("success", true);
            // The status bar height is converted from pixels to dp before it is returned. With no
            // activity, no answer is sent.
            result.put("result", DensityUtils.px2dp(activity, DensityUtils.getStatusBarHeight(activity)));
            callback.onSuccess(result);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
      //获取基本信息
      if ((apiPrefix + "getSSOUserAsync").equalsIgnoreCase(action)) {
        try {
          JSONObject result = new JSONObject();
          result.put("success", true);
          // putOpt skips a null value, so without user info the result holds only success.
          // Otherwise the user info is serialized to JSON and embedded as an object.
          result.putOpt("result", UserSession.getInstance().getUserInfo() == null ? null : new JSONObject(ApiHelper.toJsonBody(UserSession.getInstance().getUserInfo())));
          callback.onSuccess(result);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      //设置缓存
      if ((apiPrefix + "setStorageAsync").equalsIgnoreCase(action)) {
        // The "reward_visible" key stores only the value string. Every other key stores the whole
        // params JSON, which getStorageAsync later unwraps; for example {"key":"a","value":3} is
        // saved as that full text.
        if ("reward_visible".equals(params.optString("key"))) {
          PrefsHelper.putString(context, params.optString("key"), params.optString("value"));
        } else {
          PrefsHelper.putString(context, params.optString("key"), params.toString());
        }
      }
      //获取缓存
      if ((apiPrefix + "getStorageAsync").equalsIgnoreCase(action)) {
        String value = PrefsHelper.getString(context, params.optString("key"));
        // A stored string containing "key", "value" and "{" is taken as JSON saved by
        // setStorageAsync, and its value field is returned (3 in the example above). A missing
        // value field answers success without a result. Anything else, including the raw
        // reward_visible string, is returned as it is.
        if (value.contains("key") && value.contains("value") && value.contains("{")) {
          try {
            JSONObject jsonObject = new JSONObject(value);
            if (jsonObject.has("value")) {
              JSONObject result = new JSONObject();
              result.put("success", true);
              result.put("result", jsonObject.get("value"));
              callback.onSuccess(result);
            } else {
              JSONObject result = new JSONObject();
              result.put("success", true);
              callback.onSuccess(result);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          try {
            JSONObject result = new JSONObject();
            result.put("success", true);
            result.put("result", value);
            callback.onSuccess(result);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
      //删除缓存
      if ((apiPrefix + "removeStorageAsync").equalsIgnoreCase(action)) {
        // Uses the activity as the context here, unlike the other storage calls.
        PrefsHelper.remove(activity, params.optString("key"));
      }
      //退出登录
      if ((apiPrefix + "logout").equalsIgnoreCase(action)) {
        // Cancel only closes the dialog. Confirm clears the session, posts event 9999, starts
        // login and finishes the current activity.
        WarmReminderDialog dialog = new WarmReminderDialog(activity);
        dialog.initView();
        dialog.setIcon(R.mipmap.icon_warm_server02);
        dialog.setCancelable(true);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定 退出当前账号？", -1, -1);
        dialog.setNegativeButton("取消", view -> {
        });
        dialog.setPositiveButton("确定", view -> {
          UserSession.getInstance().logout();
          EventPoster.postCode(9999);
          UserSession.getInstance().startLoginActivity(activity);
          activity.finish();
        });
        dialog.show();
      }
    }
  }

  @Override
  public void onUploadSuccess(String fileName, String url) {
    // Marks the named file as uploaded and stores its URL, then acts only once every file has a
    // result. If any file succeeded and there is a pid, the successful files go to
    // submitUploadUrls, which answers later. Without a pid, one item per entry goes straight back
    // to the callback. If nothing succeeded, only the loading dialog closes and the callback is
    // not answered.
    for (int i = 0; i < uploadImages.size(); i++) {
      if (uploadImages.get(i).fileName.equals(fileName)) {
        uploadImages.get(i).url = url;
        uploadImages.get(i).upload = true;
      }
    }
    if (allImagesUploaded(uploadImages)) {
      Logger.d("上传Aliyun完毕");
      if (getUploadedImages(uploadImages).size() > 0) {
        if (!TextUtils.isEmpty(pid)) {
          UpUrlReq upUrlReq = new UpUrlReq();
          upUrlReq.pid = pid;
          upUrlReq.images = getUploadedImages(uploadImages);
          submitUploadUrls(upUrlReq);
        } else {
          ProvideToMpaasImgRes provideToMpaasImgRes = new ProvideToMpaasImgRes();
          provideToMpaasImgRes.fileList = new ArrayList<>();
          // One result item is built for each entry of uploadImages, carrying that entry's url.
          for (int i = 0; i < uploadImages.size(); i++) {
            UploadUrlRes.ResultBean resultBean = new UploadUrlRes.ResultBean();
            resultBean.url = uploadImages.get(i).url;
            provideToMpaasImgRes.fileList.add(resultBean);
          }
          try {
            JSONObject result = new JSONObject();
            result.put("success", true);
            result.put("result", new JSONObject(ApiHelper.toJsonBody(provideToMpaasImgRes)));
            if (callback != null) {
              callback.onSuccess(result);
            }
            // Cleared so that a later result cannot answer this call a second time.
            callback = null;
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // Closes the loading dialog shown by handleSelectedMedia; on the pid path,
          // submitUploadUrls closes it instead.
          dismissLoading();
        }
      } else {
        dismissLoading();
      }
    }
  }

  @Override
  public void onUploadFailure(String fileName, String msg) {
    // Marks the file as failed. When that settles the batch, the success path runs with a null
    // name, which equals no entry's fileName, so only its summary step executes.
    for (int i = 0; i < uploadImages.size(); i++) {
      if (uploadImages.get(i).fileName.equals(fileName)) {
        uploadImages.get(i).upload = false;
      }
    }
    if (allImagesUploaded(uploadImages)) {
      // 全部已有结果时按成功流程汇总已上传的文件
      onUploadSuccess(null, null);
    }
  }

  /**
   * 筛选上传成功的文件
   */
  private List<UploadImgRes> getUploadedImages(List<UploadImgRes> list) {
    // Called only after every flag is set, so each flag is true or false here; only entries marked
    // true are kept, in order.
    List<UploadImgRes> imgList = new ArrayList<>();
    imgList.clear();
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).upload) {
        imgList.add(list.get(i));
      }
    }
    return imgList;
  }

  /**
   * 通知后台文件上传列表
   */
  private void submitUploadUrls(UpUrlReq upUrlReq) {
    // Posts the pid and uploaded images as JSON to base/uploadUrl under combs/data with the shared
    // headers. On success the answer carries pid and the file list returned by the server. A false
    // success flag shows errorMessage, or errorMsg when that is empty, and leaves the callback
    // unanswered, as does a network error.
    String api = "base/uploadUrl";
    String url = ApiHelper.buildUrl("combs/data", api);
    com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(url);
    request.headers(ApiHelper.buildHeaders());
    // The request from OkGo.post is a PostRequest, so these casts give access to upJson and
    // execute.
    com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
    bodyRequest.upJson(ApiHelper.toJsonBody(upUrlReq));
    ((com.lzy.okgo.request.PostRequest) bodyRequest).execute(new ApiCallback<UploadUrlRes>() {
      @Override
      public void onError(com.lzy.okgo.model.Response<UploadUrlRes> response) {
        super.onError(response);
        dismissLoading();
        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
      }

      @Override
      public void onSuccess(com.lzy.okgo.model.Response<UploadUrlRes> response) {
        dismissLoading();
        UploadUrlRes data = response.body();
        if (data != null) {
          if (data.success) {
            if (data.result != null) {
              ProvideToMpaasImgRes provideToMpaasImgRes = new ProvideToMpaasImgRes();
              provideToMpaasImgRes.pid = pid;
              provideToMpaasImgRes.fileList = data.result;
              try {
                JSONObject result = new JSONObject();
                result.put("success", true);
                result.putOpt("result", new JSONObject(ApiHelper.toJsonBody(provideToMpaasImgRes)));
                if (callback != null) {
                  callback.onSuccess(result);
                }
                callback = null;
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          } else {
            String msg = "";
            if (!TextUtils.isEmpty(data.errorMessage)) {
              msg = data.errorMessage;
            } else if (!TextUtils.isEmpty(data.errorMsg)) {
              msg = data.errorMsg;
            }
            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
          }
        }
      }
    });
  }

  private void openCamera(int mimeType) {
    // Camera capture needs the camera permission and both storage permissions; if any is missing,
    // the settings dialog opens instead of a permission request. Captured media is compressed and
    // passed to handleSelectedMedia, and cancelling does nothing.
    String[] permissions = {
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    if (EasyPermissions.hasPermissions(context, permissions)) {
      PictureSelector.create(activity)
          .openCamera(mimeType)
          .setCompressEngine(new LubanCompressEngine())
          .forResult(
              new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                  if (result != null && result.size() > 0) {
                    handleSelectedMedia(result);
                  }
                }

                @Override
                public void onCancel() {
                }
              });
    } else {
      showSettingsDialog("温馨提示", "Acme需授权相机，存储权限，否则将影响部分使用功能！");
    }
  }

  private void openGallery(boolean isCamera, int mimeType, int maxSelectNum) {
    // The picker requires at least one and at most maxSelectNum items, excludes GIFs and
    // compresses the results. Every caller passes isCamera false, so no camera tile is shown.
    PictureSelector.create(activity)
        .openGallery(mimeType)
        .setImageEngine(GlideImageEngine.getInstance())
        .setMinSelectNum(1)
        .setMaxSelectNum(maxSelectNum)
        .isDisplayCamera(isCamera)
        .isPreviewImage(true)
        .isSelectZoomAnim(true)
        .isGif(false)
        .setCompressEngine(new LubanCompressEngine())
        .forResult(
            new OnResultCallbackListener<LocalMedia>() {
              @Override
              public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                  handleSelectedMedia(result);
                }
              }

              @Override
              public void onCancel() {
              }
            });
  }

  private void showSettingsDialog(String title, String message) {
    // Reuses defaultDialog while it belongs to the current activity. A new dialog is built only
    // when none exists or the activity changed, and only if that activity is not finishing. Each
    // call resets the title, message and buttons, and the positive button opens the app settings.
    if ((defaultDialog == null || defaultDialogActivity != activity) && !activity.isFinishing()) {
      DefaultDialog dialog = new DefaultDialog(activity);
      dialog.build();
      defaultDialog = dialog;
      defaultDialogActivity = activity;
    }
    // 页面已结束且没有属于当前页面的弹窗时不再显示
    if (defaultDialog == null || defaultDialogActivity != activity) {
      return;
    }
    defaultDialog.setCancelable(true);
    defaultDialog.setTitle(title);
    defaultDialog.setMessage(message, R.color.account_manager_activity_00e3, 14);
    defaultDialog.setPositiveButton("去设置", view -> {
      ActivityRouter.openAppSettings(context);
    });
    defaultDialog.setNegativeButton("知道了", view -> {
    });
    defaultDialog.show();
  }

  private void handleSelectedMedia(ArrayList<LocalMedia> result) {
    // Replaces the previous batch. Each picked file that exists gets a unique name built from a
    // fixed prefix, its index, the current millis and its extension, such as
    // prefix_0_<millis>.jpg. Missing files are toasted and skipped.
    uploadImages.clear();
    for (int i = 0; i < result.size(); i++) {
      LocalMedia media = result.get(i);
      String path;
      if (media.isCut() && !media.isCompressed()) {
        // 裁剪过
        path = media.getCutPath();
      } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
        path = media.getCompressPath();
      } else {
        // 原图
        path = media.getRealPath();
      }
      File file = new File(path);
      if (file.exists()) {
        UploadImgRes imgRes = new UploadImgRes();
        String ext = AppUtils.getFileExtension(path);
        imgRes.fileName = "Acme_" + i + "_" + System.currentTimeMillis() + ext;
        imgRes.filePath = path;
        uploadImages.add(imgRes);
      } else {
        ToastUtils.showIconToast(null, "文件地址不存在！");
      }
    }
    // The loading dialog appears only when at least one file will upload; with no files, no upload
    // starts and the callback is not answered.
    if (uploadImages.size() > 0) {
      showLoading("文件上传...", true);
    }
    if (uploader == null) {
      uploader = new ImageUploadPresenter(context, this);
    }
    for (int i = 0; i < uploadImages.size(); i++) {
      uploader.uploadFile(uploadImages.get(i).fileName, uploadImages.get(i).filePath);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data, ICallback callback) {
    Logger.d("onActivityResult: " + callback.getEvent().getName());
    // Only the first delivery after a call reset resultConsumed is handled; later deliveries are
    // ignored until another call resets it.
    if (!resultConsumed) {
      resultConsumed = true;
      //选择地址、登录、认证返回成功
      if ((requestCode == 1001 || requestCode == 1003 || requestCode == 1004) && resultCode == Activity.RESULT_OK && data != null) {
        String result = data.getStringExtra("result");
        try {
          JSONObject resultData = new JSONObject();
          resultData.put("success", true);
          if (!TextUtils.isEmpty(result)) {
            resultData.putOpt("result", new JSONObject(result));
          }
          if (this.callback != null) {
            this.callback.onSuccess(resultData);
          }
          this.callback = null;
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      //文件
      if (requestCode == 1002 && data != null) {
        // The document picker result (1002) is handled whenever data is present, whatever the
        // resultCode. The upload name is the last path segment, so /storage/docs/report.pdf
        // uploads as report.pdf.
        Uri selectedFileUri = data.getData();

        String filePath = FileUtil.getPath(context, selectedFileUri);
        String fileName;
        if (filePath.contains("/")) {
          String[] nameArr = filePath.split("/");
          fileName = nameArr[nameArr.length - 1];
        } else {
          fileName = filePath;
        }

        // Clears the previous batch so only this file is tracked; a file that does not exist
        // answers onFail and returns.
        uploadImages.clear();
        File file = new File(filePath);
        if (file.exists()) {
          UploadImgRes imgRes = new UploadImgRes();
          imgRes.fileName = fileName;
          imgRes.filePath = filePath;
          uploadImages.add(imgRes);
        } else {
          ToastUtils.showIconToast(null, "文件地址不存在！");
          if (this.callback != null) {
            this.callback.onFail();
          }
          this.callback = null;
          return;
        }
        if (uploader == null) {
          uploader = new ImageUploadPresenter(context, this);
        }
        uploader.uploadFile(fileName, filePath);
      }
    }
  }

  private void downloadAndShareFile(String shareType, String url, String fileName, Integer scene) {
    // Checks write permission first and shows the settings dialog when it is missing. The target
    // is fileName inside the external cache directory; a name such as "../x.png" that resolves
    // outside it is refused with a toast. After the download, images are shared with the scene and
    // files by path alone, and a failed download shows a toast.
    int writePermission;
    writePermission = androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (writePermission != PackageManager.PERMISSION_GRANTED) {
      showSettingsDialog("温馨提示", "请在设置中开启Acme的存储权限，以便文件分享哦！");
      return;
    }
    String cacheDir = String.valueOf(context.getExternalCacheDir());
    String filePath = cacheDir + File.separator + fileName;
    if (!isInsideDir(new File(cacheDir), new File(filePath))) {
      ToastUtils.showIconToast(null, "下载失败！");
      return;
    }
    // Shows the loading dialog with its default text and the flag false.
    showLoading(null, false);
    DownloadUtil.download(url, filePath, new DownloadCallback() {

      @Override
      public void onProgress(long currentLength, long totalLength) {
      }

      @Override
      public void onSuccess(Response response) {
        dismissLoading();
        if ("image".equals(shareType)) {
          WxShareHelper.getInstance(context).shareImage(filePath, scene);
        } else if ("file".equals(shareType)) {
          WxShareHelper.getInstance(context).shareFile(filePath);
        }
      }

      @Override
      public void onError(Throwable e) {
        dismissLoading();
        ToastUtils.showIconToast(null, "下载失败！");
      }
    });
  }

  private static boolean isInsideDir(File dir, File file) {
    try {
      // Compares canonical paths with a trailing separator added, so /cache/a.png is inside /cache
      // but /cache2/a.png is not. An IOException counts as outside.
      String base = dir.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(base);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * 是否所有文件都已有上传结果
   */
  private boolean allImagesUploaded(List<UploadImgRes> list) {
    // True when no entry's flag is still null; an empty list also gives true.
    boolean allUploaded = true;
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).upload == null) {
        allUploaded = false;
      }
    }
    return allUploaded;
  }

  private boolean containsBean(TrackBusinessRes trackBusinessRes, PageQueryRes.ResultBean bean) {
    boolean flag = false;
    if (trackBusinessRes != null && trackBusinessRes.list != null && trackBusinessRes.list.size() > 0) {
      for (int i = 0; i < trackBusinessRes.list.size(); i++) {
        // Entries match on the int value of id; saveBusiness checks that the bean id is non-null
        // before calling this.
        if (trackBusinessRes.list.get(i).id.intValue() == bean.id.intValue()) {
          flag = true;
          break;
        }
      }
    }
    return flag;
  }

  /**
   * 显示加载框
   */
  public void showLoading(String msg, Boolean showMask) {
    // Dismisses any previous dialog first, and skips showing when there is no activity or it is
    // finishing. An empty message falls back to "加载中...". The dialog can be cancelled but not by
    // touching outside it.
    if (null != loadingDialog) {
      dismissLoading();
    }
    if (null == activity || activity.isFinishing()) {
      return;
    }
    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
    builder.setShowMessage(showMask);
    builder.setMessage((TextUtils.isEmpty(msg) || msg.equals("")) ? "加载中..." : msg);
    builder.setCancelable(true);
    builder.setCanceledOnTouchOutside(false);
    loadingDialog = builder.create();
    if (null != loadingDialog && !loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  /**
   * 关闭加载框
   */
  public void dismissLoading() {
    // Does nothing when no dialog is open. Setting the field to null tells showLoading that none
    // is open.
    if (null != loadingDialog) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }
}
