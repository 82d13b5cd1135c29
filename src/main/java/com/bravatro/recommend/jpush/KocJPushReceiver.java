package com.bravatro.recommend.jpush;

import android.content.Context;
import android.content.Intent;

import com.bravatro.recommend.base.entities.response.JPushRes;
import com.bravatro.recommend.modules.splash.SplashActivity;
import com.google.gson.Gson;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 推送消息接收：点击通知后打开闪屏页（from="push"，data 为通知附带的 JPushRes），再由 JPushRouter 跳转
 */
public class KocJPushReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "push");
        intent.putExtra("data", new Gson().fromJson(message.notificationExtras, JPushRes.class));
        context.startActivity(intent);
    }
}
