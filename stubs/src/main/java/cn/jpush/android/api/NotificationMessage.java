// Stand-in for JPush's NotificationMessage (not served): a notification as the push SDK hands it to the
// app's receiver; the app reads only the extras that the sender attached (JSON text).
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String notificationExtras;
}
