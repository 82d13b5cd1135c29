/*
 * Receives the callbacks that WeChat delivers to the app and routes them by kind. onCreate and
 * onNewIntent pass the incoming intent to the shared KocApplication.wxApi, which calls back onReq
 * for messages opened from WeChat and onResp for results of requests the app sent earlier. Login
 * and bind results are posted as events, and a confirmed subscription starts two chained HTTP
 * calls: fetch an access token, then send the subscribe template. Most paths end by finishing the
 * activity, so it leaves no screen of its own.
 */
package com.bravatro.recommend.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.request.WxSubscribeReq;
import com.bravatro.recommend.base.entities.response.WXSubscribeMsgRes;
import com.bravatro.recommend.base.entities.response.wx.SubscribeRes;
import com.bravatro.recommend.base.entities.response.wx.WXToken;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.splash.SplashActivity;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.lzy.okgo.OkGo;

/**
 * 微信回调app
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * 处理消息订阅结果
     *      这里已经拿到了openId，可以获取access_token，进而调用微信服务端模板消息接口
     */
    protected void handleSubscribeResult(SubscribeMessage.Resp resp) {
        // Only the success callback of the token request builds the subscribe request. It combines
        // the openId, template ID and scene from the WeChat response with the title, data and url
        // held in KocApplication.subscribeMsg, then hands off to sendSubscribeTemplate, which
        // finishes the activity. On a token error the activity is finished here instead.
        OkGo.get("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=" + KocApplication.wxAppId
                + "&secret=" + KocApplication.appSecret).execute(new ApiCallback<WXToken>(){
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<WXToken> response) {
                WXToken wxToken = response.body();
                WxSubscribeReq sub = new WxSubscribeReq();
                sub.touser = resp.openId;
                sub.template_id = resp.templateID;
                // url, title and data are copied only when subscribeMsg was set beforehand;
                // otherwise those fields keep their defaults.
                if(KocApplication.subscribeMsg != null){
                    if(KocApplication.subscribeMsg.url != null){
                        sub.url = KocApplication.subscribeMsg.url;
                    }
                }
                sub.scene = resp.scene;
                WXSubscribeMsgRes subscribeMsg = KocApplication.subscribeMsg;
                if(subscribeMsg != null){
                    sub.title = subscribeMsg.title;
                    sub.data = subscribeMsg.data;
                }
                // The template call carries the token in its query string, so it is sent only when
                // the token response contains one.
                if(wxToken.access_token != null){
                    sendSubscribeTemplate(wxToken.access_token, sub);
                }
            }
            @Override
            public void onError(com.lzy.okgo.model.Response<WXToken> response) {
                finish();
            }
        });
    }

    /**
     * 调用微信服务端模板消息接口
     */
    protected void sendSubscribeTemplate(String accessToken, WxSubscribeReq sub) {
        com.lzy.okgo.request.base.BodyRequest request = OkGo.post("https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=" + accessToken);
        // The request object is serialised to JSON through ApiHelper.toJsonBody and sent as the
        // POST body.
        request.upJson(ApiHelper.toJsonBody(sub));
        ((com.lzy.okgo.request.PostRequest) request).execute(new ApiCallback<SubscribeRes>(){
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<SubscribeRes> response) {
                SubscribeRes res = response.body();
                // A non-zero errcode from the server is shown as a toast. The activity finishes
                // either way, and also on a network error.
                if(res != null && res.errcode != 0){
                    ToastUtils.showIconToast(null, res.errmsg);
                }
                finish();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<SubscribeRes> response) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeChat setup runs before the intent is handled. Exceptions from handleIntent are caught
        // and only printed, so a bad intent does not stop onCreate.
        KocApplication.getInstance().initWeChat();
        try {
            KocApplication.wxApi.handleIntent(getIntent(), this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when this activity is reused rather
        // than recreated.
        setIntent(intent);
        KocApplication.wxApi.handleIntent(intent, this);
    }

    /**
     * 收到一个来自微信的请求
     */
    @Override
    public void onReq(BaseReq req) {
        Logger.d("微信 请求>>> OnReq: "+req.getType()+" || "+ ActivityRouter.isActivityAlive(MainActivity.class));
        // Only ShowMessageFromWX requests are handled; any other request returns without finishing
        // the activity.
        if(req == null || !(req instanceof ShowMessageFromWX.Req)){
            return;
        }
        // 4: 微信传递过来的消息
        if(req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX){
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
            WXMediaMessage wxMediaMessage = showReq.message;
            WXAppExtendObject extendObject = null;
            if (wxMediaMessage != null && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
                extendObject = (WXAppExtendObject) wxMediaMessage.mediaObject;
            }
            // If MainActivity is not running, the app is started through SplashActivity with the
            // extension info under "data". Otherwise the running MainActivity receives an intent
            // with the info under "wxExtInfo" and toAd set to false, passed directly to
            // handleIntent without starting a new activity.
            Boolean isLive = ActivityRouter.isActivityAlive(MainActivity.class);
            MainActivity mainActivity = ActivityRouter.getActivity(MainActivity.class);
            if(!isLive || mainActivity == null){
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("from", "wx");
                if(extendObject != null)
                    intent.putExtra("data", extendObject.extInfo);
                startActivity(intent);

            }else{
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("toAd", false);
                intent.putExtra("from", "wx");
                if(extendObject != null)
                    intent.putExtra("wxExtInfo", extendObject.extInfo);
                mainActivity.handleIntent(intent);
            }
            finish();
        }
    }

    /**
     * 发送到微信请求的响应结果
     */
    @Override
    public void onResp(BaseResp resp) {
        Logger.d("微信 响应>>> Type: " + resp.getType() + " :: ErrCode: " + resp.errCode + " :: ErrStr: " + resp.errStr);

        try {
            String state;
            // Denied, cancelled and any other non-OK error codes just close the activity. Only
            // ERR_OK is dispatched further by response type.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger.d("微信登录>>> 无法唤起");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.d("微信登录>>> 取消");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // 1: 登录授权, 18: 订阅消息, 19: 打开小程序
                    if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
                        // A response of this type that is not a SendAuth.Resp is ignored, and the
                        // activity still finishes.
                        try{
                            SendAuth.Resp auth = (SendAuth.Resp) resp;
                            state = auth.state;
                            // The state string set on the original auth request separates login
                            // from binding. "wchat_login" posts event 1000 and "wchat_bind" posts
                            // 1019, each carrying the SendAuth response; any other state posts
                            // nothing.
                            if("wchat_login".equals(state)){
                                EventPoster.postCodeWithData(1000, auth);
                            }
                            if("wchat_bind".equals(state)){
                                EventPoster.postCodeWithData(1019, auth);
                            }
                        }catch (ClassCastException e){
                        }
                        finish();
                    }else if(resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE){
                        SubscribeMessage.Resp subscribeResp = (SubscribeMessage.Resp) resp;
                        if(subscribeResp != null){
                            // A confirmed subscription keeps the activity open until the HTTP
                            // chain in handleSubscribeResult completes, while a cancel finishes it
                            // at once. Any other action leaves it open.
                            if("confirm".equals(subscribeResp.action)) {
                                handleSubscribeResult(subscribeResp);
                            }else if("cancel".equals(subscribeResp.action)){
                                finish();
                            }
                        }
                    }else if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
                        WXLaunchMiniProgram.Resp launchResp = (WXLaunchMiniProgram.Resp) resp;
                        String data =  launchResp.extMsg;
                        finish();
                    }else {
                        finish();
                    }
                    break;
                default:
                    finish();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
