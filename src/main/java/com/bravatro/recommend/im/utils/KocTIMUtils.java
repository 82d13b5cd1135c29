/*
 * Configures the Tencent TUIKit chat UI and routes the app's chat entry points into it.
 * initTIMConfig registers each custom message key with a bean class and each bean class with a
 * view holder, then adds a sticker group. timLogin fetches IM credentials from the backend for a
 * user who is logged in to the app. startC2CChat and toOpenCustomerChat check app login and IM
 * login, then either open KocC2CChatActivity directly or look up a customer-service robot account
 * and come back through startC2CChat. One static loading dialog is shared by showLoadingDialog and
 * dismissLoadingDialog around that lookup, and sendC2CTextMessage lets holders post text only from
 * inside the chat activity.
 */
package com.bravatro.recommend.im.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.KocCustomerRes;
import com.bravatro.recommend.base.entities.response.KocIMInfoRes;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.bean.M00010MessageBean;
import com.bravatro.recommend.im.bean.M00020MessageBean;
import com.bravatro.recommend.im.bean.M00030MessageBean;
import com.bravatro.recommend.im.bean.M00031MessageBean;
import com.bravatro.recommend.im.bean.M00040MessageBean;
import com.bravatro.recommend.im.bean.M00041MessageBean;
import com.bravatro.recommend.im.bean.M00060MessageBean;
import com.bravatro.recommend.im.bean.M00070MessageBean;
import com.bravatro.recommend.im.bean.M00071MessageBean;
import com.bravatro.recommend.im.bean.M00080MessageBean;
import com.bravatro.recommend.im.bean.M00090MessageBean;
import com.bravatro.recommend.im.bean.M00100MessageBean;
import com.bravatro.recommend.im.bean.M00110MessageBean;
import com.bravatro.recommend.im.viewholder.M00010MessageHolder;
import com.bravatro.recommend.im.viewholder.M00020MessageHolder;
import com.bravatro.recommend.im.viewholder.M00030MessageHolder;
import com.bravatro.recommend.im.viewholder.M00031MessageHolder;
import com.bravatro.recommend.im.viewholder.M00040MessageHolder;
import com.bravatro.recommend.im.viewholder.M00041MessageHolder;
import com.bravatro.recommend.im.viewholder.M00060MessageHolder;
import com.bravatro.recommend.im.viewholder.M00070MessageHolder;
import com.bravatro.recommend.im.viewholder.M00071MessageHolder;
import com.bravatro.recommend.im.viewholder.M00080MessageHolder;
import com.bravatro.recommend.im.viewholder.M00090MessageHolder;
import com.bravatro.recommend.im.viewholder.M00100MessageHolder;
import com.bravatro.recommend.im.viewholder.M00110MessageHolder;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.custom.CustomDialog;
import com.bravatro.recommend.wxapi.WeChatUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.timcommon.component.MessageProperties;
import com.tencent.qcloud.tuikit.timcommon.component.face.CustomFace;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceGroup;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.classicui.ClassicUIService;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import com.lzy.okgo.request.GetRequest;

