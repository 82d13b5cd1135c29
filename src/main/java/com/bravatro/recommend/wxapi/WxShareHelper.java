package com.bravatro.recommend.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：图片、小程序、网页、视频、文本、文件
 * scene：0 会话（SendMessageToWX.Req.WXSceneSession），1 朋友圈，2 收藏
 */
public class WxShareHelper {
    private static final int THUMB_SIZE = 150;
    private static final WxShareHelper instance = new WxShareHelper();

    private WxShareHelper() {
    }

    /** 分享经由 KocApplication.wxApi 发出，与调用页面无关 */
    public static WxShareHelper getInstance(Context context) {
        return instance;
    }

    public void shareImage(String filePath, int scene) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = filePath;
        send("img", new WXMediaMessage(imageObject), scene);
    }

    /** 小程序只能分享到会话 */
    public void shareMiniProgram(String title, String description, String path, Bitmap thumb) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "";
        miniProgram.userName = "";
        miniProgram.path = path;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData(thumb);
        send("miniProgram", msg, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWebPage(String url, String title, String description, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData(thumb);
        send("webpage", msg, scene);
    }

    public void shareVideo(String videoUrl, String title, String description, Bitmap thumb, int scene) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData(thumb);
        send("video", msg, scene);
    }

    public void shareText(String text, int scene) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = text;
        send("text", msg, scene);
    }

    /** 文件只能分享到会话 */
    public void shareFile(String filePath) {
        WXFileObject file = new WXFileObject(filePath);
        WXMediaMessage msg = new WXMediaMessage(file);
        msg.title = filePath.substring(filePath.lastIndexOf('/') + 1);
        send("file", msg, SendMessageToWX.Req.WXSceneSession);
    }

    private void send(String type, WXMediaMessage msg, int scene) {
        KocApplication.getInstance().initWeChat();
        if (!KocApplication.wxApi.isWXAppInstalled()) {
            ToastUtils.showIconToast(null, "无法使用该功能，请安装微信后重试");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        KocApplication.wxApi.sendReq(req);
    }

    /** 缩略图：缩放到 150x150 的 JPEG（微信限制 32KB 以内） */
    private static byte[] thumbData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
