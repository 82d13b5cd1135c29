// Stand-in for JPush's JPushInterface (not served): push is a vendor service that is not rebuilt;
// this device never registers, so there is no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** Always "": nothing registers with a push server here. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
