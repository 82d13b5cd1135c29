// Stand-in for JPush's JCommonService (not served): the push SDK's bound service, which the app
// subclasses; with no push connection there is nothing to bind to.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