public class KocTIMUtils {
    /**
     * Fills two tables. The first maps a custom message key such as "KOCM00010" to the bean class
     * that parses it. The second maps that bean class to the holder that draws it. A type needs an
     * entry in both tables to be shown with its own layout.
     */
    public static void initTIMConfig() {
        MessageProperties.getInstance().setLeftNameVisibility(View.VISIBLE);
        //关闭回复功能
        TUIChatConfigs.getConfigs().getGeneralConfig().setReplyEnable(false);
        TUIChatService.getInstance().addCustomMessageType("KOCM00010", M00010MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00020", M00020MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00030", M00030MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00031", M00031MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00040", M00040MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00041", M00041MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00060", M00060MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00070", M00070MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00071", M00071MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00080", M00080MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00090", M00090MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00100", M00100MessageBean.class);
        TUIChatService.getInstance().addCustomMessageType("KOCM00110", M00110MessageBean.class);
        ClassicUIService.getInstance().addMessageType(M00010MessageBean.class, M00010MessageHolder.class);
        ClassicUIService.getInstance().addMessageType(M00020MessageBean.class, M00020MessageHolder.class);
        ClassicUIService.getInstance().addMessageType(M00030MessageBean.class, M00030MessageHolder.class);
        ClassicUIService.getInstance().addMessageType(M00031MessageBean.class, M00031MessageHolder.class);
        ClassicUIService.getInstance().addMessageType(M00040MessageBean.class, M00040MessageHolder.class);
        ClassicUIService.getInstance().addMessageType(M00041MessageBean.class, M00041MessageHolder.class);
        ClassicUIService.getInstance().addMessageType(M00060MessageBean.class, M00060MessageHolder.class);
        ClassicUIService.getInstance().addMessageType(M00070MessageBean.class, M00070MessageHolder.class);
        ClassicUIService.getInstance().addMessageType(M00071MessageBean.class, M00071MessageHolder.class);
        ClassicUIService.getInstance().addMessageType(M00080MessageBean.class, M00080MessageHolder.class);
        ClassicUIService.getInstance().addMessageType(M00090MessageBean.class, M00090MessageHolder.class);
        // Only the M00100 and M00110 registrations pass the third argument true. All the others
        // use the two-argument form.
        ClassicUIService.getInstance().addMessageType(M00100MessageBean.class, M00100MessageHolder.class, true);
        ClassicUIService.getInstance().addMessageType(M00110MessageBean.class, M00110MessageHolder.class,true);

        FaceGroup programmerFaceGroup = new FaceGroup();
        // The array has 25 names, matched by position to faces 01 through 25. Face number i takes
        // faceName[i-1], so adding a face means adding a name at the same position.
        String[] faceName = new String[]{
                "爱你","OK","赞","好的","查看", "保佑","拜托","发布","发财","好爱","欢呼","交给我",
                "看看你","努力","天使","贴贴","哇","委屈","修改","耶","喜欢","探头","来啦","看书","乖巧"
        };
        // Each page of this group is laid out as 5 columns by 6 rows.
        programmerFaceGroup.setPageColumnCount(5);
        programmerFaceGroup.setPageRowCount(6);
        programmerFaceGroup.setFaceGroupIconUrl("file:///android_asset/programmer/koc_face_11.png");
        programmerFaceGroup.setGroupName("programmer");
        // The loop runs for i = 1 to 25. For example, i = 7 pads to "07" and gives asset
        // "programmer/koc_face_07.png" and key "koc_face_07". i = 12 stays "12" and gives
        // "koc_face_12". The upper bound must stay in step with the length of faceName, or
        // faceName[i-1] goes out of range.
        for (int i = 1; i < 26; i++) {
            CustomFace programmerFace = new CustomFace();
            String faceNumber = (i + "");
            // Zero-pads single digits so the keys and file names are always two digits wide.
            if(i < 10){
                faceNumber = "0" + i;
            }
            programmerFace.setAssetPath("programmer/koc_face_" + faceNumber + ".png");
            programmerFace.setFaceKey("koc_face_" + faceNumber);
            programmerFace.setWidth(170);
            programmerFace.setHeight(170);
            programmerFace.showName = true;
            programmerFace.faceName = faceName[i-1];
            programmerFaceGroup.addFace("koc_face_" + faceNumber, programmerFace);
        }
        // The whole group is added once, after all 25 faces are in it, under group index 1.
        FaceManager.addFaceGroup(1, programmerFaceGroup);

    }

    /**
     * 登录 IM：已登录 App 时向后台取 IM 账号与签名（KocIMInfoRes），再用它们登录腾讯 IM。
     */
    public static void timLogin(Context context) {
        // With no app session, this returns before any request is made, and the caller is not
        // told.
        if (!UserSession.getInstance().isLoggedIn()) return;
        GetRequest getReq = (GetRequest) com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/queryKocIMInfo"));
        getReq.headers(ApiHelper.buildHeaders());
        getReq.execute(new ApiCallback<KocIMInfoRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<KocIMInfoRes> response) {
                KocIMInfoRes res = response.body();
                // IM login is attempted only when the body parsed, success is true and result is
                // present. Any other outcome, including a network error handled by ApiCallback's
                // defaults, leaves the IM logged out.
                if (res != null && res.success && res.result != null) {
                    // The callback argument is null, so the success or failure of the IM login
                    // itself is not observed here.
                    TUILogin.login(context.getApplicationContext(), KocApplication.imSdkAppId, res.result.accountNo, res.result.userSign, null);
                }
            }
        });
    }

    /**
     * There are two gates in order: runOrLogin checks the app session, then timLoginOperation
     * checks the IM login. Only after both does the chat open. A null or empty userId falls
     * through to the customer-service path instead of opening a chat.
     */
    public static void startC2CChat(Context context, String userId, String userName) {
        UserSession.getInstance().runOrLogin(context, () -> {
            timLoginOperation(context, () -> {
                // queryKocIMCustomerRobotAccount calls back here only with a non-empty account
                // number. So that path always lands in this first branch and does not circle back
                // into toOpenCustomerChat.
                if (!TextUtils.isEmpty(userId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("chatId", userId);
                    bundle.putString("chatName", userName);
                    // chatType 1, together with the keys chatId and chatName, is what this method
                    // hands to KocC2CChatActivity for a one-to-one chat.
                    bundle.putInt("chatType", 1);
                    Intent intent = new Intent(context, KocC2CChatActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    toOpenCustomerChat(context, null, null);
                }
            });
        });
    }

    /**
     * Runs action only when TUILogin.isUserLogined() is true. Exceptions thrown by the action are printed and
     * swallowed, so callers get no failure signal. Otherwise a non-cancelable dialog is shown:
     * cancel does nothing, and confirm posts event code 1024.
     */
    public static void timLoginOperation(Context context, lib.func.core.ThrowingAction action){
        if (TUILogin.isUserLogined()) {
            try {
                action.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            DefaultDialog dialog = new DefaultDialog(context);
            dialog.build();
            dialog.setCancelable(false);
            dialog.setTitle("消息无法正常使用");
            dialog.setMessage("你的爱种草账号已在其他设备登录\n该设备无法正常接收和发送消息", R.color.account_manager_activity_00e3, 14);
            dialog.setNegativeButton("取消", v -> {});
            dialog.setPositiveButton("恢复使用", v -> EventPoster.postCode(1024));
            dialog.show();
        }
    }

    /**
     * There is one shared dialog for the whole process. While it is non-null, later calls to
     * showLoadingDialog reuse it and ignore their own msg, showMessage and context. Only a dismiss
     * clears it, so the next show builds a new one.
     */
    public static CustomDialog loadingDailog;
    public static void showLoadingDialog(Context context, String msg, Boolean showMessage) {
        if (loadingDailog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setShowMessage(showMessage);
            // A null or empty message falls back to the default loading text.
            if (msg == null || msg.equals("")) {
                msg = "加载中...";
            }
            builder.setMessage(msg);
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(false);
            loadingDailog = builder.create();
        }
        // This check keeps repeated calls from showing the same dialog twice.
        if (!loadingDailog.isShowing()) {
            loadingDailog.show();
        }
    }

    public static void dismissLoadingDialog() {
        if (loadingDailog != null) {
            loadingDailog.dismiss();
            // The dialog is nulled after dismissing so the next showLoadingDialog rebuilds it.
            // Calling this when nothing is showing does nothing.
            loadingDailog = null;
        }
    }

    /**
     * Shows the shared loading dialog and asks the server for the customer-service robot account.
     * On success with a non-empty account number, it opens a chat with that account through
     * startC2CChat, using an empty display name. On a failure flag, it shows the server's
     * errorMessage as a toast if there is one. Every path closes the dialog.
     */
    public static void queryKocIMCustomerRobotAccount(Context context){
        showLoadingDialog(context, null, false);
        GetRequest getReq = (GetRequest) com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-halley/koc/im/V1/queryCustomerRobotAccount"));
        getReq.headers(ApiHelper.buildHeaders());
        getReq.execute(new ApiCallback<KocCustomerRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<KocCustomerRes> response) {
                KocCustomerRes kocCustomerRes = response.body();
                if (kocCustomerRes != null) {
                    if (kocCustomerRes.success) {
                        // If success is true but result or accountNo is missing, no chat opens and
                        // no message is shown. The dialog is still dismissed below.
                        if (kocCustomerRes.result != null && !TextUtils.isEmpty(kocCustomerRes.result.accountNo))
                            startC2CChat(context, kocCustomerRes.result.accountNo, "");
                    } else {
                        if(!TextUtils.isEmpty(kocCustomerRes.errorMessage)){
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, kocCustomerRes.errorMessage);
                        }
                    }
                }
                // This is reached for every successful response, including a null body, so the
                // dialog never stays open after a reply.
                dismissLoadingDialog();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<KocCustomerRes> response) {
                // The superclass handling runs first. Then the dialog is closed and a generic
                // network-error toast is shown.
                super.onError(response);
                dismissLoadingDialog();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    public static void toOpenCustomerChat(Context context, String userId, String userName) {
        // When TUILogin.isUserLogined() is true, the account is queried from the server after login. Otherwise
        // userId and userName go to WeChatUtils.showCustomerService, and both may be null.
        if (TUILogin.isUserLogined()) {
            UserSession.getInstance().runOrLogin(context, () -> {
                queryKocIMCustomerRobotAccount(context);
            });
        } else {
            WeChatUtils.showCustomerService(context, userId, userName);
        }
    }

    /**
     * The text is sent only when the context is a KocC2CChatActivity, through its chat fragment's
     * chat view. From any other context the call does nothing and reports nothing.
     */
    public static void sendC2CTextMessage(Context context, String text) {
        if(context instanceof KocC2CChatActivity){
            KocC2CChatActivity chatActivity = (KocC2CChatActivity) context;
            chatActivity.chatFragment.getChatView().sendMessage(ChatMessageBuilder.buildTextMessage(text), false);
        }
    }
}
