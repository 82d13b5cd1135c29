/*
 * Opens a page of the app's configured applet by path, always tagging the query with a native
 * source marker. The launch runs in single-process, single-task mode, and the success callback
 * records in a shared static flag whether the opened page is the cooperations detail page.
 */
package com.bravatro.recommend.finclip;

import android.content.Context;
import android.text.TextUtils;

import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.interfaces.FinCallback;
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class FinClipLauncher {

    /**
     * Set only on a successful launch; a failed launch leaves the previous launch's value in
     * place.
     */
    public static boolean isCooperationPage;

    public static void launchApplet(final Context context, String appPath, String query) {


        Map<String, String> startParams = new HashMap<>();
        startParams.put("path", appPath);
        // Adds a separator only when a query already exists: "id=5" becomes "id=5&source=native",
        // while null or empty becomes "source=native".
        query = (TextUtils.isEmpty(query) ? "" : (query + "&"));
        query += "source=native";

        startParams.put("query", query);
        Logger.d("FinClip 开启小程序: " + startParams.toString());
        FinAppClient.INSTANCE.getAppletApiManager().startApplet(context,
                IFinAppletRequest.Companion.fromAppId(KocApplication.appletId)
                        .setStartParams(startParams)
                        .setProcessMode(IFinAppletRequest.ProcessMode.SINGLE)
                        .setTaskMode(IFinAppletRequest.TaskMode.SINGLE),
                new FinCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.d("FinClip 小程序页面开启成功");
                        // Exact string comparison, so a path with a leading slash or extra
                        // segments counts as not the cooperations page.
                        isCooperationPage = appPath.equals("subPackage/cooperations/detail/index");
                    }

                    @Override
                    public void onError(int code, String message) {
                        Logger.d("FinClip 小程序页面开启失败: " + code + " " + message);
                    }

                    @Override
                    public void onProgress(int progress, String indicatorText) {

                    }
                }
        );
    }
}
