// Stand-in for JPush's JPushMessageReceiver (not served): the push SDK's receiver, which the app subclasses and
// declares in its manifest. The push connection is a vendor service that is not rebuilt; what it would deliver
// here is a notification that the user opened, as the broadcast's "message" extra.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        if (message instanceof NotificationMessage) {
            onNotifyMessageOpened(context, (NotificationMessage) message);
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
